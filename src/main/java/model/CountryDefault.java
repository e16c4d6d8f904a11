/*
 * A plain data holder that pairs a country code with a currency code; Gson fills the public
 * fields, and there are no setters.
 */
package model;

/** The default currency of one country (the multi-currency integration's "country_specific_defaults"). */
public class CountryDefault {

    public String countryCode;
    public String currencyCode;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
