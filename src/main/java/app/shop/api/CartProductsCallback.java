/*
 * Runs as the completion of a cart-products query. It is invoked with an ApiResult and decides
 * success from the response alone. It logs the query when the lookup fails, then posts the boolean
 * to the listener through a main-looper Handler, so the listener runs on the main thread after
 * invoke has returned.
 */
package app.shop.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.alerts.CompletionListener;
import app.model.CartItem;
import graph.ApiResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of the lookup of a basket product by id: tells the listener on the main thread whether
 * the product came back (a product no longer sold has no node). A failed lookup is logged.
 */
public final class CartProductsCallback implements Function1 {
    public final com.shopify.buy3.b_2.m8_2 query;
    public final CompletionListener listener;
    public final ArrayList<CartItem> items;
    public final Context context;

    public CartProductsCallback(com.shopify.buy3.b_2.m8_2 query, CompletionListener listener, ArrayList<CartItem> items,
            Context context) {
        this.query = query;
        this.listener = listener;
        this.items = items;
        this.context = context;
    }

    @Override
    public Object invoke(Object value) {
        ApiResult result = (ApiResult) value;
        // Success needs all four checks, in this order: an ApiSuccess, no GraphQL errors, non-null
        // data and a non-null node field. The casts after && run only once the instanceof test
        // passes, so a FailureResult never reaches them. A product that is gone gives a null node,
        // so it is reported as false and also logged.
        boolean success = result instanceof ApiResult.ApiSuccess && !((ApiResult.ApiSuccess) result).response.hasErrors
                && ((ApiResult.ApiSuccess) result).response.data != null
                && ((ApiResult.ApiSuccess) result).response.data.getField("node") != null;
        if (!success) {
            ErrorLogger.logQueryError(query, result, "Shopify", "getCartProducts", null);
        }
        // The lambda captures the final local success, so the value posted is the one computed
        // above.
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(success));
        return Unit.INSTANCE;
    }
}
