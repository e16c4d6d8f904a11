/*
 * Query writer for a product looked up by handle. k passes the stored handle and a new
 * ProductFields to the builder's d.
 */
package app.shop.api;

/**
 * The root productByHandle query, with the product fields the product screens read.
 */
public final class ProductHandleQuery implements com.shopify.buy3.b_2.n8_2 {
    public final String handle;

    public ProductHandleQuery(String handle) {
        this.handle = handle;
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 query) {
        query.d(handle, new ProductFields());
    }
}
