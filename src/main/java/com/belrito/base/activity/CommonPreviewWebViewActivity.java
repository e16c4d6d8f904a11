/*
 * Loads the "url" extra into a WebView with JavaScript enabled and exposes this activity to the
 * page as window.android. PreviewWebViewClient handles navigation. Scripts on the page call
 * onUrlChange, which records the address and hides the progress view. Back simply finishes the
 * screen, and the create button goes to ViewClickHandler.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belrito.R;

import app.callback.ViewClickHandler;
import app.handlers.PreviewWebViewClient;

/**
 * A preview web page (the url extra): product, order and discount links open in the app, and the
 * page reports each address it reaches, which ends the progress. The create button opens another
 * copy of the screen for a new push notification.
 */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {
    /** Read by ViewClickHandler; the screen keeps no state in it. */
    public static int id;

    public View progressView;
    public WebView webView;
    /** The address the page last reported. */
    public String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_preview_webview);
        progressView = findViewById(R.id.preview_progress);
        webView = findViewById(R.id.preview_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Exposing the activity lets scripts on any page this WebView loads call its
        // @JavascriptInterface methods; here that is only onUrlChange.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new PreviewWebViewClient(this));
        findViewById(R.id.preview_back).setOnClickListener(v -> finish());
        findViewById(R.id.preview_create).setOnClickListener(new ViewClickHandler(this));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Called by the page (window.android) when a load finished. */
    @JavascriptInterface
    public void onUrlChange(String url) {
        // JavaScript interface calls arrive on a WebView background thread, so the field write and
        // the view change are moved to the UI thread.
        runOnUiThread(() -> {
            currentUrl = url;
            progressView.setVisibility(View.GONE);
        });
    }
}
