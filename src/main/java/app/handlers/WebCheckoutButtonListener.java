/*
 * Two toolbar actions of the web checkout screen share one listener, told apart by mode. Both read
 * the activity's WebView, so they act on whatever page it shows at the moment of the click.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonWebCheckoutActivity;

import java.util.Objects;

// Click listener for the web-checkout screen: 0 = steps the WebView back one page if it can;
// otherwise shares the current checkout URL through a chooser.
public final class WebCheckoutButtonListener implements View.OnClickListener {
    public final CommonWebCheckoutActivity activity;
    public final int mode;

    public WebCheckoutButtonListener(CommonWebCheckoutActivity commonWebCheckoutActivity, int mode) {
        this.mode = mode;
        this.activity = commonWebCheckoutActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        CommonWebCheckoutActivity commonWebCheckoutActivity = this.activity;
        switch (mode) {
            case 0:
                // On the first page canGoBack is false and the click does nothing.
                if (commonWebCheckoutActivity.webView.canGoBack()) {
                    commonWebCheckoutActivity.webView.goBack();
                    return;
                }
                return;
            default:
                int requestCode = CommonWebCheckoutActivity.REQUEST_CODE;
                Objects.requireNonNull(commonWebCheckoutActivity);
                // A plain-text SEND intent carries the current URL, and the chooser lets the user
                // pick any app that accepts shared text.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", commonWebCheckoutActivity.webView.getUrl());
                commonWebCheckoutActivity.startActivity(Intent.createChooser(intent, "Sharing Options"));
                return;
        }
    }
}
