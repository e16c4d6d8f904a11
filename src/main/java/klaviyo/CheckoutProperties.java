/*
 * The constructor copies checkout values once into public fields that Gson writes under the
 * SerializedName keys.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

/** A checkout as track properties: its total, currency, line count and web URL. */
public class CheckoutProperties {
    @SerializedName("$value")
    public String value;
    @SerializedName("Currency")
    public String currency;
    @SerializedName("ItemCount")
    public int itemCount;
    @SerializedName("CheckoutURL")
    public String checkoutUrl;

    public CheckoutProperties(com.shopify.buy3.b_2.b1_2 checkout) {
        // A null checkout leaves the defaults: null strings and itemCount 0.
        if (checkout == null) {
            return;
        }
        if (checkout.z() != null) {
            value = checkout.z().n();
            currency = checkout.z().o();
        }
        // Both null checks guard the size call; if either fails, itemCount stays 0.
        if (checkout.r() != null && checkout.r().n() != null) {
            itemCount = checkout.r().n().size();
        }
        checkoutUrl = checkout.getWebUrl();
    }
}
