/*
 * Drives a checkout page inside a WebView. It shows the progress bar while a page loads and
 * injects a scroll script once per cycle. On each page start it re-fetches the current checkout,
 * asks for the order on a thank_you URL and finishes the activity on the cart URL. Link clicks go
 * to external apps for non-web schemes or, when routing is on, to native screens. DelayedTask and
 * ResultCallbackImpl hold a reference back to it, and DelayedTask clears its alipayRedirected
 * flag.
 */
package app.alerts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.shop.util.CheckoutOrderQuery;
import events.CartUpdatedEvent;
import app.handlers.UrlListMatcher;
import app.handlers.UrlMatcher;
import com.belrito.R;
import app.shop.api.ShopifyApi;
import app.shop.api.ShopifyResponseHandler;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;
import io.realm.Realm;

public class CheckoutWebViewClient extends WebViewClient {

     public Activity activity;
     public ImageView backButton;
     public ImageView forwardButton;
     /**
      * Read by refreshCart and onPageStarted: once true, refreshCart acts only if event refresh is
      * enabled, and onPageStarted stops re-fetching the checkout.
      */
     public boolean isCheckoutDone = false;
     public int scrollCount = 0;
     public ShopneyProgressBar progressBar;
     public String cartUrl = "https://" + AppSettings.getStoreConfig(Realm.getDefaultInstance()).getDomain() + "/cart";


    public static final int STATE_IDLE = 0 ;
    public boolean alipayRedirected = false;
    /**
     * Passed along with each rerouted link; a request matching an entry is left to the WebView
     * instead of being rerouted.
     */
    public ArrayList<String> visitedProducts=new ArrayList<String>();


    public CheckoutWebViewClient(Activity keynote, ShopneyProgressBar progressBar, ImageView back, ImageView forward, LinearLayout navigationBar) {
        this.activity = keynote;
        this.progressBar = progressBar;
        this.backButton = back;
        this.forwardButton = forward;
    }

