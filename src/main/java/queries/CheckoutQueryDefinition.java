package queries;

import com.belrito.BelritoApplication;

import graphql.CustomerWriter;

/**
 * Writes the checkoutDiscountCodeRemove mutation for the application's checkout id, selecting the
 * returned checkout and the checkout user errors.
 */
public final class CheckoutQueryDefinition implements com.shopify.buy3.b_2.o6_2 {

    public static final CheckoutQueryDefinition INSTANCE = new CheckoutQueryDefinition();

    private CheckoutQueryDefinition() {
    }

    @Override
    public void i(com.shopify.buy3.b_2.n6_2 query) {
        // The id is read when the mutation is written, so it is the checkout stored at that time.
        String checkoutId = BelritoApplication.instance.checkoutId;
        query.b("checkoutDiscountCodeRemove");
        query.a.append("(checkoutId:");
        CustomerWriter.appendQuoted(query.a, checkoutId);
        query.a.append(')');
        query.a.append('{');
        StringBuilder payload = query.a;
        androidx.core.view.d_2.a(payload, androidx.core.view.b_2.a(payload, "checkout", '{'), '}', ',', "checkoutUserErrors");
        androidx.constraintlayout.core.state.n_2.a(payload, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.m_2.a(payload, ',', "message", '}');
        query.a.append('}');
    }
}
