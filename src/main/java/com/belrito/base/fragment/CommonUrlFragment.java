/*
 * Loads the "categoryId" argument as a web address into an ObservableWebView that has JavaScript
 * and DOM storage turned on, with a back/forward bar below it. onCreateView wires the views, the
 * web and chrome clients and the scroll listener, then calls load; subclasses can replace load and
 * scrollListener. showBottomBar slides the bar back into view. A file-chooser result comes back
 * through onActivityResult, which hands it to the chrome client's pending callback once.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.view.ObservableWebView;

import app.alerts.FileChooserClient;
import app.callbacks.ActionCallback;

/**
 * A web address (the menu entry's target value) in a web view whose back/forward bar hides while
 * scrolling down; CommonPageFragment shows a shop page in the same view.
 */
public class CommonUrlFragment extends BaseFragment {

    public ObservableWebView webView;
    public View bottomBar;
    public boolean toolbarHiding;
    /**
     * Length in milliseconds of the slide-in in showBottomBar.
     */
    public long animationDuration = 300L;

    /**
     * Kept as a field so onActivityResult can reach the filePathCallback that the chooser left
     * pending.
     */
    private FileChooserClient chromeClient;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_url, container, false);
        webView = view.findViewById(R.id.url_webview);
        bottomBar = view.findViewById(R.id.url_bottom_bar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes followed links load in this web view instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        chromeClient = new FileChooserClient(this);
        webView.setWebChromeClient(chromeClient);
        // Taken from scrollListener() so a subclass can supply its own listener; the default one
        // is given this fragment.
        webView.setScrollListener(scrollListener());
        view.findViewById(R.id.url_back).setOnClickListener(v -> {
            if (webView.canGoBack()) webView.goBack();
        });
        view.findViewById(R.id.url_forward).setOnClickListener(v -> {
            if (webView.canGoForward()) webView.goForward();
        });
        // With no arguments or no "categoryId" key this passes null, and load then leaves the web
        // view empty.
        load(getArguments() != null ? getArguments().getString("categoryId") : null);
        return view;
    }

    protected ActionCallback scrollListener() {
        return new ActionCallback(this);
    }

    /** Loads the entry's target value, here a web address (CommonPageFragment: a page handle). */
    protected void load(String url) {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Brings the back/forward bar back after scrolling hid it. */
    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        // Starting one bar-height down puts the bar just below its resting place, so the animation
        // slides it up into view. Before layout the height is 0 and the bar simply appears.
        bottomBar.setTranslationY(bottomBar.getHeight());
        bottomBar.animate().translationY(0).setDuration(animationDuration).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with a callback still pending is handled here. parseResult gives
        // null for a cancelled result, and the callback is cleared after this single delivery.
        if (requestCode == 100 && chromeClient.filePathCallback != null) {
            chromeClient.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            chromeClient.filePathCallback = null;
        }
    }
}
