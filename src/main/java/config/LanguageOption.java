/*
 * Plain serializable holder with a label rule for lists.
 */
package config;

import java.io.Serializable;

/**
 * An entry of the language and currency pickers: its code (a language or ISO currency code), the
 * name shown for it and, for a shop currency, the country whose prices come in it. Travels as a
 * result extra ("currencyCode").
 */
public class LanguageOption implements Serializable {
    public String code;
    public String name;
    public String countryCode;

    public LanguageOption(String code, String name, String countryCode) {
        this.code = code;
        this.name = name;
        this.countryCode = countryCode;
    }

    @Override
    public String toString() {
        // USD with the name US Dollar shows as "USD - US Dollar"; a null, empty or same-as-code
        // name shows just the code.
        return name != null && !name.isEmpty() && !name.equals(code) ? code + " - " + name : code;
    }
}
