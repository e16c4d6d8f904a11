/*
 * Shared stateless selection used through INSTANCE. It names handle, title and price in that
 * order, with the amount and currency-code group appended straight after price.
 */
package app.checkout;

import com.shopify.buy3.b_2;

/**
 * The fields read for the checkout's chosen shipping line.
 */
public final class CheckoutExtrasFields implements b_2.ShippingRateQueryDefinition {

    public static final CheckoutExtrasFields INSTANCE = new CheckoutExtrasFields();

    @Override
    public void a(b_2.ShippingRateQuery shippingLine) {
        shippingLine.b("handle");
        shippingLine.b("title");
        shippingLine.b("price");
        shippingLine.a.append("{amount,currencyCode}");
    }
}
