package api;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.b_2;

import java.util.ArrayList;
import java.util.List;

import app.shop.api.ActionCallback;

/**
 * Checkout calls of the native checkout: the shipping rates the shop offers for the checkout's
 * address. The storefront computes rates once the address is set; until then "ready" is false and
 * the query is asked again, a few times.
 */
public final class CheckoutApi {

    private static final int MAX_TRIES = 10;
    private static final long RETRY_DELAY_MS = 500L;

    private static int tries;

    private CheckoutApi() {
    }

    /** Starts a new rates lookup (resets the retry count). */
    public static void prepare() {
        tries = 0;
    }

    /** Answers (true, List of ShippingRate) or (false, message). */
    public static void fetchShippingRates(String checkoutId, ActionCallback callback) {
        b_2.m8_2 query = b_2.c(AppUtils.getQueryFields(), root -> {
            root.a.append("node(id:\"").append(checkoutId.replace("\"", "\\\"")).append("\"){__typename,...on Checkout{id,");
            root.a.append("availableShippingRates{ready,shippingRates{handle,title,price{amount,currencyCode}}}}}");
        });
        BelritoApplication.instance.getGraphClient().query(query).enqueue(result -> {
            if (result instanceof graph.ApiResult.FailureResult) {
                callback.onResult(false, ((graph.ApiResult.FailureResult) result).error.getMessage());
                return kotlin.Unit.INSTANCE;
            }
            graph.ApiResult.ApiSuccess success = (graph.ApiResult.ApiSuccess) result;
            if (success.response.hasErrors) {
                callback.onResult(false, ((graphql.GraphError) success.response.errors.get(0)).message);
                return kotlin.Unit.INSTANCE;
            }
            Object node = ((b_2.l8_2) success.response.data).q();
            b_2.AvailableShippingRates rates = node instanceof b_2.b1_2 ? ((b_2.b1_2) node).o() : null;
            if (rates != null && Boolean.TRUE.equals(rates.e("ready"))) {
                List<b_2.k9_2> list = rates.n();
                callback.onResult(true, (Object) (list != null ? new ArrayList<>(list) : new ArrayList<b_2.k9_2>()));
            } else if (rates != null && ++tries < MAX_TRIES) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> fetchShippingRates(checkoutId, callback), RETRY_DELAY_MS);
            } else {
                callback.onResult(false, (Object) null);
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
