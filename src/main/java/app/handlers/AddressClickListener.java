/*
 * One listener class serves two buttons of the address chooser, told apart by the mode fixed at
 * construction. onClick only forwards to the activity, so the continue and back behaviour itself
 * lives in proceed() and onBackPressed().
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

// Click listener for the address chooser: 0 = continues with "review"; otherwise goes back.
public final class AddressClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity activity;
    public final int mode;

    public AddressClickListener(CommonChooseAdressActivity commonChooseAdressActivity, int mode) {
        this.mode = mode;
        this.activity = commonChooseAdressActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        CommonChooseAdressActivity commonChooseAdressActivity = this.activity;
        // Any mode other than 0 falls to default, so 1, 2 or a negative value all go back.
        switch (mode) {
            case 0:
                int requestCode = CommonChooseAdressActivity.REQUEST_CODE;
                commonChooseAdressActivity.proceed("review");
                return;
            default:
                int backRequestCode = CommonChooseAdressActivity.REQUEST_CODE;
                commonChooseAdressActivity.onBackPressed();
                return;
        }
    }
}
