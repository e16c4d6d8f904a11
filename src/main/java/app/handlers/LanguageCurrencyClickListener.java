package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

public final class LanguageCurrencyClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Only 0 is singled out; every other value goes back through the
     * activity.
     */
    public final int mode;
    public final CommonChooseLanguageAndCurrencyActivity activity;

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                CommonChooseLanguageAndCurrencyActivity languageActivity = this.activity;
                // The activity switches the list to currency options; LanguageCurrencySaveListener
                // mode 0 switches it back to languages.
                languageActivity.showCurrencyOptions();
                return;
            }
            default: {
                CommonChooseLanguageAndCurrencyActivity languageActivity = this.activity;
                languageActivity.onBackPressed();
            }
        }
    }

    public LanguageCurrencyClickListener(CommonChooseLanguageAndCurrencyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
