/*
 * Two shared instances, l and m, each used through one of two interfaces. onResult ignores all of
 * its arguments. a hands the product connection straight to b_2.p, so both write exactly the same
 * selection text.
 */
package androidx.constraintlayout.core.state;

import app.shop.api.ActionCallback;

/**
 * The app's merged lambda: l is the callback of a session refresh whose result needs no
 * follow-up, and m writes a collection's product connection as b_2.p does.
 */
public final class a_2 implements ActionCallback, com.shopify.buy3.b_2.ProductConnectionQueryDefinition {
    public static final a_2 l = new a_2();
    public static final a_2 m = new a_2();

    @Override
    public void onResult(boolean success, Object... result) {
    }

    @Override
    public void a(com.shopify.buy3.b_2.ProductConnectionQuery connection) {
        b_2.p.a(connection);
    }
}
