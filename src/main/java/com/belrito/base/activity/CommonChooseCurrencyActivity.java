/*
 * Lists the currencies of the shop's countries so one can be picked. onCreate seeds the adapter
 * with the shop's current currency and starts loadCurrencies. loadCurrencies sends a localization
 * query, and its callback turns the answer into a list with toCurrencies. showCurrencies then
 * fills the adapter on the UI thread. A failed or empty answer still ends the progress and shows
 * the empty text.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.callback.ViewClickHandler;
import app.data.LocalizationHandler;
import app.model.ShopModel;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;
import config.LanguageOption;
import graph.ApiResult;
import graph.QueryCall;
import graphql.GraphResponse;
import kotlin.Unit;

/**
 * The choice among the currencies the shop sells in (its countries' currencies, from the
 * Storefront localization). Done closes with RESULT_OK and the chosen currency ("currencyCode")
 * when it differs from the shop's current one.
 */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {

    public static int id;

    public RecyclerView recyclerView;
    public ShopifyCurrencyAdapter currencyAdapter;
    public View progress;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_currency);
        recyclerView = findViewById(R.id.choose_currency_rv);
        progress = findViewById(R.id.choose_currency_progress);
        emptyText = findViewById(R.id.choose_currency_empty_tv);
        ShopModel shop = BelritoApplication.instance.getShopSettings();
        // The adapter starts with the shop's current currency marked, using the currency code as
        // both its code and its name.
        currencyAdapter = new ShopifyCurrencyAdapter(new LanguageOption(shop.currency, shop.currency, shop.country));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(currencyAdapter);
        findViewById(R.id.choose_currency_back_btn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.choose_currency_done_btn).setOnClickListener(new ViewClickHandler(this));
        // Runs after the adapter is attached, so that showCurrencies always has an adapter to
        // fill.
        loadCurrencies();
    }

    /** Asks the Storefront for the shop's countries and lists each currency once. */
    public void loadCurrencies() {
        // The progress stays visible until showCurrencies hides it. Every outcome of toCurrencies
        // reaches showCurrencies, including an empty list on failure.
        progress.setVisibility(View.VISIBLE);
        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.b(LocalizationHandler.TYPE_1);
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        // The list is built inside the callback; only the view update is posted to the UI thread.
        call.enqueue(result -> {
            List<LanguageOption> currencies = toCurrencies(result);
            runOnUiThread(() -> showCurrencies(currencies));
            // The callback is a Kotlin function type, so it has to return Unit.
            return Unit.INSTANCE;
        });
    }

    /** The currencies of the localization answer; the shop's own country names the shop's currency. */
    public static List<LanguageOption> toCurrencies(ApiResult<com.shopify.buy3.b_2.l8_2> result) {
        // A LinkedHashMap keeps one entry per currency code, in the order each code first appears.
        Map<String, LanguageOption> byCode = new LinkedHashMap<>();
        // Any result that is not a success gives an empty list, which leads to the empty text.
        if (!(result instanceof ApiResult.ApiSuccess)) {
            return new ArrayList<>();
        }
        ApiResult.ApiSuccess<com.shopify.buy3.b_2.l8_2> success = (ApiResult.ApiSuccess<com.shopify.buy3.b_2.l8_2>) result;
        // An answer with errors or without data is treated like a failure.
        if (success.response.hasErrors || success.response.data == null) {
            return new ArrayList<>();
        }
        GraphResponse localization = (GraphResponse) success.response.data.get("localization");
        // A missing localization or country list leaves the map empty.
        Object countries = localization != null ? localization.get("availableCountries") : null;
        String shopCountry = BelritoApplication.instance.getShopSettings().country;
        if (countries instanceof List) {
            for (Object item : (List<?>) countries) {
                GraphResponse country = (GraphResponse) item;
                GraphResponse currency = (GraphResponse) country.get("currency");
                // Countries without a currency are skipped.
                if (currency == null) {
                    continue;
                }
                String code = String.valueOf(currency.get("isoCode"));
                String countryCode = String.valueOf(country.get("isoCode"));
                // A code's first country is kept, unless the shop's own country comes later and
                // takes the entry. Example: DE(EUR), FR(EUR), shop country "fr" gives EUR tagged
                // FR. The entry keeps its first position, because put on an existing key does not
                // reorder a LinkedHashMap.
                if (!byCode.containsKey(code) || countryCode.equalsIgnoreCase(shopCountry)) {
                    byCode.put(code, new LanguageOption(code, String.valueOf(currency.get("name")), countryCode));
                }
            }
        }
        return new ArrayList<>(byCode.values());
    }

    public void showCurrencies(List<LanguageOption> currencies) {
        // The answer can arrive after the screen has started closing; the views are left alone
        // then.
        if (isFinishing()) {
            return;
        }
        progress.setVisibility(View.GONE);
        // The adapter's list is replaced as a whole, so a full refresh follows.
        currencyAdapter.currencies = currencies;
        currencyAdapter.notifyDataSetChanged();
        // The empty text shows only when no currency came back.
        emptyText.setVisibility(currencies.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
