/*
 * Builds one shipping-form country from an ISO code. The constructor upper-cases the code, takes
 * the country's display name in the default locale and sets the province flag by looking the code
 * up in a fixed set. All three fields are final and set once in the constructor.
 */
package model;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A country of the shipping form: its ISO code, its name in the device language and whether its
 * addresses carry a province (state, region) that the form asks for.
 */
public class CategoryTranslationCallback {

    /** Countries whose addresses name a province (the storefront's countries with zones). */
    private static final Set<String> WITH_PROVINCES = new HashSet<>(Arrays.asList(
            "AE", "AR", "AU", "BR", "CA", "CL", "CN", "CO", "EG", "ES", "GT", "HK", "ID", "IE", "IN",
            "IT", "JP", "KR", "KW", "MX", "MY", "NG", "NZ", "PA", "PE", "PH", "PT", "RO", "TH", "US",
            "VE", "ZA"));

    public final String isoCode;
    public final String name;
    public final boolean hasProvinces;

    public CategoryTranslationCallback(Context context, String isoCode) {
        // A null code becomes the empty string. Locale.ROOT keeps the upper-casing independent of
        // the device language, so "us" becomes "US" and can match the set.
        this.isoCode = isoCode == null ? "" : isoCode.toUpperCase(Locale.ROOT);
        this.name = new Locale("", this.isoCode).getDisplayCountry();
        // The lookup is case-sensitive, which is why the code is upper-cased first; for example
        // "ca" becomes "CA", which gives true.
        this.hasProvinces = WITH_PROVINCES.contains(this.isoCode);
    }
}
