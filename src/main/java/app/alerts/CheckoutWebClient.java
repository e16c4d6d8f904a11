/*
 * Drives a checkout page shown in a WebView: it hides the progress bar when a page finishes,
 * scrolls to a configured element, and reacts to URLs as they start loading. A URL containing
 * "thank_you" starts a checkout query answered by a CheckoutCallback that receives this client.
 * While completed is false, other pages re-fetch by the current checkout id. Taps on links are
 * routed: non-network schemes go to other apps through ACTION_VIEW, and when link handling is
 * enabled, product, collection, login, register and blog links open in-app screens. The completed
 * and alipayStarted flags are read by several of these callbacks.
 */
package app.alerts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.handlers.UrlListMatcher;
import app.handlers.UrlMatcher;
import app.shop.api.ShopifyApi;
import app.shop.util.CheckoutOrderQuery;

import org.greenrobot.eventbus.EventBus;
import checkout.CheckoutCallback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.ShopneyProgressBar;
import com.shopify.buy3.b_2;

import events.CartUpdatedEvent;
import graph.QueryCall;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Objects;

public class CheckoutWebClient extends WebViewClient {

    /**
     * When true, refreshCart posts no deferred action and onPageStarted skips the fetch by
     * checkout id; nothing in this class sets it.
     */
    public boolean completed = false;

    public static final int NO_DELAY = 0;

    public ShopneyProgressBar progressBar;
    public Activity activity;
    /**
     * Built once at construction from the shop domain, and compared by exact equality in
     * onPageStarted, so a URL like ".../cart?x=1" does not match.
     */
    public String cartUrl = "https://" + AppSettings.getShop(Realm.getDefaultInstance()).getDomain() + "/cart";
    /**
     * Zero means the configured scroll has not run yet; onPageFinished raises it after injecting
     * the script, so the scroll happens once until the payment-method step resets it.
     */
    public int scrollCount = 0;

    public boolean alipayStarted = false;
    /**
     * Product and collection links that match an entry stay in the web view instead of opening a
     * native screen.
     */
    public ArrayList<String> excludedUrls = new ArrayList<>();

