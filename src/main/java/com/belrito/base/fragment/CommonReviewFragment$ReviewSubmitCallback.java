package com.belrito.base.fragment;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import app.shop.api.ActionCallback;
import app.task.ReviewUpdateTask;
import graphql.GraphResponse;

/**
 * The answer to completing the order on the review step: a completed checkout empties the basket
 * and opens the order number screen; otherwise the error is shown and the complete button works
 * again (ReviewUpdateTask kind 23).
 */
public class CommonReviewFragment$ReviewSubmitCallback implements ActionCallback {
    public final CommonReviewFragment this$0;

    public CommonReviewFragment$ReviewSubmitCallback(CommonReviewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... extras) {
        FragmentActivity activity = this$0.getActivity();
        if (activity == null) {
            return;
        }
        GraphResponse order = success && BelritoApplication.instance.checkout != null
                ? (GraphResponse) BelritoApplication.instance.checkout.e("order") : null;
        if (order == null) {
            Object message = extras != null && extras.length > 0 ? extras[0] : null;
            String text = message != null ? String.valueOf(message) : activity.getString(R.string.ann_error_has_occured);
            activity.runOnUiThread(new ReviewUpdateTask(this, new Object[]{text}));
            return;
        }
        activity.runOnUiThread(() -> {
            BelritoApplication.instance.clearCart();
            this$0.startActivity(new Intent(activity, AppUtils.getActivityClass("createOrder", false))
                    .putExtra("orderNumber", String.valueOf(order.e("orderNumber")))
                    .putExtra("orderName", String.valueOf(order.e("name"))));
            activity.finish();
        });
    }
}
