/*
 * Carries a country list to the shipping form as a Runnable, so the update can be posted and run
 * later; running it passes the stored string unchanged to the fragment's setShippingCountries.
 */
package app.callbacks2;

import com.belrito.base.fragment.CommonShippingFragment;

/** The shop's shipping countries are known: the country picker offers only those (code 0). */
public final class ShippingCountryRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final String countries;
    public final int code;

    public ShippingCountryRunnable(CommonShippingFragment fragment, String countries, int code) {
        this.fragment = fragment;
        this.countries = countries;
        this.code = code;
    }

    @Override
    public void run() {
        fragment.setShippingCountries(countries);
    }
}
