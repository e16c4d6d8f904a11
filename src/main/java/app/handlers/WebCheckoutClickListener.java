/*
 * Click handler for the web checkout screen: kind 0 moves the WebView forward in its history, and
 * any other kind acts like the back button.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonWebCheckoutActivity;

public final class WebCheckoutClickListener implements View.OnClickListener {
    public final int kind;
    public final CommonWebCheckoutActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonWebCheckoutActivity commonWebCheckoutActivity = this.activity;
                // Checking canGoForward() first means a click with no forward history does
                // nothing.
                if (commonWebCheckoutActivity.webView.canGoForward()) {
                    commonWebCheckoutActivity.webView.goForward();
                }
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }

    public WebCheckoutClickListener(CommonWebCheckoutActivity commonWebCheckoutActivity, int i) {
        this.kind = i;
        this.activity = commonWebCheckoutActivity;
    }
}
