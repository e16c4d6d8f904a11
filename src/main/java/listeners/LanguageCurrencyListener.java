/*
 * Two abstract methods, so implementers need a class rather than a lambda.
 */
package listeners;

import config.LanguageOption;

/**
 * Told by the language picker which language code the user picked, or which option it could not
 * offer.
 */
public interface LanguageCurrencyListener {
    void onLanguageSelected(String language);

    void onLanguageError(LanguageOption error);
}
