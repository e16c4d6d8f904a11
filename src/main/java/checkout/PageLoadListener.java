/*
 * Watches the address screen's web view and, each time a page finishes loading, hands a task built
 * from this client to the activity's UI thread.
 */
package checkout;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.tasks.EmptyResultTask;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Follows the address screen's hidden checkout page: once a page has loaded, the screen's
 * progress bar is hidden on the main thread (EmptyResultTask kind 17).
 */
public final class PageLoadListener extends WebViewClient {
    public final CommonChooseAdressActivity fragment;

    public PageLoadListener(CommonChooseAdressActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        fragment.runOnUiThread(new EmptyResultTask(this));
    }
}
