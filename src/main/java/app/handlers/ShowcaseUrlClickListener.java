/*
 * Toolbar click handler for the showcase web page screen. Mode 0 opens the web view's current URL
 * through an ACTION_VIEW intent. Any other mode steps the web view back one page when it has
 * history, and does nothing otherwise.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

public final class ShowcaseUrlClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseUrlClickListener(CommonShowcaseUrlActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode != 0) {
            CommonShowcaseUrlActivity backActivity = this.activity;
            if (backActivity.webView.canGoBack()) {
                backActivity.webView.goBack();
                return;
            }
            return;
        }
        // Opens the current page in an external viewer
        CommonShowcaseUrlActivity urlActivity = this.activity;
        // Any exception is swallowed, so the click has no effect. Examples are a null URL making
        // Uri.parse throw, or no app able to handle the intent.
        try {
            urlActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(urlActivity.webView.getUrl())));
        } catch (Exception e) {
        }
    }
}