    /**
     * With event refresh enabled, posts CartUpdatedEvent on the default EventBus even after
     * checkout is done; otherwise runs its UI-thread task only while isCheckoutDone is false.
     */
    public final void refreshCart() {
        if (AppSettings.getSettings(Realm.getDefaultInstance()).isCartEventRefreshEnabled()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CartUpdatedEvent());
        } else if (!isCheckoutDone) {
            activity.runOnUiThread(new androidx.constraintlayout.helper.widget.a_2(this));
        }
    }

    /**
     * Does nothing without a current checkout that has an id; otherwise the query goes through the
     * application's graph client and the reply goes to a handler bound to this client.
     */
    public final void openOrderPage() {

        com.shopify.buy3.b_2.b1_2 checkoutObject = BelritoApplication.instance.checkout;
        if (checkoutObject != null && checkoutObject.getId() != null) {

            com.shopify.buy3.b_2.m8_2 checkoutQuery = com.shopify.buy3.b_2.b(CheckoutOrderQuery.mediaFactory);

            graph.QueryCall response = BelritoApplication.instance.getGraphClient().queryGraph(checkoutQuery);

            ShopifyResponseHandler handler = new ShopifyResponseHandler(this);
            ((graph.QueryCall) response).enqueue(handler);

        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(ShopneyProgressBar.GONE);

        // The payment step scrolls to the configured element again.
        if (url.contains("step=payment_method")) {
            scrollCount = 0;
        }
        // After injection scrollCount is 1, so later pages skip this until a payment_method URL
        // resets it; with no target set the counter stays 0 and settings are read on every finish.
        if (scrollCount == STATE_IDLE) {

            String scrollTo = AppSettings.getSettings(Realm.getDefaultInstance()).getCheckoutScrollTarget();

            if (scrollTo != null && !TextUtils.isEmpty(scrollTo)) {
                // A leading dot selects by class: ".summary" loses its first character and scrolls
                // to the first element of class "summary".
                if (scrollTo.startsWith(".")) {
                    view.loadUrl("javascript:scrollTo(0," +
                            "document.getElementsByClassName('" +
                            (scrollTo.replaceFirst(".", "")) +
                            "')[0].offsetTop);");
                } else {
                    // Anything else is an id: "#total" becomes "total", and a target without "#"
                    // is used unchanged.
                    view.loadUrl("javascript:scrollTo(0," +
                            "document.getElementById('" +
                            (scrollTo.replaceFirst("#", "")) +
                            "').offsetTop);");
                }
                scrollCount++;
            }

        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(ShopneyProgressBar.VISIBLE);
        // Landing on the payment host sets the flag and posts DelayedTask mode 0 on this thread's
        // looper, clearing it after 5000 ms.
        if (url.contains("https://mclient.alipay.com")) {
            alipayRedirected=true;
            new Handler().postDelayed(new DelayedTask(this,0),5000);
        }
        // The activity finishes on an exact match, but the rest of this method still runs for the
        // same URL.
        if (url.equals(cartUrl)) {
            activity.finish();
        }
        // Any other URL re-fetches the checkout by its id while checkout is not done;
        // ResultCallbackImpl moves the reply to the main thread.
        if (url.contains("thank_you")) {
            openOrderPage();
        } else {
            com.shopify.buy3.b_2.b1_2 checkoutObject = BelritoApplication.instance.checkout;
            if (checkoutObject != null && checkoutObject.getId() != null && !isCheckoutDone) {
                ShopifyApi.fetchProductById(BelritoApplication.instance.checkout.getId(), new ResultCallbackImpl(this));
            }
        }

        super.onPageStarted(view, url, favicon);

        // Tints after super from the WebView's history: color_26 when a step is possible,
        // base_selected when not.
        if (view.canGoBack()) {
            backButton.setColorFilter(ContextCompat.getColor(activity, R.color.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            backButton.setColorFilter(ContextCompat.getColor(activity, R.color.base_selected), PorterDuff.Mode.SRC_IN);
        }
        if (view.canGoForward()) {
            forwardButton.setColorFilter(ContextCompat.getColor(activity, R.color.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            forwardButton.setColorFilter(ContextCompat.getColor(activity, R.color.base_selected), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The app link goes to an external app only while no redirect is pending; a launch failure
        // is ignored and the method still returns super's answer.
        if (UrlMatcher.matchesUrl(request, "alipays://platformapi/startApp") && !alipayRedirected) {
            Uri uri = request.getUrl();
            try {
                // Attempt to open the Alipay app
                Intent animLauncher = new Intent(Intent.ACTION_VIEW);
                animLauncher.setData(uri);
                activity.startActivity(animLauncher);
            } catch (Exception e) {
            }
        } else {
            // Schemes other than http and https go to an external app and return true, so the
            // WebView never loads them, even when no app opened the link.
            if (!URLUtil.isNetworkUrl(request.getUrl().toString())) {
                Uri uri = request.getUrl();
                try {
                    // Hand non-web links to an external app
                    Intent animLauncher = new Intent(Intent.ACTION_VIEW);
                    animLauncher.setData(uri);
                    activity.startActivity(animLauncher);
                } catch (Exception e) {
                }
                return true;
            }
            // Checks run in order products, collections, login, register, blogs; the first match
            // is handled natively and returns true. For ".../products/red-shirt" the handle is
            // "red-shirt".
            if (AppSettings.getSettings(Realm.getDefaultInstance()).isInAppLinkRoutingEnabled()) {
                if (AppUtils.containsPathSegment(request.getUrl(), "products") && !UrlListMatcher.matchesUrlList(request, visitedProducts)) {
                    String productHandle = request.getUrl().getLastPathSegment();
                    LoyaltyNavigator.openProductByHandle(activity, productHandle, request.getUrl().toString(), visitedProducts, null, false);
                    return true;
                } else if (AppUtils.containsPathSegment(request.getUrl(), "collections") && !UrlListMatcher.matchesUrlList(request, visitedProducts)) {
                    String productHandle = request.getUrl().getLastPathSegment();
                    LoyaltyNavigator.openCategoryByHandle(activity, productHandle, request.getUrl().toString(), visitedProducts, null, false);
                    return true;
                } else if (UrlMatcher.matchesUrl(request, "/account/login")) {
                    LoyaltyNavigator.openLoginForResult(activity);
                    return true;
                } else if (UrlMatcher.matchesUrl(request, "/account/register")) {
                    LoyaltyNavigator.openSignUpForResult(activity);
                    return true;
                } else if (UrlMatcher.matchesUrl(request, "/blogs")) {
                    AppUtils.openBlogLink(request.getUrl(), activity, Boolean.FALSE);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }


}
