/*
 * Switches the showcase web screen in and out of fullscreen when the video chrome client reports a
 * change. Entering sets two window flags and hides the toolbar. Leaving clears the same flags,
 * removes the content padding and shows the toolbar again.
 */
package app.handlers;

import android.view.View;
import android.view.WindowManager;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import app.alerts.VideoWebChromeClient;
import com.belrito.R;

public class FullscreenModeCallback implements VideoWebChromeClient.FullscreenListener {
    public final CommonShowcaseUrlActivity activity;

    public FullscreenModeCallback(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        if(fullscreen) {
            WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
            // FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON
            attributes.flags |= 0x400;
            attributes.flags |= 0x80;
            this.activity.getWindow().setAttributes(attributes);
            // The toolbar may not be in the layout, so it is looked up and null-checked before its
            // visibility is changed.
            if(this.activity.findViewById(R.id.toolbar) != null) {
                this.activity.findViewById(R.id.toolbar).setVisibility(View.GONE);
            }

            return;
        }

        this.activity.contentLayout.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        // -1025 is the bitwise complement of 0x400 and -129 is that of 0x80, so these two lines
        // clear exactly the bits set when entering fullscreen.
        attributes.flags &= -1025;
        attributes.flags &= -129;
        this.activity.getWindow().setAttributes(attributes);
        if(this.activity.findViewById(R.id.toolbar) != null) {
            this.activity.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        }
    }
}
