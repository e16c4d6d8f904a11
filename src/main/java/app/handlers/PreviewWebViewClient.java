/*
 * WebView client for the preview screen. It shows the activity's progress view when a page starts
 * loading and reports the page's current location to window.android.onUrlChange when it finishes.
 * Requests whose URL contains "product", "order" or "discount" go to AppUtils.openUrl; all others
 * get the default handling.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.util.AppUtils;

public class PreviewWebViewClient extends WebViewClient {

    public final CommonPreviewWebViewActivity activity;

   public PreviewWebViewClient(CommonPreviewWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Runs after every finished load, so redirects and in-page navigations each report the
        // location that was current at that moment.
        webView.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        activity.progressView.setVisibility(View.VISIBLE);
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Matching is by substring, so a URL such as ".../products/shirt" matches "product", and
        // ".../orders/5" matches "order".
        if (UrlMatcher.matchesUrl(webResourceRequest, "product") || UrlMatcher.matchesUrl(webResourceRequest, "order") || UrlMatcher.matchesUrl(webResourceRequest, "discount")) {
            AppUtils.openUrl(activity, webResourceRequest.getUrl().toString());
            // Returning true tells the WebView the app handled this URL, so the WebView does not
            // load it itself.
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
