/*
 * Holds the fragment and the orders answer. On any result, it puts a new adapter over that
 * answer's orders into the fragment's list on the UI thread.
 */
package app.orders;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;

import app.shop.api.ResultCallback;

/**
 * Shows the orders answer in the orders list, after its line texts were translated (the
 * translation writes into the same order objects) or untranslated.
 */
public class OrderDisplayCallback implements ResultCallback {

    public final CommonOrderFragment fragment;
    public final com.shopify.buy3.b_2.u6_2 orders;

    public OrderDisplayCallback(CommonOrderFragment fragment, com.shopify.buy3.b_2.u6_2 orders) {
        this.fragment = fragment;
        this.orders = orders;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... extras) {
        // Success or failure, the orders are shown the same way.
        show(success);
    }

    /**
     * Sets the list's adapter on the main thread. The list shows the same order objects whether
     * translated or not.
     */
    public void show(boolean translated) {
        FragmentActivity activity = fragment.getActivity();
        // A fragment no longer attached to an activity has none. In that case nothing is shown and
        // the call returns quietly.
        if (activity == null) {
            return;
        }
        // The adapter is built inside the posted action, so the list is touched only on the UI
        // thread. It is built from the orders, the host context and the progress layout.
        activity.runOnUiThread(() -> fragment.orderRecyclerView.setAdapter(
                new OrderShopifyAdapter(orders.n(), fragment.getHostContext(), fragment.progressLayout)));
    }
}
