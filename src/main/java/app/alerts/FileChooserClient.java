/*
 * Answers a page's file input by launching the chooser intent built from the WebView's parameters,
 * with request code 100, from the host Activity or Fragment. It keeps the WebView's callback in
 * filePathCallback until a newer request replaces it.
 */
package app.alerts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class FileChooserClient extends WebChromeClient {

    public ValueCallback<Uri[]> filePathCallback;
    public final Object host;

    public FileChooserClient(Object host) {
        this.host = host;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // clear previous callback if exists
        if (this.filePathCallback != null) {
            // A pending request is completed with null first, so the page's earlier chooser ends
            // as cancelled instead of being dropped unanswered.
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }

        this.filePathCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        try {
            if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, 100);
            } else if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, 100);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            // With no app to take the intent, the callback is dropped and false is returned.
            this.filePathCallback = null;
            return false;
        }
    }
}
