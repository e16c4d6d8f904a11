/*
 * Runnable posted back to a CheckoutWebViewClient: mode 0 clears the owner's alipayRedirected flag
 * so the app link can be launched again; any other mode opens the order screen class chosen by
 * AppUtils and finishes the owner's activity.
 */
package app.alerts;

import android.content.Intent;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.util.AppUtils;
import io.realm.Realm;

public final class DelayedTask implements Runnable {

    public final int mode;
    public final CheckoutWebViewClient owner;

    public DelayedTask(CheckoutWebViewClient client, int mode) {
        this.mode = mode;
        this.owner = client;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.alipayRedirected = false;
                return;
            default:
                CheckoutWebViewClient client = this.owner;
                // Assumes the owner's activity is a BelritoBaseActivity; any other activity type
                // throws ClassCastException here.
                BelritoBaseActivity baseActivity = (BelritoBaseActivity) client.activity;
                String screenKey = AppUtils.getOrderScreenKey();
                Class screenClass = AppUtils.getActivityClass(screenKey, true);
                Intent intent = new Intent(client.activity, screenClass);
                // The "from" extra is "review" when review settings exist in the default Realm,
                // and "order" otherwise.
                intent.putExtra("from", AppSettings.getReviewSettings(Realm.getDefaultInstance()) != null ? "review" : "order");
                client.activity.startActivity(intent);
                client.activity.finish();
                return;
        }
    }
}
