/*
 * One listener class serves three controls, chosen by mode. The next button delegates to
 * AddressClickListener kind 0, and the two section controls call the activity's showSection
 * directly.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Address chooser: mode 0 is the next button (the chosen address goes on to review), mode 1 the
 * pick-up section and mode 2 the shipping section of the delivery switch.
 */
public final class AddressNextClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity activity;
    public final int mode;

    public AddressNextClickListener(CommonChooseAdressActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                new AddressClickListener(activity, 0).onClick(view);
                return;
            case 1:
                // The pick-up section passes false and the shipping section true.
                activity.showSection(false);
                return;
            // Any mode other than 0 or 1, for example 5, is handled as the shipping section.
            default:
                activity.showSection(true);
        }
    }
}
