package app.handlers;

import com.belrito.base.activity.CustomizeProductDetailActivity;

// Runnable that calls onBackPressed() on the customize screen; the mode does not change what it does.
public final class CustomizeBackTask implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final int mode;

    public CustomizeBackTask(CustomizeProductDetailActivity customizeProductDetailActivity, int mode) {
        this.mode = mode;
        this.activity = customizeProductDetailActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every mode goes back; the mode field is kept but not read.
        this.activity.onBackPressed();
    }
}
