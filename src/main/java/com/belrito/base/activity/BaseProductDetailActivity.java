/*
 * Shared base of the product detail screens. It registers with EventBus for the screen's lifetime,
 * finds the views common to each theme's layout, and offers helpers for instalments, descriptions,
 * metafields and tabs. setupViews must run after setContentView and before anything reads the view
 * fields. Adding to the basket starts from variantSelector: the product is fetched again by id
 * through ProductLoader, with a BackendResponseTask that carries the dialog, the ids and a retry
 * count. retryAddToBasket repeats that fetch with a higher count. DescriptionLinkClient routes
 * links inside the description, resolving product and collection handles before a screen opens.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.content.Intent;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import app.model.PageItem;
import model.MetafieldReference;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.belrito.R;
import com.belrito.base.CommonVariant;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.alerts.ActivityTask;
import app.alerts.AppSettings;
import app.callbacks.BackendResponseTask;
import app.handlers.ProductDialogCallback;
import app.shop.api.ProductLoader;
import graphql.GiftCardRequest;
import app.model.AppConfig;
import app.model.InstalmentConfig;
import app.model.Product;
import app.model.ProductMetafield;
import app.model.Variant;

/**
 * Base of the product detail screens: the views every theme's detail layout shares, the instalment
 * row, the plain description tab, metafield lookups and the add-to-basket retry.
 */
public class BaseProductDetailActivity extends BelritoBaseActivity {

    /** Request code of the product and category screens opened from a product's links. */
    public static final int REQUEST_CODE = 1;

    /** Volley queue of the size service, made on first use. */
    public RequestQueue requestQueue;

    // The shared views, found by setupViews() in the theme's layout; other classes reach the
    // theme's pager, reveal image and recommended section under these names.
    public ViewPager viewPager;
    public View contentView;
    public View loadingView;
    public TextView recommendedTitle;
    public RecyclerView recommendedRecycler;
    public ProgressBar recommendedProgress;

    /** The screen's variant selector, set when the selector is made. */
    public CommonVariant variantSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screens take the variant, media and quick-add events while they exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the register in onCreate, so no events
        // reach a screen that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Looks up the shared views; called right after setContentView. */
    public void setupViews() {
        // findViewById returns null for ids missing from a theme's layout, so any of these fields
        // may stay null.
        viewPager = findViewById(R.id.image_pager);
        // The pager is the content revealed after the entry animation; the animation image is the
        // stand-in shown while it loads.
        contentView = viewPager;
        loadingView = findViewById(R.id.animationImage);
        recommendedTitle = findViewById(R.id.recommendedProductsRecyclerTitle);
        recommendedRecycler = findViewById(R.id.relatedProductsRecycler);
        recommendedProgress = findViewById(R.id.recommendedProgress);
    }

