/*
 * Implementers hear through one of two methods: a picked LanguageOption or a text message.
 */
package config;

/**
 * Told by a currency list which option the user picked, or a message to show instead.
 */
public interface LanguageCurrencyListener {
    void onMessage(String message);

    void onOptionSelected(LanguageOption option);
}
