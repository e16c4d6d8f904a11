/*
 * Gathers several unrelated callbacks and GraphQL writers behind one class, and each interface
 * method works on its own. One method restores a playback object from a Bundle. Another posts a
 * scroll after a category resolves, and another logs failures of the messaging token request.
 * Three more write query text into a shared StringBuilder: gift card amounts, a customer's orders
 * list and a mutation that removes a checkout discount code. Only b reads mode.
 */
package app.dispatch2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.alerts.CategoryResolveListener;
import app.data.OrderHandler;
import app.shop.api.ErrorLogger;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrito.BelritoApplication;
import com.uxcam.internals.hp;
import com.uxcam.internals.ht;
import graphql.CustomerWriter;
import graphql.GiftCardRequest;
import ui.ScrollRunnable;

import java.util.HashSet;

/**
 * One object behind several callbacks and Storefront query definitions.
 */
public final class ShopifyQueryWriter implements com.google.android.exoplayer2.f_2.a_2, CategoryResolveListener,
        com.shopify.buy3.b_2.r3_2, com.shopify.buy3.b_2.o6_2, com.shopify.buy3.b_2.e_2, OnFailureListener,
        hp.aa_2 {
    /**
     * Prebuilt instances, so callers don't need to allocate a writer for each mode value.
     */
    public static final ShopifyQueryWriter MODE_0 = new ShopifyQueryWriter(0);

    public static final ShopifyQueryWriter MODE_1 = new ShopifyQueryWriter(1);
    public static final ShopifyQueryWriter MODE_2 = new ShopifyQueryWriter(2);
    public static final ShopifyQueryWriter MODE_4 = new ShopifyQueryWriter(4);
    public static final ShopifyQueryWriter MODE_7 = new ShopifyQueryWriter(7);
    public static final ShopifyQueryWriter MODE_8 = new ShopifyQueryWriter(8);
    public static final ShopifyQueryWriter MODE_11 = new ShopifyQueryWriter(11);
    public static final ShopifyQueryWriter MODE_12 = new ShopifyQueryWriter(12);

    public final int mode;

    public ShopifyQueryWriter(int mode) { this.mode = mode; }

    @Override
    public void a(Activity activity) {
        ht.a(activity);
    }

    @Override
    public com.google.android.exoplayer2.f_2 e(Bundle bundle) {
        // Key "0" must hold 1; key "1" holds the value, -1 meaning none.
        com.google.android.exoplayer2.util.a_2.a(bundle.getInt(Integer.toString(0, 36), -1) == 1);
        // If key "1" is missing or holds -1.0, the no-arg t_2 constructor is used. Any other
        // float, for example 1.5, goes to the one-argument constructor.
        float f = bundle.getFloat(Integer.toString(1, 36), -1.0F);
        return f == -1.0F ? new com.google.android.exoplayer2.t_2() : new com.google.android.exoplayer2.t_2(f);
    }

    @Override
    public void onResolved(boolean z) {
        // The resolved flag is ignored. ScrollRunnable.INSTANCE runs on the main thread 150 ms
        // later, whichever thread calls this method.
        new Handler(Looper.getMainLooper()).postDelayed(ScrollRunnable.INSTANCE, 150);
    }

    @Override
    public void onFailure(Exception e) {
        // Logs the exception with an empty message under the FirebaseMessaging/token label, and
        // nothing is rethrown.
        ErrorLogger.logError("", e, "Northwind", "FirebaseMessaging/token", null);
    }

    /**
     * Writes the gift card fields balance, amountUsed, lastCharacters and presentmentAmountUsed.
     * Each money field gets a braced amount,currencyCode selection right after its name.
     */
    public void b(com.shopify.buy3.b_2.d_2 field) {
        switch (mode) {
            case 7:
                field.b("balance");
                field.a.append('{');
                androidx.constraintlayout.core.state.o_2.a(field.a, "amount", ',', "currencyCode");
                field.a.append('}');
                field.b("amountUsed");
                field.a.append('{');
                androidx.constraintlayout.core.state.o_2.a(field.a, "amount", ',', "currencyCode");
                field.a.append('}');
                field.b("lastCharacters");
                field.b("presentmentAmountUsed");
                field.a.append('{');
                androidx.constraintlayout.core.state.o_2.a(field.a, "amount", ',', "currencyCode");
                field.a.append('}');
                break;
            default:
                field.b("balance");
                field.a.append('{');
                androidx.constraintlayout.core.state.o_2.a(field.a, "amount", ',', "currencyCode");
                field.a.append('}');
                field.b("amountUsed");
                field.a.append('{');
                androidx.constraintlayout.core.state.o_2.a(field.a, "amount", ',', "currencyCode");
                field.a.append('}');
                field.b("lastCharacters");
                field.b("presentmentAmountUsed");
                field.a.append('{');
                androidx.constraintlayout.core.state.o_2.a(field.a, "amount", ',', "currencyCode");
                field.a.append('}');
        }
    }

    @Override
    public void j(com.shopify.buy3.b_2.q3_2 subfield) {
        // Writes id, then the orders field with its argument list and an edges body that holds a
        // cursor and a node.
        subfield.b("id");
        subfield.b("orders");
        StringBuilder query = subfield.a;
        HashSet<String> argNamesOrders = new HashSet<>();
        Boolean reverse = Boolean.TRUE;
        // nextIsFirst never changes from 0, so once any argument has been written, isFirstArgument
        // stays 0 and the list gets closed.
        int nextIsFirst = 0;
        // 1 while no argument has been written yet
        int isFirstArgument;
        if (reverse != null) {
            if (!argNamesOrders.add("reverse")) {
                throw new RuntimeException("Already specified argument reverse");
            }
            androidx.constraintlayout.core.state.m_2.a(query, '(', "reverse", ':');
            subfield.a.append(reverse);
            isFirstArgument = 0;
        } else {
            isFirstArgument = 1;
        }

        // reverse is always TRUE, so isFirstArgument is already 0 here. first then follows a comma
        // instead of opening the list, giving reverse:true,first:250 inside one pair of
        // parentheses.
        Integer first = 250;
        if (first != null) {
            if (!argNamesOrders.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            if (isFirstArgument != 0) {
                query.append('(');
            } else {
                query.append(',');
                nextIsFirst = isFirstArgument;
            }
            query.append("first");
            query.append(':');
            subfield.a.append(first);
            isFirstArgument = nextIsFirst;
        }

        // The parenthesis is closed only when at least one argument was written.
        if (isFirstArgument == 0) {
            query.append(')');
        }

        subfield.a.append('{');
        StringBuilder body = subfield.a;
        androidx.constraintlayout.core.state.o_2.a(body, "edges", '{', "cursor");
        // OrderHandler.DEFAULT_KIND writes each order's fields inside node through a c7_2 that
        // wraps the same body builder.
        OrderHandler orderQuery = OrderHandler.DEFAULT_KIND;
        body.append(',');
        body.append("node");
        body.append('{');
        orderQuery.appendOrder(new com.shopify.buy3.b_2.c7_2(body));
        // Closes node and edges; the next brace closes the orders body.
        body.append('}').append('}');
        subfield.a.append('}');
    }

    @Override
    public void i(com.shopify.buy3.b_2.n6_2 mutation) {
        // Reads the current checkout from the application instance, so a checkout must exist
        // before this mutation is written.
        GiftCardRequest checkoutId = BelritoApplication.instance.checkout.getId();
        mutation.b("checkoutDiscountCodeRemove");
        mutation.a.append("(checkoutId:");
        // The id is written as a value through CustomerWriter, between the literal "(checkoutId:"
        // and the closing parenthesis.
        CustomerWriter.writeValue(mutation.a, checkoutId.value);
        mutation.a.append(')');
        mutation.a.append('{');
        StringBuilder query = mutation.a;
        // Inside the mutation's braces, selects checkout, then checkoutUserErrors with code, field
        // and message.
        androidx.core.view.d_2.a(query, androidx.core.view.b_2.a(query, "checkout", '{'), '}', ',', "checkoutUserErrors");
        androidx.constraintlayout.core.state.n_2.a(query, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.m_2.a(query, ',', "message", '}');
        mutation.a.append('}');
    }
}
