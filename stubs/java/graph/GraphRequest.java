// Stand-in for the Shopify Mobile Buy SDK's MutationGraphCall: a Storefront mutation call.
package graph;

import com.shopify.buy3.b_2;

public final class GraphRequest extends GraphCall<b_2.m6_2> {

    GraphRequest(ShopifyClient client, String mutation) {
        super(client, mutation, b_2.m6_2.class);
    }
}
