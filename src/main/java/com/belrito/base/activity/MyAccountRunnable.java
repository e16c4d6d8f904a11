package com.belrito.base.activity;

/**
 * The address chooser was opened from my account and no address was chosen: the chooser leaves
 * its loading state and closes, back to my account.
 */
public final class MyAccountRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;

    public MyAccountRunnable(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mProgressBar.setVisibility(android.view.View.GONE);
        activity.finish();
    }
}
