/*
 * A class that cannot be instantiated, holding one mutable static field shared across screens; the
 * field starts as null.
 */
package model;

/** The country chosen last on the shipping form, for the screens that follow. */
public final class CountrySettings {

    public static String selectedCountryCode;

    private CountrySettings() {
    }
}
