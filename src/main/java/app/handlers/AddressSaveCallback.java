/*
 * Chains up to three asynchronous steps for one handle, each step being a new instance of this
 * class with the next mode and the same activity and handle. Mode 0, on success, copies ten values
 * from the first result into an n5_2 builder, turns it into a mutation with
 * ShopifyApi.buildCheckout, and enqueues it on the app's graph client with a mode-1 callback. Mode
 * 1 stores the returned value as the app's selectedAddress, then selects the handle at once or
 * re-fetches first with a mode-2 callback. On failure, each step posts an AddressUpdateTask
 * carrying its own step number to the UI thread.
 */
package app.handlers;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.shopify.buy3.b_2.k5_2;
import com.shopify.buy3.b_2.n5_2;
import com.shopify.buy3.b_2.n6_2;

import java.util.Objects;

import graph.GraphRequest;
import app.shop.api.ActionCallback;
import app.shop.api.OperationCallback;
import app.shop.api.ShopifyApi;

public final class AddressSaveCallback implements ActionCallback {

    public final CommonChooseAdressActivity activity;
    public final String handle;
    /**
     * 0 and 1 are the first two steps; every other value acts as the final step, which only
     * selects the handle or reports failure.
     */
    public final int mode;

   public AddressSaveCallback(CommonChooseAdressActivity activity, String handle, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.handle = handle;
    }

    @Override
    public final void onResult(boolean flag, Object[] objArr) {

        switch (mode) {
            case 0:
                CommonChooseAdressActivity activity = this.activity;
                String handle = this.handle;
                Objects.requireNonNull(activity);
                // objArr[0] is cast only when flag is true, so on success the first element must
                // be a k5_2 or a ClassCastException follows.
                if (flag) {
                    k5_2 address = (k5_2) objArr[0];
                    // The next step is built before the request so it can be passed into the
                    // OperationCallback that receives the mutation's result.
                    AddressSaveCallback callback = new AddressSaveCallback(activity, handle, 1);
                    n5_2 builder = new n5_2();
                    builder.b(address.n());
                    builder.c(address.o());
                    builder.d(address.p());
                    builder.f(address.r());
                    builder.e(address.q());
                    builder.g(address.t());
                    builder.h(address.u());
                    builder.j(address.x());
                    builder.k(address.y());
                    builder.i(address.w());
                    n6_2 checkoutd = ShopifyApi.buildCheckout(builder);
                    GraphRequest mutationCall = BelritoApplication.instance.getGraphClient().mutateGraph(checkoutd);
                    OperationCallback task2 = new OperationCallback(checkoutd, callback, 6);
                    ((GraphRequest) mutationCall).enqueue(task2);
                    return;
                }
                // On failure the raw result array and step number 0 go to AddressUpdateTask on the
                // UI thread.
                activity.runOnUiThread(new AddressUpdateTask(activity, objArr, 0));
                return;
            case 1:
                CommonChooseAdressActivity activity2 = this.activity;
                String handle2 = this.handle;
                Objects.requireNonNull(activity2);
                if (flag) {
                    // The selection is stored before the branch below, so it is already set
                    // whether the handle is selected now or after the re-fetch.
                    BelritoApplication.instance.selectedAddress = (k5_2) objArr[0];
                    // If needsRefresh() is false, the handle is selected at once. If it is true,
                    // the data is fetched again and the mode-2 callback selects the handle when
                    // that fetch succeeds.
                    if (!activity2.needsRefresh()) {
                        activity2.selectAddress(handle2);
                        return;
                    }
                    ShopifyApi.createQuery();
                    ShopifyApi.fetchWithTimeout(activity2, new AddressSaveCallback(activity2, handle2, 2));
                    return;
                }
                activity2.runOnUiThread(new AddressUpdateTask(activity2, objArr, 1));
                return;
            default:
                CommonChooseAdressActivity activity3 = this.activity;
                String handle3 = this.handle;
                // Final step: success selects the handle; failure reports step number 2.
                if (flag) {
                    activity3.selectAddress(handle3);
                } else {
                    activity3.runOnUiThread(new AddressUpdateTask(activity3, objArr, 2));
                }
        }
    }

}
