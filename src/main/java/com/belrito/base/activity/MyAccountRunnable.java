/*
 * Runnable that calls goToNextStep on the CommonChooseAdressActivity it was given, so that call
 * can be posted or scheduled.
 */
package com.belrito.base.activity;

/**
 * The address book (opened from my account) has no saved address: it lists none and offers a new one.
 */
public final class MyAccountRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;

    public MyAccountRunnable(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToNextStep();
    }
}
