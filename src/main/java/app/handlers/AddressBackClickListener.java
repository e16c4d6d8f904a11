/*
 * Both modes behave the same: each click is forwarded to a new AddressClickListener of kind 1, so
 * what leaving the screen involves is decided there and not here.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Back arrow of the address chooser: mode 0 (opened from review or the account) and mode 1 (the
 * checkout flow) both leave the screen.
 */
public final class AddressBackClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity activity;
    public final int mode;

    public AddressBackClickListener(CommonChooseAdressActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        new AddressClickListener(activity, 1).onClick(view);
    }
}
