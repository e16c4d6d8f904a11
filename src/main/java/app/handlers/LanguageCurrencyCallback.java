/*
 * Receives choices from the language and currency picker and stores the last selected option on
 * the activity, where the save listener later reads it; messages are ignored.
 */
package app.handlers;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import config.LanguageCurrencyListener;
import config.LanguageOption;

public class LanguageCurrencyCallback implements LanguageCurrencyListener {
    public final CommonChooseLanguageAndCurrencyActivity activity;

    public LanguageCurrencyCallback(CommonChooseLanguageAndCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String s) {
    }

    @Override
    public void onOptionSelected(LanguageOption languageOption) {
        this.activity.selectedOption = languageOption;
    }
}
