/*
 * onCreate sets the title from the title extra or a default string, and enables JavaScript in the
 * web view. It gives the web view a SizeGuideWebViewClient together with a progress dialog. It
 * then loads either the url extra, made absolute by absoluteUrl, or a minimal HTML page showing
 * the imageUrl extra as a full-width image. The url extra wins when both are given; with neither,
 * the web view stays blank. handledUrls is state shared with the page client.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

import app.handlers.SizeGuideWebViewClient;
import app.model.ShopModel;

/**
 * The size guide of a product: the chart's page (a shop page, resolved against the shop's address
 * when it is a path) or, for a chart that is only an image, the image. Store links in the page open
 * native screens through SizeGuideWebViewClient.
 */
public class SizeGuideActivity extends BelritoBaseActivity {
    /** Links already handed to a native screen; the page client does not route them again. */
    public final ArrayList<String> handledUrls = new ArrayList<>();
    public ObservableWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_guide);
        TextView titleTv = findViewById(R.id.size_guide_title);
        String title = getIntent().getStringExtra("title");
        titleTv.setText(TextUtils.isEmpty(title) ? getString(R.string.size_guide_title) : title);
        findViewById(R.id.size_guide_back).setOnClickListener(v -> onBackPressed());

        webView = findViewById(R.id.size_guide_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        AlertDialog dialog = AppUtils.createProgressDialog(this);
        webView.setWebViewClient(new SizeGuideWebViewClient(this, dialog, webView));

        String url = getIntent().getStringExtra("url");
        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(absoluteUrl(url));
        } else if (!TextUtils.isEmpty(imageUrl)) {
            // The image address is HTML-escaped before it goes inside the quoted src attribute.
            // Zero margin and 100% width fit the image to the view's width.
            webView.loadDataWithBaseURL(null, "<html><body style=\"margin:0\"><img style=\"width:100%\" src=\""
                    + Html.escapeHtml(imageUrl) + "\"/></body></html>", "text/html", "UTF-8", null);
        }
    }

    public Context getActivityContext() {
        return this;
    }

    /** A chart page given as a path ("/pages/size-guide") is a page of the shop. */
    static String absoluteUrl(String url) {
        // Any address that already has a scheme is returned unchanged.
        if (Uri.parse(url).getScheme() != null) {
            return url;
        }
        ShopModel shop = BelritoApplication.instance.getShopSettings();
        // A system property under SHOP_URL_PROPERTY takes precedence over the stored shop domain.
        // With neither value, the path is returned as given.
        String shopUrl = System.getProperty(BelritoApplication.SHOP_URL_PROPERTY, shop != null ? shop.getShopDomain() : null);
        if (TextUtils.isEmpty(shopUrl)) {
            return url;
        }
        if (!shopUrl.contains("://")) {
            shopUrl = "https://" + shopUrl;
        }
        // The given path replaces any path on the shop address, keeping its escapes as written.
        // For example, the shop host with /pages/size-guide gives that host's /pages/size-guide
        // page over https.
        return Uri.parse(shopUrl).buildUpon().encodedPath(url).build().toString();
    }
}
