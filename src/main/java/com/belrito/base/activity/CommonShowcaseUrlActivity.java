/*
 * Sets up a WebView with scripts enabled, with ShowcaseWebViewClient for navigation and
 * VideoWebChromeClient for full-screen video, then starts the page through PageLoader with the
 * "url" extra. The public fields (buttons, progress bar, nativeNavigation, loading, handledUrls)
 * are the state read and changed by the listener and callback classes built with this screen.
 * onActivityResult hands the picker's result to the chrome client's pending file callback. Back
 * presses leave full-screen video first, then web history, then the screen. PageLoader is paused
 * with the screen and finished when the screen is destroyed.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belrito.R;

import java.util.ArrayList;

import app.alerts.VideoWebChromeClient;
import app.handlers.FullscreenModeCallback;
import app.handlers.ShowcaseUrlCallback;
import app.handlers.ShowcaseUrlClickListener;
import app.handlers.ShowcaseUrlClickListener2;
import app.handlers.ShowcaseWebViewClient;
import loading.PageLoader;

/**
 * A showcase item's web page (the url extra) inside the app: shop links open native screens
 * (always with the nativeNavigation extra, else by the shop setting), web video plays full screen,
 * file inputs open the picker; the toolbar closes, shares and opens the page outside, and back and
 * forward buttons show once there is history.
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {

    public WebView webView;
    public View progressBar;
    public ImageView backButton;
    public ImageView forwardButton;
    public View contentLayout;
    public boolean nativeNavigation;
    /**
     * Set true just before the first load; its later value is up to the classes given this screen.
     */
    public boolean loading;
    /** Shop links that could not be opened natively; they load in the page instead. */
    public final ArrayList<String> handledUrls = new ArrayList<>();

    private VideoWebChromeClient chromeClient;
    private PageLoader pageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_showcase_url);
        webView = findViewById(R.id.showcase_url_webview);
        progressBar = findViewById(R.id.showcase_url_progress);
        backButton = findViewById(R.id.showcase_url_back);
        forwardButton = findViewById(R.id.showcase_url_forward);
        contentLayout = findViewById(R.id.showcase_url_content);
        nativeNavigation = getIntent().getBooleanExtra("nativeNavigation", false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Lets embedded video start without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new ShowcaseWebViewClient(this));
        chromeClient = new VideoWebChromeClient(this, contentLayout, (ViewGroup) findViewById(R.id.showcase_url_video));
        chromeClient.fullscreenListener = new FullscreenModeCallback(this);
        webView.setWebChromeClient(chromeClient);

        findViewById(R.id.showcase_url_close).setOnClickListener(v -> finish());
        // One listener class serves two buttons, told apart by the second argument:
        // ShowcaseUrlClickListener kind 0 is on the browser button and 1 on back;
        // ShowcaseUrlClickListener2 splits share (0) and forward (1) the same way.
        findViewById(R.id.showcase_url_browser).setOnClickListener(new ShowcaseUrlClickListener(this, 0));
        backButton.setOnClickListener(new ShowcaseUrlClickListener(this, 1));
        findViewById(R.id.showcase_url_share).setOnClickListener(new ShowcaseUrlClickListener2(this, 0));
        forwardButton.setOnClickListener(new ShowcaseUrlClickListener2(this, 1));

        // The progress bar and the loading flag are set before PageLoader starts, so its callback
        // finds the screen in the loading state.
        progressBar.setVisibility(View.VISIBLE);
        loading = true;
        pageLoader = new PageLoader(webView, new ShowcaseUrlCallback(this));
        pageLoader.load(getIntent().getStringExtra("url"));
    }

    /** Shows the back and forward buttons once the page has history. */
    public void showNavigationButtons() {
        findViewById(R.id.showcase_url_navigation).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 answers the web file chooser. The pending callback gets one parsed value,
        // which is null when the picker was cancelled, and is then cleared so the next chooser
        // starts fresh.
        if (requestCode == 100 && chromeClient.filePathCallback != null) {
            chromeClient.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            chromeClient.filePathCallback = null;
        } else if ((requestCode == 600 || requestCode == 500) && webView.canGoBack()) {
            // Back from the native login or sign-up that a page link opened: the page leaves the
            // web form it had started to load for the page that linked there.
            webView.goBack();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes full-screen video first, then steps back in web history, and leaves the
        // screen only when neither applies.
        if (chromeClient.isCustomViewShown) {
            chromeClient.onHideCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Pausing goes through PageLoader, while resuming calls webView.onResume directly.
        pageLoader.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // PageLoader is finished before the activity's own teardown.
        pageLoader.finish();
        super.onDestroy();
    }
}
