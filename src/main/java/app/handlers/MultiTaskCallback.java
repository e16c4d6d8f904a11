/*
 * Receives the results of different shop calls and keeps five construction-time values in generic
 * fields whose meaning depends on kind. Kind 0 hands the product-detail service counters and flags
 * to a ServiceCompleteRunnable on the activity's UI thread. Kind 1 rebuilds an address input from
 * the returned address, then either posts a review event or submits the address. Any other kind
 * forwards everything to a ShippingResultRunnable on the fragment's host activity.
 */
package app.handlers;

import android.app.Activity;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import app.alerts.CategoryResolveListener;
import app.shop.api.ActionCallback;
import app.model.Customer;
import events.ReviewEvent;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import shipping.ShippingResultRunnable;
import tasks.ServiceCompleteRunnable;

public final class MultiTaskCallback implements ActionCallback {
    /**
     * Set to 0, 1 or 2 by whichever constructor ran, and the five Object fields are cast back to
     * that constructor's parameter types in onResult.
     */
    public final int kind;
    public final Object callbackTask;
    public final Object task;
    public final Object tcs;
    public final Object cancellationToken;
    public final Object callbackData;

    /**
     * The IntRef and BooleanRef holders are shared mutable objects, so the runnable's updates to
     * them are visible to whoever created this callback with the same instances.
     */
    public MultiTaskCallback(BaseProductDetailActivity baseProductDetailActivity, IntRef serviceCallCount, BooleanRef handleServiceComplete, BooleanRef idServiceComplete, CategoryResolveListener pageServicesOnComplete) {
        this.kind = 0;
        this.callbackTask = baseProductDetailActivity;
        this.task = serviceCallCount;
        this.tcs = handleServiceComplete;
        this.cancellationToken = idServiceComplete;
        this.callbackData = pageServicesOnComplete;
    }

    /**
     * addressResult receives the rebuilt input at index 0, so the creator can read it afterwards,
     * and it must have at least one slot.
     */
    public MultiTaskCallback(CommonReviewFragment commonReviewFragment, com.shopify.buy3.b_2.n5_2[] addressResult, r8.e_2 session, com.shopify.buy3.b_2.k6_2 details, String str) {
        this.kind = 1;
        this.callbackTask = commonReviewFragment;
        this.task = addressResult;
        this.tcs = session;
        this.cancellationToken = details;
        this.callbackData = str;
    }

    public MultiTaskCallback(CommonShippingFragment commonShippingFragment, String str, com.shopify.buy3.b_2.n5_2 addressInput, String str2, Customer address) {
        this.kind = 2;
        this.callbackTask = commonShippingFragment;
        this.task = str;
        this.tcs = addressInput;
        this.cancellationToken = str2;
        this.callbackData = address;
    }

    @Override // app.shop.api.ActionCallback
    public final void onResult(boolean z, Object[] objArr) {
        switch (this.kind) {
            case 0: {
                Activity activity = (BaseProductDetailActivity) this.callbackTask;
                IntRef serviceCallCount = (IntRef) this.task;
                BooleanRef handleServiceComplete = (BooleanRef) this.tcs;
                BooleanRef idServiceComplete = (BooleanRef) this.cancellationToken;
                CategoryResolveListener pageServicesOnComplete = (CategoryResolveListener) this.callbackData;
                activity.runOnUiThread(new ServiceCompleteRunnable(serviceCallCount, handleServiceComplete, idServiceComplete, pageServicesOnComplete));
                return;
            }
            case 1: {
                CommonReviewFragment fragment = (CommonReviewFragment) this.callbackTask;
                com.shopify.buy3.b_2.n5_2[] addressResult = (com.shopify.buy3.b_2.n5_2[]) this.task;
                r8.e_2 session = (r8.e_2) this.tcs;
                com.shopify.buy3.b_2.k6_2 details = (com.shopify.buy3.b_2.k6_2) this.cancellationToken;
                String id = (String) this.callbackData;
                // A failed call or a null result array does nothing: no event is posted and no
                // address is submitted.
                if (z && objArr != null) {
                    // Assumes the first result element is the address, so an empty array throws
                    // ArrayIndexOutOfBoundsException.
                    com.shopify.buy3.b_2.k5_2 address = (com.shopify.buy3.b_2.k5_2) objArr[0];
                    // Copy every non-null field of the returned address into a new input.
                    com.shopify.buy3.b_2.n5_2 input = new com.shopify.buy3.b_2.n5_2();
                    if (address.n() != null) {
                        // A present value is passed through String.valueOf and wrapped with
                        // Inputs.optional, while an absent one leaves that input field untouched.
                        input.a = graphql.Inputs.optional(String.valueOf(address.n()));
                    }
                    if (address.o() != null) {
                        input.h = graphql.Inputs.optional(String.valueOf(address.o()));
                    }
                    if (address.p() != null) {
                        input.i = graphql.Inputs.optional(String.valueOf(address.p()));
                    }
                    if (address.r() != null) {
                        input.k = graphql.Inputs.optional(String.valueOf(address.r()));
                    }
                    if (address.w() != null) {
                        input.n = graphql.Inputs.optional(String.valueOf(address.w()));
                    }
                    if (address.y() != null) {
                        input.p = graphql.Inputs.optional(String.valueOf(address.y()));
                    }
                    if (address.t() != null) {
                        input.l = graphql.Inputs.optional(String.valueOf(address.t()));
                    }
                    if (address.u() != null) {
                        input.m = graphql.Inputs.optional(String.valueOf(address.u()));
                    }
                    // Stored before the branch below, so the creator keeps the rebuilt input even
                    // when it is not submitted here.
                    addressResult[0] = input;
                    // With submit disabled, only a ReviewEvent tagged review goes to the default
                    // EventBus; otherwise the address is submitted only when checkoutId() is
                    // non-empty, and an empty id does nothing.
                    if (!fragment.submitEnabled) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ReviewEvent("review"));
                    } else if (!fragment.checkoutId().equals("")) {
                        fragment.submitAddress(session, details, id, addressResult[0]);
                    }
                }
                return;
            }
            default: {
                CommonShippingFragment fragment = (CommonShippingFragment) this.callbackTask;
                String str = (String) this.task;
                com.shopify.buy3.b_2.n5_2 addressInput = (com.shopify.buy3.b_2.n5_2) this.tcs;
                String str2 = (String) this.cancellationToken;
                Customer address = (Customer) this.callbackData;
                // getActivity() returns null once the fragment is detached; the result is then
                // dropped.
                Activity host = fragment.getActivity();
                if (host == null) {
                    return;
                }
                // The runnable receives both the success flag and the raw result array, so success
                // and failure are both handled on the UI thread.
                host.runOnUiThread(new ShippingResultRunnable(fragment, str, z, addressInput, str2, address, objArr));
                return;
            }
        }
    }
}
