/*
 * Handles the answer to completing the order. On failure it shows the first extra as the message,
 * or a generic error, through ReviewUpdateTask on the UI thread. On success it queries the
 * checkout again. An order in the answer clears the cart, opens the order-number screen and
 * finishes the activity. A missing order is treated as a failure.
 */
package com.belrito.base.fragment;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import app.shop.api.ActionCallback;
import app.shop.util.CheckoutOrderQuery;
import graph.ApiResult;
import app.task.ReviewUpdateTask;
import graphql.GraphResponse;

/**
 * The answer to completing the order on the review step: once the payment went through, the
 * checkout's order (CheckoutOrderQuery) empties the basket and opens the order number screen;
 * otherwise the error is shown and the complete button works again (ReviewUpdateTask kind 23).
 */
public class CommonReviewFragment$ReviewSubmitCallback implements ActionCallback {
    public final CommonReviewFragment this$0;

    public CommonReviewFragment$ReviewSubmitCallback(CommonReviewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... extras) {
        FragmentActivity activity = this$0.getActivity();
        // A callback that arrives after the fragment left its activity does nothing.
        if (activity == null) {
            return;
        }
        if (!success) {
            // The first extra, when present, is the message. For example, onResult(false) with no
            // extras shows the generic error string.
            Object message = extras != null && extras.length > 0 ? extras[0] : null;
            String text = message != null ? String.valueOf(message) : activity.getString(R.string.ann_error_has_occured);
            activity.runOnUiThread(new ReviewUpdateTask(this, new Object[]{text}));
            return;
        }
        // Any result that is not a success, has errors or has no checkout leaves checkout null. A
        // checkout without an order is treated the same way.
        BelritoApplication.instance.getGraphClient().query(com.shopify.buy3.b_2.b(CheckoutOrderQuery.mediaFactory)).enqueue(result -> {
            com.shopify.buy3.b_2.p6_2 checkout = result instanceof ApiResult.ApiSuccess && !((ApiResult.ApiSuccess) result).response.hasErrors
                    ? ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).q() : null;
            GraphResponse order = checkout != null ? (GraphResponse) ((GraphResponse) checkout).e("order") : null;
            if (order == null) {
                // Re-enters this method as a failure with no extras, so the generic error is
                // shown.
                onResult(false);
                return kotlin.Unit.INSTANCE;
            }
            // Cart clearing, navigation and finish run on the UI thread, because the query answer
            // may arrive on another thread.
            activity.runOnUiThread(() -> {
                BelritoApplication.instance.clearCart();
                // String.valueOf turns a missing field into the text "null" instead of throwing.
                this$0.startActivity(new Intent(activity, AppUtils.getActivityClass("createOrder", false))
                        .putExtra("orderNumber", String.valueOf(order.e("orderNumber")))
                        .putExtra("orderName", String.valueOf(order.e("name"))));
                activity.finish();
            });
            return kotlin.Unit.INSTANCE;
        });
    }
}