    public Context currentContext() {
        // Returns this activity, as getContext does, for callers that expect either name.
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Handler uiHandler() {
        // getHandler comes from BelritoBaseActivity.
        return getHandler();
    }

    /** The adapter of the recommended products list. */
    public RecyclerView.Adapter getRecommendedAdapter() {
        // Null when the recycler is missing from the layout or has no adapter yet.
        return recommendedRecycler != null ? recommendedRecycler.getAdapter() : null;
    }

    /**
     * Shows the instalment row when instalments are on: the configured title and icon, with the
     * price written into a "{price}" placeholder of the title.
     */
    public void bindInstalment(LinearLayout layout, Double price, String currency, BelritoTextView title, ImageView image) {
        // The row shows only when the app config exists, instalments are on, and the instalment
        // config is enabled with a non-empty title; otherwise the whole row is hidden.
        AppConfig appConfig = AppSettings.getGeneralSettings(null);
        InstalmentConfig config = appConfig != null && appConfig.isInstalmentsEnabled() ? appConfig.getInstalmentConfig() : null;
        if (config == null || !config.isEnabled() || TextUtils.isEmpty(config.getTitle())) {
            layout.setVisibility(View.GONE);
            return;
        }
        // A null price is formatted as 0.0, so the title still fills its placeholder.
        String amount = AppUtils.formatPrice(String.valueOf(price != null ? price : 0.0), currency);
        if (title != null) {
            // Every "{price}" in the title is replaced, so "Pay 3 x {price}" gets the formatted
            // amount in place of the placeholder.
            title.setText(config.getTitle().replace("{price}", amount));
        }
        if (image != null) {
            if (TextUtils.isEmpty(config.getIconUrl())) {
                // Without an icon only the image hides; the row itself still shows.
                image.setVisibility(View.GONE);
            } else {
                Glide.with(this).load(config.getIconUrl()).into(image);
            }
        }
        layout.setVisibility(View.VISIBLE);
        // A click listener is set only when a link is configured; otherwise any earlier listener
        // is left as it was.
        if (!TextUtils.isEmpty(config.getUrl())) {
            layout.setOnClickListener(v -> AppUtils.openUrl(this, config.getUrl()));
        }
    }

    /** Without configured tabs, the product description is shown in the web view under the tabs. */
    public void setupLegacyTabs(Product product, WebView webView, LinearLayout collection) {
        // Delegates entirely, and the collection receives the web view.
        setProductDescription(product, webView, collection);
    }

    /** The product's description in the web view, which joins the collection when one is given. */
    public void setProductDescription(Product product, WebView webView, @Nullable ViewGroup collection) {
        // The HTML description is preferred; when it is empty, the plain description is loaded as
        // HTML instead.
        String html = product.getHtmlDescription();
        if (TextUtils.isEmpty(html)) {
            html = product.getDescription();
        }
        if (TextUtils.isEmpty(html)) {
            // With neither description, the web view is left untouched and never added.
            return;
        }
        webView.setWebViewClient(new DescriptionLinkClient());
        // A null base URL loads the HTML with no origin; DescriptionLinkClient handles taps on its
        // links.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        if (collection == null) {
            return;
        }
        // The web view must not already have a parent, because addView throws
        // IllegalStateException for a view that has one.
        collection.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        collection.setVisibility(View.VISIBLE);
    }

    /** The value of the product's metafield namespace.key, or "" when it has none. */
    public String getMetafieldValue(Product product, String namespace, String key) {
        // The first match wins and null entries are skipped; a null value and a missing metafield
        // both give an empty string.
        if (product.getMetafields() != null) {
            for (ProductMetafield metafield : product.getMetafields()) {
                if (metafield != null && namespace.equals(metafield.getNamespace()) && key.equals(metafield.getKey())) {
                    return metafield.getValue() != null ? metafield.getValue() : "";
                }
            }
        }
        return "";
    }

    /** A list as one query parameter value: its items joined with commas. */
    public String toQueryValue(List<String> values) {
        // A null list gives an empty string, and a list of a and b gives a,b with no escaping.
        return values == null ? "" : TextUtils.join(",", values);
    }

    /**
     * Adds the chosen variant behind the progress dialog: the product is fetched again
     * (BackendResponseTask kind 1) and ProductAlertTask adds one unit and opens the basket. Without a
     * chosen variant, or for more than one unit, the variant picker opens with the quantity and the
     * chosen options (kind 2). A sold-out variant gets the "inform me" answer when stock alerts are on.
     */
    public void addToBasket() {
        // Nothing happens until the screen has a variant selector.
        if (variantSelector == null) {
            return;
        }
        Product product = variantSelector.product;
        Variant variant = variantSelector.getSelectedVariant();
        int quantity = getQuantity();
        // A chosen but sold-out variant never reaches a fetch; when stock alerts are off, the tap
        // does nothing.
        if (variant != null && !variant.isAvailableForSale()) {
            AppConfig appConfig = AppSettings.getGeneralSettings(null);
            if (appConfig != null && appConfig.isStockAlertEnabled()) {
                runOnUiThread(new androidx.constraintlayout.helper.widget.a_2((android.app.Activity) this));
            }
            return;
        }
        // The dialog is shown before either fetch starts and is passed into that fetch's task.
        AlertDialog dialog = AppUtils.createProgressDialog(this);
        dialog.show();
        // A missing variant or a quantity above one takes the picker route even when a variant is
        // chosen; one unit of a chosen variant takes the direct route below.
        if (variant == null || quantity > 1) {
            String[] options = null;
            if (variant != null) {
                // Copies the option values in the variant's order; with no variant, the array
                // stays null.
                options = new String[variant.getOptions().size()];
                for (int i = 0; i < options.length; i++) {
                    options[i] = variant.getOptions().get(i).getValue();
                }
            }
            // The Context cast selects the BackendResponseTask constructor used for the picker
            // route.
            ProductLoader.fetchProductByNodeId(new GiftCardRequest(product.getId()), new BackendResponseTask((Context) this, dialog, product, quantity, options));
            return;
        }
        // The button's loader plays over it while the product is checked (AddToCartAnimationListener).
        com.airbnb.lottie.LottieAnimationView animation = findViewById(R.id.addToCartAnimation);
        if (animation != null) {
            animation.setVisibility(View.VISIBLE);
            animation.playAnimation();
        }
        // The retry count starts at 0 here; each call of retryAddToBasket raises it by one.
        ProductLoader.fetchProductByNodeId(new GiftCardRequest(product.getId()), new BackendResponseTask(this, dialog, variant.getId(), product.getId(), 0));
    }

