/*
 * Drives the checkout page loaded in the address screen's WebView by reacting to each page's URL.
 * When a page whose URL contains step=payment or step=shipping_method finishes, it hides the
 * progress bar and calls handleCheckoutStep with an empty string. When the contact-information
 * step finishes, it clicks the pickup delivery option with a script. When that script answers, it
 * posts an EmptyResultTask to the activity's UI thread.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonChooseAdressActivity;

public class CheckoutWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("finishUrl", url);
        // Matching is by substring, so a URL counts if these query parts appear anywhere in it.
        if(url.contains("step=payment") || url.contains("step=shipping_method")) {
            activity.mProgressBar.setVisibility(View.GONE);
            activity.handleCheckoutStep("");
        } else if(url.contains("step=contact_information")) {
            // Selects the pickup delivery option on the checkout page
            activity.mWebView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", new PickupCallback(this) {
                @Override // android.webkit.ValueCallback
                public void onReceiveValue(Object obj) {
                    String str = (String) obj;
                    // The script's result is not used. The callback only posts the follow-up task,
                    // which is built from this PickupCallback.
                    activity.runOnUiThread(new app.tasks.EmptyResultTask(this));
                }
            });
        }
        super.onPageFinished(view, url);

    }

    /**
     * The activity supplies the progress bar, the WebView and handleCheckoutStep that the
     * callbacks use.
     */
    public CheckoutWebViewClient(CommonChooseAdressActivity chooseAdressActivity) {
        this.activity = chooseAdressActivity;
    }

    public final CommonChooseAdressActivity activity;

    /**
     * The answer to the pick-up delivery click: the stored pick-up store is clicked next
     * (EmptyResultTask kind 19).
     */
    public abstract static class PickupCallback implements ValueCallback {
        public final CheckoutWebViewClient outer;

        public PickupCallback(CheckoutWebViewClient outer) {
            this.outer = outer;
        }
    }
}
