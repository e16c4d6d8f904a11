/*
 * Shows a tab's content in a WebView with scripts enabled, loading it as a URL or as inline HTML
 * depending on the content type. The page's bridge call reaches addToBasket on the UI thread.
 * addToBasket asks the app's graph client for the variant node and passes whether it is
 * availableForSale to DetailTabBasketRunnable. The getters and openProduct are the screen's side
 * of the helpers built with this screen.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import app.alerts.AlertDialogHelper;
import app.handlers.DetailTabBasketRunnable;
import app.handlers.DetailTabWebViewClient;
import app.model.Product;
import graph.ApiResult;
import graphql.GraphResponse;
import kotlin.Unit;

/**
 * One info tab of a product: its HTML, or the page its link names (content type "url"), under the
 * tab's title. Store links in the page open native screens (DetailTabWebViewClient); the page can
 * put a product variant in the basket through the "BelritoBasket" script bridge.
 * Extras: "title", "description" (HTML or link), "contentType".
 */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {
    public View progressLayout;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tab_description);
        progressLayout = findViewById(R.id.detail_tab_progress);
        TextView titleTv = findViewById(R.id.detail_tab_title);
        titleTv.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.detail_tab_back).setOnClickListener(v -> onBackPressed());

        String description = getIntent().getStringExtra("description");
        String contentType = getIntent().getStringExtra("contentType");
        webView = findViewById(R.id.detail_tab_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new BasketBridge(), "BelritoBasket");
        // A null content type is passed to the client as an empty string.
        webView.setWebViewClient(new DetailTabWebViewClient(this, contentType == null ? "" : contentType));
        // With no description the page stays blank, but the bridge and the client are already set.
        if (TextUtils.isEmpty(description)) {
            return;
        }
        if ("url".equals(contentType)) {
            webView.loadUrl(description);
        } else {
            // With a null base URL the HTML is loaded as about:blank.
            webView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
        }
    }

    public View getProgressView() {
        return progressLayout;
    }

    public Context getActivityContext() {
        return this;
    }

    public Context getmContext() {
        return this;
    }

    /** Opens the product's detail screen. */
    public void openProduct(Product product) {
        // A null product opens nothing.
        if (product == null) {
            return;
        }
        // The detail screen class is looked up by the "productDetail" key.
        Intent intent = new Intent(this, AppUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", product.getId());
        startActivity(intent);
    }

    public void openProductDetail(Product product) {
        openProduct(product);
    }

    /**
     * Puts one unit of a variant (its numeric or global id) in the basket once the shop says it is
     * for sale; DetailTabBasketRunnable adds it and opens the basket, or hands it back here.
     */
    public void addToBasket(String handle, String title, int position) {
        progressLayout.setVisibility(View.VISIBLE);
        // The handle, numeric or global, is turned into a variant id and requested as a node with
        // the fields from AppUtils.getQueryFields().
        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(),
                new app.shop.api.NodeFields(new graphql.GiftCardRequest(AppUtils.toVariantId(handle)), 0));
        // The answer is delivered on the main looper, so the runnable can touch views directly.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueueOn(new Handler(Looper.getMainLooper()), result -> {
            boolean available = false;
            // available stays false on a failed call, a missing node, or a node whose
            // availableForSale is not true, so an unclear answer counts as not for sale.
            if (result instanceof ApiResult.ApiSuccess && ((ApiResult.ApiSuccess<?>) result).response.data != null) {
                GraphResponse variant = (GraphResponse) ((ApiResult.ApiSuccess<?>) result).response.data.getField("node");
                available = variant != null && Boolean.TRUE.equals(variant.getField("availableForSale"));
            }
            // Both outcomes go through the runnable; the progress view shown above is not hidden
            // here.
            new DetailTabBasketRunnable(this, available, handle, title, position).run();
            return Unit.INSTANCE;
        });
    }

    /** The variant could not be put in the basket: a message names it. */
    public void onAddToBasketFailed(String title, String handle, int position) {
        // The variant's title goes into the message when it is present; otherwise a generic text
        // is used.
        String message = TextUtils.isEmpty(title) ? getString(R.string.detail_tab_add_failed)
                : getString(R.string.detail_tab_add_failed_named, title);
        new AlertDialogHelper(this).showWarningDialog(message, getString(R.string.button_title_ok), null, false);
    }

    /** The page's "add to basket" call: addToBasket(variantId, title, position). */
    public final class BasketBridge {
        @JavascriptInterface
        public void addToBasket(String variantId, String title, int position) {
            // Bridge calls arrive off the UI thread, so the work is posted to it.
            runOnUiThread(() -> DetailTabDescriptionActivity.this.addToBasket(variantId, title, position));
        }
    }
}