    public CheckoutWebClient( Activity activity, ShopneyProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    /**
     * Posts a CartUpdatedEvent when cart events are enabled; otherwise runs DeferredAction on the
     * UI thread unless checkout is completed.
     */
    public final void refreshCart() {
        if (AppSettings.getSettings(Realm.getDefaultInstance()).isCartEventEnabled()) {
            EventBus.getDefault().post(new CartUpdatedEvent());
        } else if (!completed) {
            this.activity.runOnUiThread(new DeferredAction(this));
        }
    }

    /**
     * Does nothing without a checkout id; the query runs asynchronously and its result goes to
     * CheckoutCallback.
     */
    public final void fetchCheckout() {
        b_2.b1_2 checkout = BelritoApplication.instance.checkout;
        if (checkout != null && checkout.getId() != null) {
            b_2.m8_2 checkoutQuery =
                    b_2.b(CheckoutOrderQuery.mediaFactory);
            QueryCall query = BelritoApplication.instance.getGraphClient().queryGraph(checkoutQuery);
            CheckoutCallback queryCallback = new CheckoutCallback(this);
            ((QueryCall) query).enqueue(queryCallback);
        }
    }

    public final void openOrderScreen() {
        activity.finish();
        // The activity must be a BelritoBaseActivity or this cast throws ClassCastException, after
        // finish has already been called.
        BelritoBaseActivity baseActivity = (BelritoBaseActivity) activity;
        String screenName = AppUtils.getOrderScreenKey();
        Objects.requireNonNull(baseActivity);
        Class<?> checkoutClass = AppUtils.getActivityClass(screenName, true);
        Intent intent = new Intent(activity, checkoutClass);
        // The "from" extra is "review" when review mode is on and "order" otherwise.
        intent.putExtra("from", BelritoApplication.instance.reviewMode.booleanValue() ? "review" : "order");
        activity.startActivity(intent);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);
        // The payment-method step reloads the page, so the element is scrolled to again.
        if (url.contains("step=payment_method")) {

            // Reset scroll count so the configured element is scrolled to again
            // once this page has loaded.
            scrollCount = 0;
        }
        if (scrollCount == 0) {
            String scrollTo =
                    AppSettings.getSettings(Realm.getDefaultInstance()).getCheckoutScrollTarget();
            // A leading "." marks a class name, and the first element with that class is used;
            // otherwise the value is an id with its first "#" removed, so "#total" and "total"
            // both give "total".
            if (scrollTo != null && !TextUtils.isEmpty(scrollTo)) {
                if (scrollTo.startsWith(".")) {
                    // replaceFirst takes a regex, so "." removes the first character, which here
                    // is the dot; ".summary" becomes "summary".
                    view.loadUrl(("javascript:scrollTo(0,document.getElementsByClassName('" + scrollTo.replaceFirst(".", "") + "')[0].offsetTop);"));
                } else {
                    view.loadUrl(("javascript:scrollTo(0,document.getElementById('" + scrollTo.replaceFirst("#", "") + "').offsetTop);"));
                }
                scrollCount++;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Marks Alipay as started and runs DialogTask after 5000 ms on a Handler bound to the
        // calling thread.
        if (url.contains("https://mclient.alipay.com")) {
            alipayStarted = true;
            new Handler().postDelayed(new DialogTask(this, 0),5000L);
        }
        // Reaching the cart page closes the checkout screen, but the checks below still run for
        // this URL.
        if (url.equals(cartUrl)) {
            activity.finish();
        }
        if (url.contains("thank_you")) {
            fetchCheckout();
        } else {
            // Pages other than the thank-you page re-fetch by the checkout id until checkout is
            // completed.
            if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.getId() != null
                    && !completed) {
                ShopifyApi.fetchProductById(BelritoApplication.instance.checkout.getId(), new MainThreadCallback(this));
            }
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (UrlMatcher.matchesUrl(request, "alipays://platformapi/startApp") && !alipayStarted) {
            Uri destination = request.getUrl();
            try {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(destination);
                activity.startActivity(in);
            } catch (Exception ex) {
            }
        } else {
            // Schemes such as tel: or intent-based app links are handed to the system, and the web
            // view never loads them; if no app can handle the link, the exception is dropped.
            if (!URLUtil.isNetworkUrl(request.getUrl().toString())) {
                Uri destination = request.getUrl();
                try {
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setData(destination);
                    activity.startActivity(in);
                } catch (Exception ex) {
                }
                return true;
            }
            if (AppSettings.getSettings(Realm.getDefaultInstance()).isCheckoutLinkHandlingEnabled()) {
                // Product and collection links use the last path segment as the id, so
                // ".../products/shirt" opens product "shirt".
                if (AppUtils.containsPathSegment(request.getUrl(), "products") && !UrlListMatcher.matchesUrlList(request, excludedUrls)) {
                    String productId = request.getUrl().getLastPathSegment();
                    LoyaltyNavigator.openProduct(activity, productId, request.getUrl().toString(), excludedUrls,null,false);
                    return true;
                } else if (AppUtils.containsPathSegment(request.getUrl(), "collections") && !UrlListMatcher.matchesUrlList(request, excludedUrls)) {
                    String id = request.getUrl().getLastPathSegment();
                    LoyaltyNavigator.openCollection(activity, id, request.getUrl().toString(), excludedUrls,null,false);
                    return true;
                } else if (UrlMatcher.matchesUrl(request, "/account/login")) {
                    LoyaltyNavigator.openLogin(activity);
                    return true;
                } else if (UrlMatcher.matchesUrl(request, "/account/register")) {
                    LoyaltyNavigator.openRegister(activity);
                    return true;
                } else if (UrlMatcher.matchesUrl(request, "/blogs")) {
                    AppUtils.openBlogLink(request.getUrl(), activity, false);
                    return true;
                } else {
                    // If link handling is disabled or no rule matches, the web view loads the URL
                    // itself.
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
