/*
 * Loads the current checkout's web URL into a WebView with JavaScript and DOM storage enabled,
 * adding a step parameter for the contact-information step. The option, shipping and continue
 * buttons are handled by listener classes bound to this activity. Without a checkout nothing is
 * loaded and the page stays blank.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.handlers.ContinueClickListener;
import app.handlers.PickUpOptionClickListener;
import app.handlers.ShippingButtonClickListener;

/**
 * Store pick-up in the checkout's web page: the page is shown with buttons that choose the stored
 * pick-up location, press the shipping option and continue.
 */
public class CommonPickUpActivity extends BelritoBaseActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up);
        webView = findViewById(R.id.pickUpWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient makes links followed on the page load inside this WebView
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.pickUpBackIv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.pickUpOptionBtn).setOnClickListener(new PickUpOptionClickListener(this));
        findViewById(R.id.pickUpShippingBtn).setOnClickListener(new ShippingButtonClickListener(this));
        findViewById(R.id.pickUpContinueBtn).setOnClickListener(new ContinueClickListener(this));
        if (BelritoApplication.instance.checkout != null) {
            // The step parameter is joined with "&", so the checkout's web URL is expected to
            // already contain a query part.
            webView.loadUrl(BelritoApplication.instance.checkout.getWebUrl() + "&step=contact_information");
        }
    }
}
