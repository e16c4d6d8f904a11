/*
 * One class covers five kinds, chosen by the constructor. Kinds 0 and 1 act as a mutation writer
 * through i, and kinds 2 to 4 act as a result callback through onResult. Each method branches on
 * kind and then casts target, so calling the method that does not fit the kind ends in
 * ClassCastException. Every answer is moved to the main thread, by a Handler on the main looper or
 * by runOnUiThread, before any screen is touched.
 */
package androidx.core.view;

/**
 * The app's merged lambda: with a CheckoutCreateInput it writes the checkoutCreate mutation, and
 * with a MailingAddressInput the shipping address update of the current checkout; both select the
 * returned checkout and the checkout user errors. With the edit-profile screen it answers the
 * customer update: on success the saved dialog (constraintlayout.helper.widget.a_2), otherwise
 * the errors (ReviewUpdateTask), both on the main thread. With an address list row it answers the
 * address delete.
 */
public final class a_2 implements com.shopify.buy3.b_2.o6_2, app.shop.api.ActionCallback {
    public final int kind;
    public final Object target;

    public a_2(com.shopify.buy3.b_2.j1_2 checkoutInput) {
        this.kind = 0;
        this.target = checkoutInput;
    }

    public a_2(com.shopify.buy3.b_2.n5_2 addressInput) {
        this.kind = 1;
        this.target = addressInput;
    }

    public a_2(com.belrito.base.fragment.CommonEditProfileFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    @Override
    public void onResult(boolean success, Object... extras) {
        // Kinds 3 and 4 return through their own handlers, so everything reaching the code below
        // is handled as kind 2.
        if (this.kind == 3) {
            onAddressesLoaded(success, extras);
            return;
        }
        if (this.kind == 4) {
            onAddressDeleted(success, extras);
            return;
        }
        com.belrito.base.fragment.CommonEditProfileFragment fragment = (com.belrito.base.fragment.CommonEditProfileFragment) this.target;
        // A Handler on the main looper makes the follow-up run on the UI thread, whichever thread
        // called onResult.
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        if (success) {
            handler.post(new androidx.constraintlayout.helper.widget.a_2(fragment));
        } else {
            handler.post(new app.task.ReviewUpdateTask(fragment, extras));
        }
    }

    @Override
    public void i(com.shopify.buy3.b_2.n6_2 query) {
        // Kind 1 writes nothing itself: an app.callbacks.ActionCallback built on the address input
        // writes the whole mutation.
        if (this.kind == 1) {
            new app.callbacks.ActionCallback((com.shopify.buy3.b_2.n5_2) this.target).i(query);
            return;
        }
        com.shopify.buy3.b_2.j1_2 checkoutInput = (com.shopify.buy3.b_2.j1_2) this.target;
        query.b("checkoutCreate");
        query.a.append("(input:");
        // checkoutInput.a gets the builder between (input: and ), so whatever it appends becomes
        // the argument.
        checkoutInput.a(query.a);
        query.a.append(')');
        query.a.append('{');
        StringBuilder payload = query.a;
        // With the lines below and the closing brace, the text after the arguments reads
        // {checkout{<checkout fields>},checkoutUserErrors{code,field,message}}, the same payload
        // the email update writes.
        d_2.a(payload, b_2.a(payload, "checkout", '{'), '}', ',', "checkoutUserErrors");
        androidx.constraintlayout.core.state.n_2.a(payload, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.m_2.a(payload, ',', "message", '}');
        query.a.append('}');
    }

    public a_2(com.belrito.base.activity.CommonChooseAdressActivity activity) {
        this.kind = 3;
        this.target = activity;
    }

    /** The address chooser's saved addresses (ShopifyCallback kind 6): listed, or the error shows. */
    private void onAddressesLoaded(boolean success, Object[] extras) {
        com.belrito.base.activity.CommonChooseAdressActivity activity = (com.belrito.base.activity.CommonChooseAdressActivity) this.target;
        // On failure the activity's lists stay as they were, and only the task below runs, with
        // mode 0.
        if (success) {
            // extras[0] has to be an ArrayList. Billing then points to the same list object, so a
            // change made through either field shows in both.
            activity.shippingAddresses = (java.util.ArrayList) extras[0];
            activity.billingAddresses = activity.shippingAddresses;
        }
        // AddressUpdateTask gets mode 3 after a load and 0 after a failure, always on the UI
        // thread and with the raw extras.
        activity.runOnUiThread(new app.handlers.AddressUpdateTask(activity, extras, success ? 3 : 0));
    }

    public a_2(com.belrito.base.activity.CommonChooseAdressActivity.AddressAdapter adapter) {
        this.kind = 4;
        this.target = adapter;
    }

    /** The answer of a saved address's delete: the address list's result step, on the main thread. */
    private void onAddressDeleted(boolean success, Object... extras) {
        com.belrito.base.activity.CommonChooseAdressActivity.AddressAdapter adapter = (com.belrito.base.activity.CommonChooseAdressActivity.AddressAdapter) this.target;
        // The adapter reaches its activity for runOnUiThread, and success and the extras go to
        // ResultRunnable unchanged.
        adapter.activity.runOnUiThread(new app.handlers.ResultRunnable(adapter, success, extras));
    }
}
