/*
 * Collects a pending language, currency and store. Each choice is held in a field until the Save
 * listener acts on it. Language picks go through a single-choice dialog and take effect only with
 * OK (applySelection). A converted currency takes effect on tap. A shop currency comes back from
 * CommonChooseCurrencyActivity through onActivityResult. The store list is fetched each time it is
 * needed. All dialogs share optionsDialog, and onBackPressed compares the saved converted currency
 * with openedCurrencyCode.
 */
package com.belrito.base.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.callback.ViewClickHandler;
import app.handlers.LanguageCallback;
import app.handlers.LanguageCurrencyCallback;
import app.handlers.LanguageCurrencyClickListener;
import app.handlers.LanguageCurrencySaveListener;
import app.model.ShopLanguage;
import app.model.ShopModel;
import app.shop.api.ProductLoader;
import config.LanguageOption;
import io.swagger.client.model.MultiStoreDto;
import model.AppConfig;
import model.CurrencyGroup;

/**
 * The app's language, currency and (in a multi-store app) store. Choices are only kept here until
 * Save (LanguageCurrencySaveListener) stores the changed ones and closes with RESULT_OK and the
 * changes as extras ("languageCode", "currencyCode", "shopneyMCSelectedCurrencyCode",
 * "multiStoreSelectedStore").
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {

    public static int id;
    /**
     * Request code for the currency screen, matched again in onActivityResult.
     */
    public static final int REQUEST_CURRENCY = 4200;

    /** The language picked in the open language list, applied by its OK button. */
    public String selectedLanguage;
    /**
     * The language Save would store; it starts as the app's current language and is replaced only
     * by applySelection.
     */
    public String selectedLanguageCode;
    /** The currency chosen when the app converts prices itself (the multi-currency integration). */
    public String selectedCurrencyCode;
    /** The currency chosen among the shop's own currencies. */
    public LanguageOption selectedOption;
    /**
     * The id of a store picked here. While it is null, currentStoreIndex falls back to the stored
     * preference, and the first store load may still label the row.
     */
    public String selectedStore;
    /** The converted currency when the screen opened. */
    public String openedCurrencyCode;

    public TextView languageText;
    public TextView currencyText;
    public TextView storeText;
    /**
     * The dialog most recently shown; each new list replaces it, and applySelection dismisses it.
     */
    public AlertDialog optionsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_and_currency);
        languageText = findViewById(R.id.choose_language_language_tv);
        currencyText = findViewById(R.id.choose_language_currency_tv);
        storeText = findViewById(R.id.choose_language_store_tv);

        ShopModel shop = BelritoApplication.instance.getShopSettings();
        selectedLanguageCode = AppConfig.getLanguageCode();
        selectedCurrencyCode = AppConfig.getAppCurrencyCode();
        // Kept so that onBackPressed can tell whether the converted currency changed.
        openedCurrencyCode = selectedCurrencyCode;
        selectedOption = new LanguageOption(shop.currency, shop.currency, shop.country);
        languageText.setText(languageName(selectedLanguageCode));
        // With multi-currency the row names the shop's currency; otherwise it names the converted
        // app currency.
        currencyText.setText(AppUtils.isMultiCurrencyEnabled() ? selectedOption.code : selectedCurrencyCode);

        findViewById(R.id.choose_language_back_btn).setOnClickListener(new LanguageCurrencyClickListener(this, 1));
        findViewById(R.id.choose_language_save_btn).setOnClickListener(new LanguageCurrencySaveListener(this, 1));
        View languageRow = findViewById(R.id.choose_language_language_row);
        languageRow.setOnClickListener(new LanguageCurrencySaveListener(this, 0));
        // The language row is hidden when fewer than two languages are offered.
        languageRow.setVisibility(languageCodes().size() > 1 ? View.VISIBLE : View.GONE);
        View currencyRow = findViewById(R.id.choose_language_currency_row);
        currencyRow.setOnClickListener(new LanguageCurrencyClickListener(this, 0));
        // The currency row shows when either kind of currency choice is on.
        currencyRow.setVisibility(AppUtils.isMultiCurrencyEnabled() || AppConfig.isAppCurrencyEnabled() ? View.VISIBLE : View.GONE);
        View storeRow = findViewById(R.id.choose_language_store_row);
        storeRow.setOnClickListener(v -> showStoreOptions());
        storeRow.setVisibility(BelritoApplication.instance.multiStore ? View.VISIBLE : View.GONE);
        if (BelritoApplication.instance.multiStore) {
            // The row names the chosen store once the store list is in.
            ProductLoader.fetchConfigurations((success, results) -> {
                // Skipped once a store has been picked here, so a late answer does not overwrite
                // the row with the stored store.
                if (success && results != null && results.length > 0 && selectedStore == null) {
                    List<MultiStoreDto> stores = (List<MultiStoreDto>) results[0];
                    int current = currentStoreIndex(stores);
                    // A stored store missing from the list (-1) leaves the row text as it is.
                    if (current >= 0) {
                        storeText.setText(stores.get(current).getName());
                    }
                }
            });
        }
    }

    /** The languages the app offers: those the start-up loaded, else the shop's published ones. */
    public List<String> languageCodes() {
        // Example: when the start-up loaded ["en", "de"], exactly those two are offered. When that
        // list is null or empty, the shop's languages from AppConfig are used.
        List<String> codes = new ArrayList<>();
        if (BelritoApplication.instance.languageCodes != null) {
            for (Object code : BelritoApplication.instance.languageCodes) {
                // The loaded codes are plain Objects, so each is turned into text.
                codes.add(String.valueOf(code));
            }
        }
        if (codes.isEmpty()) {
            for (ShopLanguage language : AppConfig.getLanguages()) {
                codes.add(language.getCode());
            }
        }
        return codes;
    }

    /** A language's own name, e.g. "Deutsch" for "de". */
    public static String languageName(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // The name is given in the language itself. Example: "fr" gives "français", which is
        // capitalized to "Français".
        Locale locale = new Locale(code);
        String name = locale.getDisplayLanguage(locale);
        // When no name is known, the locale returns the code itself, and then the code is shown as
        // it is.
        return TextUtils.isEmpty(name) || name.equals(code) ? code : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /** The language list; a pick is only kept (LanguageCallback) until OK applies it. */
    public void showLanguageOptions() {
        List<String> codes = languageCodes();
        String[] names = new String[codes.size()];
        // Stays -1, so nothing is checked, when the current language is not in the list; codes are
        // compared ignoring case.
        int checked = -1;
        for (int i = 0; i < codes.size(); i++) {
            names[i] = languageName(codes.get(i));
            if (codes.get(i).equalsIgnoreCase(selectedLanguageCode)) {
                checked = i;
            }
        }
        // Resets the pending pick to the current language, so OK without a tap keeps it and a
        // cancelled earlier pick is dropped.
        selectedLanguage = selectedLanguageCode;
        LanguageCallback languageCallback = new LanguageCallback(this);
        // The OK listener is null here and replaced once the dialog is showing, because getButton
        // only returns the button after show().
        optionsDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.choose_language_language)
                .setSingleChoiceItems(names, checked, (dialog, which) -> languageCallback.onLanguageSelected(codes.get(which)))
                .setPositiveButton(R.string.button_title_ok, null)
                .setNegativeButton(R.string.choose_language_cancel, null)
                .show();
        // Overriding the button's click listener also stops the dialog from closing on its own;
        // applySelection dismisses it.
        optionsDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ViewClickHandler(this));
    }

    /** OK of the language list: the picked language becomes the one Save stores. */
    public void applySelection() {
        // An empty pending pick leaves the current language unchanged.
        if (!TextUtils.isEmpty(selectedLanguage)) {
            selectedLanguageCode = selectedLanguage;
            languageText.setText(languageName(selectedLanguageCode));
        }
        // Guards the case where no list dialog was ever shown.
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
    }

    /**
     * The currency choice: among the shop's own currencies on the currency screen, else among the
     * currencies the multi-currency integration converts to.
     */
    public void showCurrencyOptions() {
        // Shop currencies are chosen on their own screen, and the answer returns in
        // onActivityResult.
        if (AppUtils.isMultiCurrencyEnabled()) {
            startActivityForResult(new Intent(this, CommonChooseCurrencyActivity.class), REQUEST_CURRENCY);
            return;
        }
        List<String> codes = new ArrayList<>();
        // Example: shop currency USD and groups EUR, USD and a blank code give [USD, EUR], with
        // the shop currency first and duplicates and blanks dropped.
        codes.add(AppConfig.getShopCurrencyCode());
        for (CurrencyGroup group : AppConfig.getCurrencyGroups()) {
            if (!TextUtils.isEmpty(group.getCurrencyCode()) && !codes.contains(group.getCurrencyCode())) {
                codes.add(group.getCurrencyCode());
            }
        }
        // indexOf gives -1, so nothing is checked, when the current converted currency is not
        // listed.
        optionsDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.choose_language_currency)
                .setSingleChoiceItems(codes.toArray(new String[0]), codes.indexOf(selectedCurrencyCode), (dialog, which) -> {
                    // A tap applies the currency right away; unlike the language list, there is no
                    // OK step.
                    selectedCurrencyCode = codes.get(which);
                    currencyText.setText(selectedCurrencyCode);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.choose_language_cancel, null)
                .show();
    }

    /** The store list of a multi-store app, loaded when asked for. */
    public void showStoreOptions() {
        // The store list is fetched again each time it opens.
        ProductLoader.fetchConfigurations((success, results) -> {
            // A failed answer, or one that arrives after leaving, shows no dialog.
            if (!success || results == null || results.length == 0 || isFinishing()) {
                return;
            }
            List<MultiStoreDto> stores = (List<MultiStoreDto>) results[0];
            String[] names = new String[stores.size()];
            for (int i = 0; i < stores.size(); i++) {
                names[i] = stores.get(i).getName();
            }
            optionsDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.choose_language_store)
                    .setSingleChoiceItems(names, currentStoreIndex(stores), (dialog, which) -> {
                        // The store's id is kept for Save, while its name labels the row.
                        selectedStore = stores.get(which).getId();
                        storeText.setText(stores.get(which).getName());
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.choose_language_cancel, null)
                    .show();
        });
    }

    /** The place in the list of the store picked here, else of the stored one; -1 when it is not there. */
    private int currentStoreIndex(List<MultiStoreDto> stores) {
        // A store picked here takes precedence over the one stored in the preferences.
        String current = selectedStore != null ? selectedStore
                : BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", "");
        for (int i = 0; i < stores.size(); i++) {
            if (current.equals(stores.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Leaving after Save stored another converted currency: its rate from the shop currency is
     * fetched and kept (the start-up leaves a currency chosen by hand alone).
     */
    @Override
    public void onBackPressed() {
        // Example: the screen opened with EUR, USD was picked, and Save stored USD, so the rate is
        // fetched. If USD was picked but not saved, AppConfig still says EUR and nothing is
        // fetched.
        if (!AppUtils.isMultiCurrencyEnabled() && !TextUtils.isEmpty(selectedCurrencyCode)
                && !selectedCurrencyCode.equals(openedCurrencyCode) && selectedCurrencyCode.equals(AppConfig.getAppCurrencyCode())) {
            // The outcome of the rate fetch is ignored here.
            ProductLoader.fetchCurrencyRate(success -> { });
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries a LanguageOption under "currencyCode" is used.
        if (requestCode == REQUEST_CURRENCY && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("currencyCode") instanceof LanguageOption) {
            new LanguageCurrencyCallback(this).onOptionSelected((LanguageOption) data.getSerializableExtra("currencyCode"));
            // The row shows selectedOption's code after the callback has handled the option.
            currencyText.setText(selectedOption.code);
        }
    }
}
