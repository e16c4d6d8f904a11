/*
 * Click handler that forwards to one of two CommonSearchFilterActivity methods, clearQuery or
 * onBackPressed, picked by the mode fixed at construction. It keeps no state of its own and makes
 * no checks before calling.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonSearchFilterActivity;

public final class SearchFilterClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonSearchFilterActivity activity;

    public SearchFilterClickListener(CommonSearchFilterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // mode 0 is the clear action, any other mode goes back
        switch (this.mode) {
            case 0:
                this.activity.clearQuery();
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
