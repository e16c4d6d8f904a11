/*
 * Mixes methods that append query text with two failure callbacks. k writes a localization
 * selection for both the available countries and the current country, each with currency details
 * and unit system. b writes either checkout status fields or order fields, chosen by variant.
 * apply turns a throwable into a SynchronizationException about opening the database, and
 * onFailure resets the application's Places autocomplete session token after a failed request.
 */
package app.data;

import android.util.Log;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.belrito.BelritoApplication;

public final class LocalizationHandler implements g3.r_2.b_2,
        OnFailureListener,
        com.shopify.buy3.b_2.f2_2,
        com.shopify.buy3.b_2.n8_2 {

    public static final LocalizationHandler TYPE_1 = new LocalizationHandler(1);
    public static final LocalizationHandler TYPE_2 = new LocalizationHandler(2);
    public static final LocalizationHandler TYPE_3 = new LocalizationHandler(3);
    public static final LocalizationHandler TYPE_11 = new LocalizationHandler(11);

    public final int variant;

    public LocalizationHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 rootQuery) {
        rootQuery.b("localization");
        rootQuery.a.append('{');
        StringBuilder stringBuilder = rootQuery.a;
        // availableCountries and country are appended directly, so the ',' between their two
        // blocks is added by hand below.
        stringBuilder.append("availableCountries");
        stringBuilder.append('{');
        com.shopify.buy3.b_2.u2_2 countryQuery = new com.shopify.buy3.b_2.u2_2(stringBuilder);
        countryQuery.b("name");
        countryQuery.b("isoCode");
        countryQuery.b("currency");
        // This brace opens the currency sub-selection and is closed after symbol, so unitSystem
        // falls back at the country level.
        stringBuilder.append('{');
        stringBuilder.append("name");
        stringBuilder.append(',');
        stringBuilder.append("isoCode");
        stringBuilder.append(',');
        stringBuilder.append("symbol");
        stringBuilder.append('}');
        countryQuery.b("unitSystem");
        stringBuilder.append('}');
        stringBuilder.append(',');
        stringBuilder.append("country");
        stringBuilder.append('{');
        com.shopify.buy3.b_2.u2_2 countryQuery2 = new com.shopify.buy3.b_2.u2_2(stringBuilder);
        countryQuery2.b("name");
        countryQuery2.b("isoCode");
        countryQuery2.b("currency");
        stringBuilder.append('{');
        stringBuilder.append("name");
        stringBuilder.append(',');
        stringBuilder.append("isoCode");
        stringBuilder.append(',');
        stringBuilder.append("symbol").append('}');
        countryQuery2.b("unitSystem");
        stringBuilder.append('}');
        rootQuery.a.append('}');
    }

    @Override
    public Object apply(Object obj) {
        // Always throws. The argument must be a Throwable, because it is cast and kept as the
        // cause.
        throw new SynchronizationException("Timed out while trying to open db.", (Throwable) obj);
    }

    @Override
    public void onFailure(Exception exc) {
        if (exc instanceof ApiException) {
            ApiException apiException = (ApiException) exc;
            // Only an ApiException is logged; any other exception goes straight to the token
            // reset.
            Log.e("PlaceReq", "Place not found: " + exc.getMessage());
            int statusCode = apiException.getStatusCode();
        }
        // A new token is set after every failure of any type, so the next autocomplete request
        // starts a new session.
        BelritoApplication.instance.placesSessionToken = AutocompleteSessionToken.newInstance();
    }

    @Override
    public void b(com.shopify.buy3.b_2.e2_2 checkoutQuery) {
        // Variant 6 writes the three status fields. Any other value writes
        // order{orderNumber,name}, the same text as CheckoutHandler's default branch writes inside
        // its Checkout block.
        switch (this.variant) {
            case 6:
                checkoutQuery.b("ready");
                checkoutQuery.b("createdAt");
                checkoutQuery.b("completedAt");
                break;
            default:
                checkoutQuery.b("order");
                checkoutQuery.a.append('{');
                com.shopify.buy3.b_2.c7_2 orderQuery = new com.shopify.buy3.b_2.c7_2(checkoutQuery.a);
                orderQuery.b("orderNumber");
                orderQuery.b("name");
                checkoutQuery.a.append('}');
        }
    }
}
