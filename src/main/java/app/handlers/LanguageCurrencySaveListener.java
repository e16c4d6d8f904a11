/*
 * Mode 0 shows the language options; any other mode saves the choices made on the language and
 * currency screen and then closes it. Each selection is compared with the current setting, and
 * only a changed one is persisted, added to one shared result Intent and marked with RESULT_OK. If
 * nothing changed, no result is set here. A language change is also reported to two analytics
 * channels, and the currency step depends on which currency mode is enabled.
 */
package app.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AnalyticsUtils;
import com.belrito.base.util.AppUtils;

import java.util.Objects;

import org.json.JSONObject;

import klaviyo.Analytics;
import klaviyo.CustomerProperties;
import klaviyo.LanguageChangedProperties;
import model.AppConfig;

public final class LanguageCurrencySaveListener implements View.OnClickListener {
    public final int mode;
    public final CommonChooseLanguageAndCurrencyActivity activity;

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                CommonChooseLanguageAndCurrencyActivity languageActivity = this.activity;
                languageActivity.showLanguageOptions();
                return;
            }
            default: {
                CommonChooseLanguageAndCurrencyActivity languageActivity = this.activity;
                Objects.requireNonNull(languageActivity);
                Intent intent = new Intent();
                // The comparison ignores case, so a switch from "EN" to "en" counts as no change,
                // and nothing is saved or reported.
                if(!AppConfig.getLanguageCode().toLowerCase().equals(languageActivity.selectedLanguageCode.toLowerCase())) {
                    AnalyticsUtils analyticsUtils = AnalyticsUtils.getInstance();
                    String previousLanguage = AppConfig.getLanguageCode();
                    String newLanguage = languageActivity.selectedLanguageCode;
                    Objects.requireNonNull(analyticsUtils);
                    // Analytics are sent only for a non-empty new language, but the language is
                    // still saved below either way.
                    if(!TextUtils.isEmpty(newLanguage)) {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        AnalyticsEvent event = tracker.event;
                        Objects.requireNonNull(event);
                        event.type = AnalyticsEvent.EventType.LANGUAGE_CHANGED.toString();
                        event.source = AnalyticsEvent.EventSource.APPLICATION.toString();
                        // With no previous language the description is just the new code;
                        // otherwise it reads like "en to fr".
                        if(TextUtils.isEmpty(previousLanguage)) {
                            event.description = newLanguage;
                        } else {
                            event.description = previousLanguage + " to " + newLanguage;
                        }

                        // payload stays null when building the event throws, and that null value
                        // is still passed to encode and send.
                        JSONObject payload = null;
                        event.data = null;
                        tracker.send(event);
                        try {
                            JSONObject eventJson = Analytics.createEvent("Language Changed");
                            eventJson.put("properties", Analytics.toJson(new LanguageChangedProperties(previousLanguage, newLanguage)));
                            eventJson.put("customer_properties", Analytics.toJson(new CustomerProperties()));
                            payload = eventJson;
                        }
                        catch(Exception ignored) {
                        }

                        Analytics.send(Analytics.encode(payload));
                    }

                    String languageCode = languageActivity.selectedLanguageCode;
                    // commit writes the preference synchronously, so the value is stored before
                    // the screen closes.
                    BelritoApplication.instance.preferences.edit().putString("languageCode", languageCode).commit();
                    intent.putExtra("languageCode", languageActivity.selectedLanguageCode);
                    // -1 is Activity.RESULT_OK. Each changed setting calls setResult again with
                    // the same Intent, so the caller gets every changed extra together.
                    languageActivity.setResult(-1, intent);
                }

                // With multi-currency enabled, the selected option object is saved and passed
                // back. Otherwise the app-level currency code is handled, and only when that
                // feature is enabled.
                if(AppUtils.isMultiCurrencyEnabled()) {
                    if(!languageActivity.selectedOption.code.equals(BelritoApplication.instance.getShopSettings().currency)) {
                        AppUtils.saveCurrency(languageActivity.selectedOption);
                        intent.putExtra("currencyCode", languageActivity.selectedOption);
                        languageActivity.setResult(-1, intent);
                    }
                } else if(AppConfig.isAppCurrencyEnabled() && !languageActivity.selectedCurrencyCode.equals(AppConfig.getAppCurrencyCode())) {
                    BelritoApplication.instance.preferences.edit().putString("currencyCode", languageActivity.selectedCurrencyCode).commit();
                    AppConfig.setAppCurrencyCode(languageActivity.selectedCurrencyCode);
                    // A boolean flag is also stored to mark that the app currency was changed.
                    BelritoApplication.instance.preferences.edit().putBoolean("shopneyMCChanged", true).commit();
                    intent.putExtra("shopneyMCSelectedCurrencyCode", languageActivity.selectedCurrencyCode);
                    languageActivity.setResult(-1, intent);
                }

                // The store is saved only when one is selected and differs from the stored value,
                // which defaults to an empty string. The write sits inside the condition, so the
                // extra is added only when commit reports success.
                if(languageActivity.selectedStore != null && !BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", "").equals(languageActivity.selectedStore) && BelritoApplication.instance.preferences.edit().putString("multiStoreSelectedStore", languageActivity.selectedStore).commit()) {
                    intent.putExtra("multiStoreSelectedStore", languageActivity.selectedStore);
                    languageActivity.setResult(-1, intent);
                }

                // The screen closes whether or not anything changed.
                languageActivity.onBackPressed();
            }
        }
    }

    public LanguageCurrencySaveListener(CommonChooseLanguageAndCurrencyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
