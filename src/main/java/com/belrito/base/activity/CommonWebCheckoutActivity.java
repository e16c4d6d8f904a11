/*
 * Builds the checkout WebView with DOM storage and a CheckoutWebViewClient that is given the
 * progress bar, the back and forward buttons and the navigation bar, so it can update them as
 * pages load. The toolbar buttons share three listener classes, each split by an int kind. The
 * page opened is the web URL of the checkout held by the application, so a checkout must exist
 * before this screen starts.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.alerts.CheckoutWebViewClient;
import app.handlers.WebCheckoutButtonListener;
import app.handlers.WebCheckoutClickListener;
import app.handlers.WebCheckoutLinkListener;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.ShopneyProgressBar;

/**
 * The web checkout: loads the web page of the app's checkout under a toolbar (close, back, forward,
 * share, open in browser, home). CheckoutWebViewClient follows the pages: progress, store links,
 * payment apps, the cart URL and the thank-you page.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    /** The request code of the web checkout screen; the toolbar listeners read it. */
    public static final int REQUEST_CODE = 0;

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_checkout);
        webView = findViewById(R.id.web_checkout_webview);
        ShopneyProgressBar progressBar = findViewById(R.id.web_checkout_progress);
        ImageView backButton = findViewById(R.id.web_checkout_back);
        ImageView forwardButton = findViewById(R.id.web_checkout_forward);
        LinearLayout navigationBar = findViewById(R.id.web_checkout_navigation_bar);

        // The checkout page runs scripts, and the page client injects its own.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new CheckoutWebViewClient(this, progressBar, backButton, forwardButton, navigationBar));

        // Kinds by button: WebCheckoutClickListener 1 is on close and 0 on forward;
        // WebCheckoutButtonListener 0 on back and 1 on share; WebCheckoutLinkListener 1 on browser
        // and 0 on home.
        findViewById(R.id.web_checkout_close).setOnClickListener(new WebCheckoutClickListener(this, 1));
        backButton.setOnClickListener(new WebCheckoutButtonListener(this, 0));
        forwardButton.setOnClickListener(new WebCheckoutClickListener(this, 0));
        findViewById(R.id.web_checkout_share).setOnClickListener(new WebCheckoutButtonListener(this, 1));
        findViewById(R.id.web_checkout_browser).setOnClickListener(new WebCheckoutLinkListener(this, 1));
        findViewById(R.id.web_checkout_home).setOnClickListener(new WebCheckoutLinkListener(this, 0));

        // Loaded last, after the client and listeners are attached, so the client sees the first
        // page load.
        webView.loadUrl(BelritoApplication.instance.checkout.getWebUrl());
    }
}
