/*
 * Receives language choices from a language and currency listener and records each one on the
 * activity's selectedLanguage field.
 */
package app.handlers;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

public class LanguageCallback implements listeners.LanguageCurrencyListener{

    /**
     * The screen whose selection state this listener writes to.
     */
    public final CommonChooseLanguageAndCurrencyActivity activity;

    public LanguageCallback(
            CommonChooseLanguageAndCurrencyActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onLanguageSelected(String language) {
        activity.selectedLanguage = language;
    }

    @Override
    public void onLanguageError(config.LanguageOption error) {

    }
}
