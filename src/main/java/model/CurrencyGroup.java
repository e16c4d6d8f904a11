/*
 * A plain Gson data holder: a currency code with a nested list of countries, where each country
 * holds only a country code. The fields are public and there are no setters.
 */
package model;

import java.util.List;

/** A currency of the multi-currency integration and the countries that use it (read with Gson from
 * the integration's "currency_groups" setting). */
public class CurrencyGroup {

    public String currencyCode;
    /**
     * Stays null when the JSON has no countries array.
     */
    public List<CurrencyCountry> countries;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public List<CurrencyCountry> getCountries() {
        return countries;
    }

    public static class CurrencyCountry {
        public String countryCode;

        public String getCountryCode() {
            return countryCode;
        }
    }
}
