/*
 * Web view client for the size guide page. It shows a loading dialog while pages load and, when
 * the general settings enable link interception, routes store links to native screens.
 * onPageStarted tests the URL text for login, register, cart, product and collection links.
 * shouldOverrideUrlLoading tests each navigation request the same way, adds a blog route and
 * swallows add-to-cart links. A product or collection URL already in the activity's handledUrls is
 * left to load in the web view.
 */
package app.handlers;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.ObservableWebView;

import app.alerts.AppSettings;
import app.alerts.LoyaltyNavigator;
import io.realm.Realm;

public class SizeGuideWebViewClient extends WebViewClient {
    public final SizeGuideActivity activity;
    public final AlertDialog dialog;
    public final ObservableWebView webView;

    public SizeGuideWebViewClient(SizeGuideActivity activity, AlertDialog dialog, ObservableWebView webView) {
        this.activity = activity;
        this.dialog = dialog;
        this.webView = webView;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        // Dismissed on every finished page, including pages whose start was routed to a native
        // screen.
        this.dialog.dismiss();
        super.onPageFinished(view, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap loadedIcon) {
        // The dialog is shown before the routing checks, so it appears for routed URLs too.
        this.dialog.show();
        // Settings are read from the default Realm on each page start. With interception off, the
        // page goes straight to the default handling.
        if (AppSettings.getGeneralSettings(Realm.getDefaultInstance()).interceptsWebLinks()) {
            // These are substring tests on the whole URL, so their order decides the route. For
            // example, ".../cart?next=/products/x" matches "/cart" first and opens the basket.
            if (url.contains("/account/login")) {
                LoyaltyNavigator.openLoginForResult(this.activity);
                // Login and sign-up close this activity after opening their screen, while the cart
                // route keeps it open.
                this.activity.finish();
                return;
            } else if (url.contains("/account/register")) {
                LoyaltyNavigator.openSignUpForResult(this.activity);
                this.activity.finish();
                return;
            } else if (url.contains("/cart")) {
                androidx.appcompat.widget.b_2.a(this.activity.getActivityContext(), AppUtils.getActivityClass("basket", false));
                return;
            } else if (AppUtils.containsPathSegment(Uri.parse(url), "products") && !this.activity.handledUrls.contains(url)) {
                String handle = Uri.parse(url).getLastPathSegment();
                SizeGuideActivity sizeGuideActivity = this.activity;
                LoyaltyNavigator.openProductByHandle(sizeGuideActivity, handle, url, sizeGuideActivity.handledUrls, this.webView, false);
                return;
            } else if (AppUtils.containsPathSegment(Uri.parse(url), "collections") && !this.activity.handledUrls.contains(url)) {
                String handle = Uri.parse(url).getLastPathSegment();
                SizeGuideActivity sizeGuideActivity2 = this.activity;
                LoyaltyNavigator.openCategoryByHandle(sizeGuideActivity2, handle, url, sizeGuideActivity2.handledUrls, this.webView, false);
                return;
            }
        }
        super.onPageStarted(view, url, loadedIcon);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (AppSettings.getGeneralSettings(Realm.getDefaultInstance()).interceptsWebLinks()) {
            // Add-to-cart requests are consumed and never loaded. This test runs before the
            // "/cart" test further down.
            if (UrlMatcher.matchesUrl(request, "/cart/add")) {
                return true;
            }
            // Here products and collections are tested before login, register and cart, the
            // reverse of onPageStarted. Each routed request returns true, so the web view does not
            // load it.
            if (AppUtils.containsPathSegment(request.getUrl(), "products") && !UrlListMatcher.matchesUrlList(request, this.activity.handledUrls)) {
                String handle = request.getUrl().getLastPathSegment();
                LoyaltyNavigator.openProductByHandle(this.activity, handle, request.getUrl().toString(), this.activity.handledUrls, this.webView, false);
                return true;
            } else if (AppUtils.containsPathSegment(request.getUrl(), "collections") && !UrlListMatcher.matchesUrlList(request, this.activity.handledUrls)) {
                String handle = request.getUrl().getLastPathSegment();
                LoyaltyNavigator.openCategoryByHandle(this.activity, handle, request.getUrl().toString(), this.activity.handledUrls, this.webView, false);
                return true;
            } else if (UrlMatcher.matchesUrl(request, "/account/login")) {
                LoyaltyNavigator.openLoginForResult(this.activity);
                return true;
            } else if (UrlMatcher.matchesUrl(request, "/account/register")) {
                LoyaltyNavigator.openSignUpForResult(this.activity);
                return true;
            } else if (UrlMatcher.matchesUrl(request, "/cart")) {
                androidx.appcompat.widget.b_2.a(this.activity.getActivityContext(), AppUtils.getActivityClass("basket", false));
                return true;
            } else if (UrlMatcher.matchesUrl(request, "/blogs")) {
                // Blog links open through AppUtils.openBlogLink with Boolean.FALSE instead of
                // loading in the web view.
                AppUtils.openBlogLink(request.getUrl(), this.activity, Boolean.FALSE);
                return true;
            }
        }
        // Requests that match no route, and every request when interception is off, get the
        // default WebViewClient behaviour.
        return super.shouldOverrideUrlLoading(view, request);
    }
}
