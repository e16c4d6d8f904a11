/*
 * Loads the "url" extra into a WebView that allows scripts and autoplay and has a plain
 * WebChromeClient, and ties the WebView to the screen's lifecycle.
 */
package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

import app.callback.ViewClickHandler;

/**
 * A product's external video (the embed url of a YouTube or Vimeo video, extra "url") in a web
 * view; the close button goes back (ViewClickHandler kind 19).
 */
public class ExternalVideoActivity extends BelritoBaseActivity {
    /** Read by ViewClickHandler; the screen keeps no state in it. */
    public static int id;

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_video);
        findViewById(R.id.external_video_close).setOnClickListener(new ViewClickHandler(this));
        webView = findViewById(R.id.external_video_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the embedded player start without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        String url = getIntent().getStringExtra("url");
        // A missing extra leaves the view blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onPause() {
        // Pausing the WebView with the screen pauses what it can, such as playback and scripts,
        // and onResume restarts it.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before the activity's teardown; the WebView must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
