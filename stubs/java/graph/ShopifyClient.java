// Stand-in for the Shopify Mobile Buy SDK's GraphClient: sends the app's Storefront queries and
// mutations to the shop's Storefront GraphQL endpoint with the shop's access token.
package graph;

import com.shopify.buy3.b_2;

public final class ShopifyClient {
    final String endpoint;
    final String accessToken;

    /**
     * @param shopDomain the shop's domain ("shop.example.com") or base address with its scheme
     *                   ("http://127.0.0.1:8080"); queries go to its /api/graphql path
     * @param accessToken the Storefront access token sent with every call
     */
    public ShopifyClient(String shopDomain, String accessToken) {
        String base = shopDomain.contains("://") ? shopDomain : "https://" + shopDomain;
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        this.endpoint = base + "/api/graphql";
        this.accessToken = accessToken;
    }

    public QueryCall query(b_2.m8_2 query) {
        return new QueryCall(this, query.toString());
    }

    public QueryCall queryGraph(b_2.m8_2 query) {
        return query(query);
    }

    public GraphRequest mutate(b_2.n6_2 mutation) {
        return new GraphRequest(this, mutation.toString());
    }

    public GraphRequest mutateGraph(b_2.n6_2 mutation) {
        return mutate(mutation);
    }
}
