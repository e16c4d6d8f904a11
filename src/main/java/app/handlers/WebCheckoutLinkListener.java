/*
 * Handles the two ways of leaving the web checkout screen: back into the app's home screen, or
 * handing the page to another app. The home path sets a "from" extra on the intent according to
 * whether a customer is stored in the default Realm. It then finishes this activity, so the
 * checkout screen leaves the back stack.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.alerts.AppSettings;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.util.AppUtils;

import java.util.Objects;
import io.realm.Realm;

// Click listener for the web-checkout screen: 0 = opens the home screen, passing "review" when a
// customer is stored and "order" otherwise, and closes this screen; otherwise opens the checkout
// URL with ACTION_VIEW.
public final class WebCheckoutLinkListener implements View.OnClickListener {
    public final CommonWebCheckoutActivity activity;
    public final int mode;

    public WebCheckoutLinkListener(CommonWebCheckoutActivity commonWebCheckoutActivity, int mode) {
        this.mode = mode;
        this.activity = commonWebCheckoutActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        CommonWebCheckoutActivity commonWebCheckoutActivity = this.activity;
        switch (mode) {
            case 0:
                int requestCode = CommonWebCheckoutActivity.REQUEST_CODE;
                Objects.requireNonNull(commonWebCheckoutActivity);
                // The home screen class is looked up at run time from AppUtils.getHomeScreen(),
                // not fixed in this listener.
                Class activityClass = AppUtils.getActivityClass(AppUtils.getHomeScreen(), true);
                Intent intent = new Intent(commonWebCheckoutActivity, activityClass);
                intent.putExtra("from", AppSettings.getCustomer(Realm.getDefaultInstance()) != null ? "review" : "order");
                commonWebCheckoutActivity.startActivity(intent);
                commonWebCheckoutActivity.finish();
                return;
            default:
                int viewRequestCode = CommonWebCheckoutActivity.REQUEST_CODE;
                Objects.requireNonNull(commonWebCheckoutActivity);
                try {
                    // Uri.parse gets whatever URL the WebView reports at that moment; an exception
                    // from parsing or from startActivity ends the click silently.
                    commonWebCheckoutActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(commonWebCheckoutActivity.webView.getUrl())));
                    return;
                } catch (Exception e) {
                    // No app could open the URL; ignored.
                    return;
                }
        }
    }
}
