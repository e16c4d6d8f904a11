/*
 * Handles two toolbar clicks on the showcase web screen by mode. Mode 0 shares the current page
 * URL through the system chooser; any other mode moves the web view forward when its history
 * allows.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import java.util.Objects;

public final class ShowcaseUrlClickListener2 implements View.OnClickListener {
    public final int mode;
    public final CommonShowcaseUrlActivity activity;

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                CommonShowcaseUrlActivity showcaseActivity = this.activity;
                Objects.requireNonNull(showcaseActivity);
                try {
                    // Any exception while building or starting the share Intent is swallowed, so a
                    // failing share leaves the screen as it was and shows no message.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    String url = showcaseActivity.webView.getUrl();
                    intent.putExtra("android.intent.extra.SUBJECT", "subject here");
                    // The subject is fixed text; only the TEXT extra carries the page URL.
                    intent.putExtra("android.intent.extra.TEXT", url);
                    showcaseActivity.startActivity(Intent.createChooser(intent, "Sharing Options"));
                }
                catch(Exception ignored) {
                }

                return;
            }
            default: {
                CommonShowcaseUrlActivity showcaseActivity = this.activity;
                // The check makes a tap with no forward history do nothing.
                if(showcaseActivity.webView.canGoForward()) {
                    showcaseActivity.webView.goForward();
                }
            }
        }
    }

    public ShowcaseUrlClickListener2(CommonShowcaseUrlActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
