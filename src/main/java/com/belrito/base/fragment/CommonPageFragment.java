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
import app.dispatch.TaggedCallback;
import app.model.PageItem;
import app.shop.api.ShopifyApi;

/**
 * A shop page (the menu entry's target value is its handle): the page is fetched and stored, then
 * its web address loads in a web view whose back/forward bar hides while scrolling down.
 */
public class CommonPageFragment extends BaseFragment {
    /** Read by the tasks this screen runs; the screen keeps no state in it. */
    public static int $r8$clinit;

    public PageItem page;
    public ObservableWebView webView;
    public View bottomBar;
    public boolean toolbarHiding;
    public long animationDuration = 300L;

    private FileChooserClient chromeClient;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_page, container, false);
        webView = view.findViewById(R.id.page_webview);
        bottomBar = view.findViewById(R.id.page_bottom_bar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        chromeClient = new FileChooserClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setScrollListener(new ActionCallback(this));
        view.findViewById(R.id.page_back).setOnClickListener(v -> {
            if (webView.canGoBack()) webView.goBack();
        });
        view.findViewById(R.id.page_forward).setOnClickListener(v -> {
            if (webView.canGoForward()) webView.goForward();
        });
        String handle = getArguments() != null ? getArguments().getString("categoryId") : null;
        ShopifyApi.fetchPageByHandle(handle, new TaggedCallback(this, handle));
        return view;
    }

    /** Brings the back/forward bar back after scrolling hid it. */
    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.setTranslationY(bottomBar.getHeight());
        bottomBar.animate().translationY(0).setDuration(animationDuration).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && chromeClient.filePathCallback != null) {
            chromeClient.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            chromeClient.filePathCallback = null;
        }
    }
}
