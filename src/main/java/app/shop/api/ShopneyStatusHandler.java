/*
 * Acts on the result of a status check. On "OK", it may pick a display currency from the device's
 * country before the app is entered. On failure, it either finishes the showcase load or passes an
 * error on. The currency comes first from the country defaults in the integration settings, then
 * from the configured currency groups. When a currency is found, it is saved and its rate is
 * fetched with a TaggedCallback. Otherwise, any saved selection is removed and enterApp runs at
 * once.
 */
package app.shop.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

public final class ShopneyStatusHandler implements data.StatusCallback, app.alerts.ProductResolveListener {
    public final ProductLoader bootstrap;

    public ShopneyStatusHandler(ProductLoader bootstrap, int mode) {
        this.bootstrap = bootstrap;
    }

    @Override
    public void onStatus(Object obj) {
        ProductLoader appBootstrap = this.bootstrap;
        Objects.requireNonNull(appBootstrap);
        // obj must be non-null. Any status other than "OK" does nothing, so neither enterApp nor a
        // rate fetch happens.
        if (obj.equals("OK")) {
            // The currency choice is skipped when setup is skipped, when multi-currency is off or
            // when the shopneyMCChanged flag is set. In those cases the app is entered right away.
            if (!com.belrito.base.util.AppUtils.shouldSkipCurrencySetup() && model.AppConfig.isMultiCurrencyEnabled()) {
                if (!BelritoApplication.instance.preferences.getBoolean("shopneyMCChanged", false)) {
                    // Upper-casing with an English locale keeps the code independent of the
                    // device's locale.
                    String shopifyCurrencyCode = model.AppConfig.getShopCurrencyCode().toUpperCase(new Locale("en"));
                    // An empty country code skips both lookups, so no currency is selected.
                    String shopifyCountryCode = com.belrito.base.util.AppUtils.getCountryCode(BelritoApplication.instance);
                    String selectedCurrencyCode = "";
                    if (!TextUtils.isEmpty(shopifyCountryCode)) {
                        Locale currentLocale = new Locale("en");
                        Type type = new model.CountryDefaultsTypeToken().type;
                        // The defaults are stored as JSON and parsed with Gson into a list of
                        // CountryDefault. A missing setting gives a null list, which is skipped.
                        ArrayList arrayList = (ArrayList) new Gson().fromJson(model.AppConfig.getIntegrationSetting("shopneymc", "country_specific_defaults"), type);
                        String d5 = "";
                        if (arrayList != null && arrayList.size() > 0) {
                            Iterator it = arrayList.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                model.CountryDefault countryDefault = (model.CountryDefault) it.next();
                                // The match ignores case and the first matching entry wins. For
                                // example, a device country of "de" matches an entry with code
                                // "DE".
                                if (shopifyCountryCode.toLowerCase(currentLocale).equals(countryDefault.getCountryCode().toLowerCase(currentLocale))) {
                                    d5 = countryDefault.getCurrencyCode();
                                    break;
                                }
                            }
                        }
                        // The currency groups are searched only when no default was found or the
                        // matched default has an empty currency code.
                        if (TextUtils.isEmpty(d5)) {
                            ArrayList<model.CurrencyGroup> currencyGroups = model.AppConfig.getCurrencyGroups();
                            Locale currentLocale2 = new Locale("en");
                            Iterator<model.CurrencyGroup> it2 = currencyGroups.iterator();
                            while (true) {
                                // The inner break only ends the scan of one group's countries. The
                                // group scan carries on, so when several groups list the country,
                                // the last of them sets the currency.
                                if (!it2.hasNext()) {
                                    break;
                                }
                                model.CurrencyGroup currencyGroup = it2.next();
                                if (currencyGroup.getCountries() != null && currencyGroup.getCountries().size() > 0) {
                                    Iterator<model.CurrencyGroup.CurrencyCountry> it3 = currencyGroup.getCountries().iterator();
                                    while (true) {
                                        if (!it3.hasNext()) {
                                            break;
                                        }
                                        model.CurrencyGroup.CurrencyCountry currencyCountry = it3.next();
                                        if (shopifyCountryCode.toLowerCase(currentLocale2).equals(currencyCountry.getCountryCode().toLowerCase(currentLocale2))) {
                                            selectedCurrencyCode = currencyGroup.getCurrencyCode();
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            selectedCurrencyCode = d5;
                        }
                    }
                    if (!TextUtils.isEmpty(selectedCurrencyCode)) {
                        model.AppConfig.setSelectedCurrencyCode(selectedCurrencyCode);
                        // The shop's currency code goes to the TaggedCallback, and the fetched
                        // rate is handled there.
                        ProductLoader.fetchCurrencyRate(new app.dispatch.TaggedCallback(appBootstrap, shopifyCurrencyCode));
                    } else {
                        // commit writes the removal synchronously, so the next read sees no saved
                        // currency selection.
                        BelritoApplication.instance.preferences.edit().remove("shopneyMCSelectedCurrencyCode").commit();
                        appBootstrap.enterApp();
                    }
                } else {
                    appBootstrap.enterApp();
                }
            } else {
                appBootstrap.enterApp();
            }
        }
    }

    @Override
    public void onFailed(boolean b) {
        ProductLoader order = this.bootstrap;
        Objects.requireNonNull(order);
        // When b is true, the pending "needProducts" load is dropped and the finished showcase is
        // posted. Otherwise a new Exception is passed to c_2.a, but only when the loader has a
        // callback.
        if (b) {
            if (order.pendingLoads.contains("needProducts")) {
                order.pendingLoads.remove("needProducts");
            }
            order.postShowcaseFinished();
        } else {
            Exception exception = new Exception();
            app.alerts.CheckoutListener cart = order.callback;
            if (cart != null) {
                androidx.core.view.c_2.a(order, cart, order, exception, 0);
            }
        }
    }
}
