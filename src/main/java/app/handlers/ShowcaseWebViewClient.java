/*
 * Drives page loading in the showcase web view, and sends store links to native screens when
 * native navigation is on in the stored settings or for this activity. onPageStarted handles pages
 * as they load: login, register and cart links open native screens and finish this one, while
 * product, collection and blog links open natively and the activity stays. Otherwise,
 * onPageStarted tints the back and forward buttons by history and shows the progress bar.
 * shouldOverrideUrlLoading applies the same rules to link taps without finishing, and hands
 * non-network URLs and Play Store or Google Maps links to the system. URLs already in the
 * activity's handledUrls list are left to the web view instead of being opened natively again.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.util.AppUtils;

import app.alerts.AppSettings;
import app.alerts.LoyaltyNavigator;
import com.belrito.R;

import java.util.Objects;
import io.realm.Realm;

public class ShowcaseWebViewClient extends WebViewClient {
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseWebViewClient(CommonShowcaseUrlActivity activity) {
        super();
        this.activity = activity;
    }

    @Override  // android.webkit.WebViewClient
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override  // android.webkit.WebViewClient
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }

    @Override  // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 8 is View.GONE, so the bar shown in onPageStarted is hidden once loading ends.
        this.activity.progressBar.setVisibility(8);
    }

    @Override  // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // For one fixed app id and pages whose URL contains the given path, camera permission is
        // requested on API 23 and later when not yet granted, which is a non-zero check result.
        // 100 is the request code the activity receives back.
        if(AppSettings.from(Realm.getDefaultInstance()).getAppId().equals("YOUR_APP_ID") && url.contains("create-your-lip-product") && Build.VERSION.SDK_INT >= 23 && this.activity.checkSelfPermission("android.permission.CAMERA") != 0) {
            ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 100);
        }

        // Either the stored setting or the activity's own nativeNavigation flag turns on the
        // redirects below. The first matching substring wins, so any URL containing "/cart", such
        // as ".../cart/add", opens the basket here.
        if(AppSettings.from(Realm.getDefaultInstance()).isNativeNavigationEnabled() || this.activity.nativeNavigation) {
            if(url.contains("/account/login")) {
                LoyaltyNavigator.openLoginForResult(this.activity);
                // The web screen is finished right after the native screen opens, so it does not
                // stay beneath it.
                this.activity.finish();
                return;
            }

            if(url.contains("/account/register")) {
                LoyaltyNavigator.openSignUpForResult(this.activity);
                this.activity.finish();
                return;
            }

            if(url.contains("/cart")) {
                Context context = this.activity;
                Class<?> basketClass = AppUtils.getActivityClass("basket", false);
                context.startActivity(new Intent(context, basketClass));
                this.activity.finish();
                return;
            }

            // Product and collection links pass the last path segment as the handle; for example
            // ".../products/red-shoe" gives "red-shoe". Here the final argument is true, where
            // shouldOverrideUrlLoading passes false.
            if(AppUtils.containsPathSegment(Uri.parse(url), "products") && !this.activity.handledUrls.contains(url)) {
                String lastPathSegment = Uri.parse(url).getLastPathSegment();
                CommonShowcaseUrlActivity showcaseActivity = this.activity;
                LoyaltyNavigator.openProductByHandle(showcaseActivity, lastPathSegment, url, showcaseActivity.handledUrls, showcaseActivity.webView, true);
                return;
            }

            if(AppUtils.containsPathSegment(Uri.parse(url), "collections") && !this.activity.handledUrls.contains(url)) {
                String lastPathSegment = Uri.parse(url).getLastPathSegment();
                CommonShowcaseUrlActivity showcaseActivity = this.activity;
                LoyaltyNavigator.openCategoryByHandle(showcaseActivity, lastPathSegment, url, showcaseActivity.handledUrls, showcaseActivity.webView, true);
                return;
            }

            // Blog links also return early. As with every redirect above, this skips
            // super.onPageStarted, the button tinting and the progress bar.
            if(url.contains("/blogs")) {
                AppUtils.openBlogLink(Uri.parse(url), this.activity, Boolean.TRUE);
                return;
            }
        }

        super.onPageStarted(view, url, favicon);
        // Each arrow gets color_26 when history exists in its direction and base_selected
        // otherwise; showNavigationButtons is called when either direction is available.
        if(this.activity.webView.canGoBack()) {
            this.activity.showNavigationButtons();
            this.activity.backButton.setColorFilter(ContextCompat.getColor(this.activity, R.color.color_26), PorterDuff.Mode.SRC_IN);
        }
        else {
            this.activity.backButton.setColorFilter(ContextCompat.getColor(this.activity, R.color.base_selected), PorterDuff.Mode.SRC_IN);
        }

        if(this.activity.webView.canGoForward()) {
            this.activity.showNavigationButtons();
            this.activity.forwardButton.setColorFilter(ContextCompat.getColor(this.activity, R.color.color_26), PorterDuff.Mode.SRC_IN);
        }
        else {
            this.activity.forwardButton.setColorFilter(ContextCompat.getColor(this.activity, R.color.base_selected), PorterDuff.Mode.SRC_IN);
        }

        // 0 is View.VISIBLE; onPageFinished hides the bar again.
        this.activity.progressBar.setVisibility(0);
    }

    @Override  // android.webkit.WebViewClient
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override  // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only network URLs outside the listed Play Store and Google Maps prefixes stay with the
        // web view. Everything else, such as tel: or mailto: links, reaches the ACTION_VIEW branch
        // at the end.
        if(URLUtil.isNetworkUrl(request.getUrl().toString()) && !request.getUrl().toString().startsWith("https://play.google.com/") && !request.getUrl().toString().startsWith("https://maps.app.goo") && !request.getUrl().toString().startsWith("https://maps.google.com")) {
            if(AppSettings.from(Realm.getDefaultInstance()).isNativeNavigationEnabled() || this.activity.nativeNavigation) {
                // Returning true cancels the load, so an add-to-cart link is dropped with no
                // native action. It is checked before the "/cart" rule below.
                if(UrlMatcher.matchesUrl(request, "/cart/add")) {
                    return true;
                }

                // Unlike onPageStarted, these checks use UrlListMatcher against handledUrls and
                // pass false as the final argument. They return true so the web view does not load
                // the link itself.
                if(AppUtils.containsPathSegment(request.getUrl(), "products") && !UrlListMatcher.matchesUrlList(request, this.activity.handledUrls)) {
                    LoyaltyNavigator.openProductByHandle(this.activity, request.getUrl().getLastPathSegment(), request.getUrl().toString(), this.activity.handledUrls, this.activity.webView, false);
                    return true;
                }

                if(AppUtils.containsPathSegment(request.getUrl(), "collections") && !UrlListMatcher.matchesUrlList(request, this.activity.handledUrls)) {
                    LoyaltyNavigator.openCategoryByHandle(this.activity, request.getUrl().getLastPathSegment(), request.getUrl().toString(), this.activity.handledUrls, this.activity.webView, false);
                    return true;
                }

                if(UrlMatcher.matchesUrl(request, "/account/login")) {
                    LoyaltyNavigator.openLoginForResult(this.activity);
                    return true;
                }

                if(UrlMatcher.matchesUrl(request, "/account/register")) {
                    LoyaltyNavigator.openSignUpForResult(this.activity);
                    return true;
                }

                if(UrlMatcher.matchesUrl(request, "/cart")) {
                    Context context = this.activity;
                    Class<?> basketClass = AppUtils.getActivityClass("basket", false);
                    context.startActivity(new Intent(context, basketClass));
                    return true;
                }

                if(UrlMatcher.matchesUrl(request, "/blogs")) {
                    AppUtils.openBlogLink(request.getUrl(), this.activity, Boolean.FALSE);
                    return true;
                }
            }

            // With native navigation off, or when no rule matches, the default WebViewClient
            // decision applies.
            return super.shouldOverrideUrlLoading(view, request);
        }

        Activity hostActivity = this.activity;
        Uri uri = request.getUrl();
        Objects.requireNonNull(hostActivity);
        // The URL is offered to other apps through ACTION_VIEW. If starting it throws, the
        // exception is dropped, and true is still returned so the web view does not load the URL.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            hostActivity.startActivity(intent);
        }
        catch(Exception ignored) {
        }

        return true;
    }
}
