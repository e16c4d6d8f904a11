/*
 * Shows the "title" extra in the title bar and loads the "url" extra into a WebView. When no url
 * is sent the page is left blank. The close button is handled by ViewClickHandler.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrito.R;

import app.callback.ViewClickHandler;

/**
 * One of the shop's policies (the title and url extras, as the shop's PolicyModel holds them) in a
 * web view under a title bar whose close button finishes the screen.
 */
public class CommonPolicyInfoActivity extends BelritoBaseActivity {
    /** Read by ViewClickHandler; the screen keeps no state in it. */
    public static int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_policy_info);
        ((TextView) findViewById(R.id.policy_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.policy_close).setOnClickListener(new ViewClickHandler(this));
        WebView webView = findViewById(R.id.policy_webview);
        // With a WebViewClient set, links followed from the policy page open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
