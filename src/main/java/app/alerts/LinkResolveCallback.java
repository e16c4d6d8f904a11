/*
 * Bridges both lookup callbacks back to the UI thread: each result becomes a LinkOpenRunnable
 * carrying the same dialog, handle, list, URL and WebView, with openInApp used as its finishAfter
 * flag.
 */
package app.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

import java.util.ArrayList;

public final class LinkResolveCallback implements ProductResolveListener, CategoryResolveListener {

    public final Activity activity;
    public final AlertDialog dialog;
    public final String handle;
    public final boolean openInApp;
    public final ArrayList failList;
    public final String url;
    public final WebView webView;

    public LinkResolveCallback(Activity activity, AlertDialog dialog, String handle, boolean openInApp, ArrayList failList, String url, WebView webView, int variant) {
        this.activity = activity;
        this.dialog = dialog;
        this.handle = handle;
        this.openInApp = openInApp;
        this.failList = failList;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public void onResolved(boolean found) {
        Activity activity = this.activity;
        AlertDialog dialog = this.dialog;
        String handle = this.handle;
        boolean openInApp = this.openInApp;
        ArrayList failList = this.failList;
        String url = this.url;
        WebView webView = this.webView;
        // runOnUiThread runs the step at once when already on the UI thread and otherwise queues
        // it.
        activity.runOnUiThread(new LinkOpenRunnable(dialog, found, handle, activity, openInApp, failList, url, webView));
    }

    @Override
    public void onFailed(boolean found) {
        Activity activity = this.activity;
        AlertDialog dialog = this.dialog;
        String handle = this.handle;
        boolean openInApp = this.openInApp;
        ArrayList failList = this.failList;
        String url = this.url;
        WebView webView = this.webView;
        activity.runOnUiThread(new LinkOpenRunnable(dialog, found, activity, handle, openInApp, failList, url, webView));
    }
}