    /** The quantity in the screen's amount field, 1 when it holds none. */
    public int getQuantity() {
        // 0 or -2 become 1 through max, and text such as "abc" becomes 1 through the catch. A
        // missing amount field also ends in the catch, as a NullPointerException.
        TextView amount = findViewById(R.id.amount);
        try {
            return Math.max(1, Integer.parseInt(amount.getText().toString()));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** Moves the amount field by one, never below 1. */
    public void changeQuantity(int delta) {
        TextView amount = findViewById(R.id.amount);
        // With 1 shown, a delta of -1 keeps 1; with 3 shown, +1 gives 4.
        amount.setText(String.valueOf(Math.max(1, getQuantity() + delta)));
    }

    /**
     * After a failed check of the product the add is tried again; the fourth failure shows the
     * error (ActivityTask 0).
     */
    public void retryAddToBasket(String productId, String variantId, int retryCount) {
        // A count of 2 fetches again with 3; a count of 3 gives 4, which is above 3, so the error
        // task runs instead of a fifth fetch.
        if (retryCount + 1 > 3) {
            runOnUiThread(new ActivityTask(this, 0));
            return;
        }
        AlertDialog dialog = AppUtils.createProgressDialog(this);
        dialog.show();
        // Here the id goes through AppUtils.toProductId, while the first fetch uses the product's
        // id as it is.
        ProductLoader.fetchProductByNodeId(new GiftCardRequest(AppUtils.toProductId(productId)), new BackendResponseTask(this, dialog, variantId, productId, retryCount + 1));
    }

    /** The name of the stored theme ("theme1", "theme4", ...), "" when none is stored. */
    public String getThemeName() {
        app.model.ThemeModel theme = AppSettings.getThemeConfig(null);
        // Also empty when the stored theme has no name.
        return theme != null && theme.themeName != null ? theme.themeName : "";
    }

    /** Opens a product tab's content on its own screen: its title, HTML (or link) and content type. */
    public void showTabDetail(String title, String html, String type) {
        // The screen is named by a class string, so it is resolved only when the activity starts.
        startActivity(new Intent().setClassName(this, "com.belrito.base.activity.DetailTabDescriptionActivity")
                .putExtra("title", title)
                .putExtra("description", html)
                .putExtra("contentType", type));
    }

    /**
     * One part ("title", "description" or "link") of a configured tab: a page tab (PAGEID, or
     * PAGEREF_METAFIELD whose metafield holds the page id) reads the stored page, a METAFIELD tab
     * the product's metafield; the tab's own title wins over the page's.
     */
    public String getTabContent(Product product, MetafieldReference tab, String part) {
        String pageId = null;
        // A PAGEID tab's page number is turned into the page's global id; a PAGEREF_METAFIELD tab
        // reads the id from the product's metafield, which may be empty.
        if ("PAGEID".equals(tab.type) && tab.data != null) {
            pageId = "gid://shopify/Page/" + tab.data.pageId;
        } else if ("PAGEREF_METAFIELD".equals(tab.type) && tab.data != null && tab.data.namespace != null && tab.data.key != null) {
            pageId = getMetafieldValue(product, tab.data.namespace, tab.data.key);
        }
        // An empty id leaves page null without a lookup.
        PageItem page = TextUtils.isEmpty(pageId) ? null : AppSettings.findPage(pageId);
        switch (part) {
            case "title":
                // A non-empty tab title wins; without a page, the tab's title is returned even
                // when it is empty or null.
                return !TextUtils.isEmpty(tab.title) || page == null ? tab.title : page.title;
            case "description":
                // Page content comes before metafield and literal data, whatever the tab type.
                if (page != null) {
                    return page.bodyHtml;
                }
                if ("METAFIELD".equals(tab.type) && tab.metafield != null && tab.metafield.namespace != null && tab.metafield.key != null) {
                    return getMetafieldValue(product, tab.metafield.namespace, tab.metafield.key);
                }
                // Otherwise the tab's literal value is used, or null when the tab has no data.
                return tab.data != null ? tab.data.value : null;
            default:
                // Any part other than title or description, link included, returns the page's
                // link, or null without a page.
                return page != null ? page.link : null;
        }
    }

    /**
     * The Kiwi Sizing answer for the product (CallbackDispatcher kind 6): the size chart row shows
     * when the service has a chart for it and stays hidden otherwise.
     */
    public static class KiwiListener implements kiwi.KiwiCallback {
        public final View sizeChartLy;

        public KiwiListener(View sizeChartLy) {
            this.sizeChartLy = sizeChartLy;
        }

        @Override
        public void onKiwiResult(boolean found) {
            // When found is false the row is hidden entirely and takes no space.
            sizeChartLy.setVisibility(found ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens the detail screen of another product (a link in this product's content). */
    public void openProduct(Product product) {
        Intent intent = new Intent(this, AppUtils.getActivityClass("productDetail", true));
        // Only the product id travels in the intent.
        intent.putExtra("productId", product.getId());
        startActivity(intent);
    }

    /** Opens the product list of a category ("all" for every product). */
    public void openCategory(String categoryId) {
        Intent intent = new Intent(this, CommonCategoryActivity.class);
        // The category id is passed as given, including the value "all".
        intent.putExtra("categoryId", categoryId);
        startActivity(intent);
    }

    /**
     * The description's links: a product or collection link is looked up by its handle behind the
     * progress dialog and opened in the app (ProductDialogCallback); any other link opens outside.
     */
    public class DescriptionLinkClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, android.webkit.WebResourceRequest request) {
            android.net.Uri uri = request.getUrl();
            // The handle is the last path segment, so a link ending in /products/blue-shirt gives
            // blue-shirt.
            String handle = uri.getLastPathSegment();
            boolean product = AppUtils.containsPathSegment(uri, "products");
            // A link with no last segment, or whose path names neither products nor collections,
            // opens outside. Returning true keeps the web view from loading it itself.
            if (TextUtils.isEmpty(handle) || !product && !AppUtils.containsPathSegment(uri, "collections")) {
                openUri(uri);
                return true;
            }
            AlertDialog dialog = AppUtils.createProgressDialog(BaseProductDetailActivity.this);
            dialog.show();
            // The last argument tells the callback which kind was looked up: 0 for a product and 1
            // for a collection.
            ProductDialogCallback callback = new ProductDialogCallback(BaseProductDetailActivity.this, dialog, handle, uri, product ? 0 : 1);
            if (product) {
                ProductLoader.getProductByHandle(handle, callback);
            } else {
                // A collection link is looked up through the products tagged with its handle.
                app.shop.api.ShopifyApi.fetchProductsByTag(handle, callback);
            }
            return true;
        }
    }

    /** Opens a link that no screen of the app shows. */
    public void openUri(android.net.Uri uri) {
        // The whole URI is passed on as a string.
        AppUtils.openUrl(this, uri.toString());
    }
}
