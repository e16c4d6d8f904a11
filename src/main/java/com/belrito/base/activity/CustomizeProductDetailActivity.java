/*
 * Runs customization in stages joined by callbacks. onCreate shows a progress dialog and enables
 * the product; CustomizeRequestCallback brings the answer back to the UI thread;
 * continueCustomization then loads the customizer URL with the product id. The page's JSON enters
 * through OptionsCallback.addToCart and goes to ReviewUpdateTask on the UI thread. applyOptions
 * enables each item's product, showProducts fetches them and counts the answers, and
 * retryAddToBasket runs showProducts again with a higher attempt until MAX_ATTEMPTS. The one
 * progress dialog is shown again at each stage.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.alerts.AlertDialogHelper;
import app.alerts.CategoryResolveListener;
import app.callback.TaggedCallback;
import app.shop.api.CounterResultForwarder;
import app.shop.api.ProductLoader;
import app.task.ReviewUpdateTask;
import model.AppConfig;

/**
 * Product customization (the "zakeke" integration): the product is enabled for customization, then
 * the integration's customizer page (its "customizerUrl" setting) is shown. The page hands back the
 * customized line items as JSON through the "BelritoCustomizer" script bridge; their products are
 * enabled and loaded into the store, then the items go to the basket (tried three times).
 * Extra: "productId", the product's numeric id.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    /** How many times the items' products are loaded before the error shows. */
    private static final int MAX_ATTEMPTS = 3;

    public AlertDialog progressDialog;
    /** Product enabling requests still running for the line items. */
    public int pendingRequestCount;
    public WebView webView;
    public String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_product);
        findViewById(R.id.customize_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.customize_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new OptionsCallback(this), "BelritoCustomizer");

        productId = getIntent().getStringExtra("productId");
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
        // The start time is taken here so that the callback can report how long the enabling
        // request took.
        ProductLoader.enableZakekeProduct(productId, new CustomizeRequestCallback(new ProductsCallback(this), System.currentTimeMillis()));
    }

    /** The product is enabled: the customizer page is loaded. */
    public void continueCustomization(long startTime, long endTime, int attempt) {
        // The dialog is dismissed before the setting is checked, so a missing URL leaves only the
        // warning on screen.
        progressDialog.dismiss();
        String customizerUrl = AppConfig.getIntegrationSetting("zakeke", "customizerUrl");
        if (TextUtils.isEmpty(customizerUrl)) {
            new AlertDialogHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured),
                    getString(R.string.button_title_ok), new androidx.constraintlayout.helper.widget.a_2(this), false);
            return;
        }
        // The id is added as an encoded query parameter after any parameters the configured URL
        // already has; for example, a URL ending in "?lang=en" with id 42 ends in
        // "?lang=en&productId=42".
        webView.loadUrl(Uri.parse(customizerUrl).buildUpon().appendQueryParameter("productId", productId).build().toString());
    }

    /**
     * The customized items' products are enabled for the app, one request each; the listener hears
     * when all are done (ResultRunnable USER_8 counts them down).
     */
    public static void applyOptions(CustomizeProductDetailActivity activity, ArrayList<LineItem> items, CategoryResolveListener listener) {
        // A null or empty list returns before progress shows, and the listener is never called.
        if (items == null || items.isEmpty()) {
            return;
        }
        activity.progressDialog.show();
        // Set to the item count before the first request starts, so each answer counts down from
        // the full total.
        activity.pendingRequestCount = items.size();
        for (LineItem item : items) {
            // Each request gets its own app.dispatch TaggedCallback bound to this screen and the
            // shared listener; this is a different class from the app.callback TaggedCallback used
            // in showProducts.
            app.dispatch.TaggedCallback counted = new app.dispatch.TaggedCallback(activity, listener);
            ProductLoader.enableZakekeProduct(item.productId, counted::onResolved);
        }
    }

    /**
     * Loads the items' products into the store; when all have answered, CustomizeCartTask puts the
     * items in the basket (or comes back to retryAddToBasket). attempt counts the tries so far.
     */
    public void showProducts(ArrayList<LineItem> items, int attempt) {
        progressDialog.show();
        // One counter is shared by every forwarder, and each is given items.size() as its target;
        // with 3 items, the done callback waits for 3 results.
        AtomicInteger counter = new AtomicInteger();
        TaggedCallback done = new TaggedCallback(this, items, attempt);
        for (LineItem item : items) {
            CounterResultForwarder forwarder = new CounterResultForwarder(counter, items.size(), done);
            // Each item's id is converted with AppUtils.toProductId before the fetch.
            ProductLoader.fetchProductById(AppUtils.toProductId(item.productId), found -> forwarder.onResult(found));
        }
    }

    /** The items could not be put in the basket: tried again, and after the last try the error shows. */
    public void retryAddToBasket(ArrayList items, int attempt) {
        // With MAX_ATTEMPTS at 3, attempts 0 and 1 lead to a new try with attempts 1 and 2; at
        // attempt 2 the error shows.
        if (attempt + 1 < MAX_ATTEMPTS) {
            showProducts(items, attempt + 1);
            return;
        }
        new AlertDialogHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured),
                getString(R.string.button_title_ok), null, false);
    }

    /** One customized item of the customizer's answer: the product, its variant and the quantity. */
    public static final class LineItem {
        public String productId;
        public String variantId;
        public int quantity = 1;

        public static String getVariantId(LineItem item) {
            return item.variantId;
        }

        public int getQuantity() {
            // A quantity of zero or below counts as 1.
            return Math.max(1, quantity);
        }
    }

    /** Holds the screen for the callbacks of the customization steps. */
    public static class ProductsCallback {
        public final CustomizeProductDetailActivity outer;

        public ProductsCallback(CustomizeProductDetailActivity outer) {
            this.outer = outer;
        }
    }

    /** The customizer page's script bridge: its "add to cart" hands over the items as JSON. */
    public static final class OptionsCallback extends ProductsCallback {
        /**
         * The same screen as outer, kept under a second name.
         */
        public final CustomizeProductDetailActivity this$0;

        public OptionsCallback(CustomizeProductDetailActivity activity) {
            super(activity);
            this.this$0 = activity;
        }

        /**
         * The WebView calls bridge methods off the UI thread, so the JSON is posted to the UI
         * thread before anything touches the screen.
         */
        @JavascriptInterface
        public void addToCart(String json) {
            this$0.runOnUiThread(new ReviewUpdateTask(this, json));
        }
    }
}
