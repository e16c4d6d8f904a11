/*
 * Wraps one WebView and one listener, both fixed at construction; each method tells that listener
 * about itself.
 */
package loading;

import android.webkit.WebView;

/**
 * Loads a screen's web page and tells its listener when the load starts, when the screen pauses the
 * page and when the screen is done with it.
 */
public class PageLoader {

    public interface Listener {
        void onLoadingStarted(PageLoader loader);

        void onLoadingPaused(PageLoader loader);

        void onLoadingFinished(PageLoader loader);
    }

    private final WebView webView;
    private final Listener listener;

    public PageLoader(WebView webView, Listener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    /**
     * The listener hears the start before loadUrl, so it can show progress first.
     */
    public void load(String url) {
        listener.onLoadingStarted(this);
        webView.loadUrl(url);
    }

    /**
     * The WebView is paused before the listener is told.
     */
    public void pause() {
        webView.onPause();
        listener.onLoadingPaused(this);
    }

    /**
     * Only notifies; the WebView is neither stopped nor destroyed.
     */
    public void finish() {
        listener.onLoadingFinished(this);
    }
}
