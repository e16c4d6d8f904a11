package app.handlers;

import com.belrito.base.activity.CommonLoginActivity;

import app.shop.api.ActionCallback;
import app.task.ReviewUpdateTask;

// Login result callback: 0 = on success runs ReviewUpdateTask with the result on the UI thread, on
// failure hides the progress view and runs the failure task; otherwise hands the result to
// LoginStatusTask on the UI thread.
public final class LoginResultCallback implements ActionCallback {
    public final CommonLoginActivity activity;
    public final int mode;

    public LoginResultCallback(CommonLoginActivity commonLoginActivity, int mode) {
        this.mode = mode;
        this.activity = commonLoginActivity;
    }

    @Override // app.shop.api.ActionCallback
    public final void onResult(final boolean success, final Object[] results) {
        int mode = this.mode;
        CommonLoginActivity commonLoginActivity = this.activity;
        switch (mode) {
            case 0:
                int requestCode = CommonLoginActivity.REQUEST_CODE;
                if (success) {
                    commonLoginActivity.runOnUiThread(new ReviewUpdateTask(commonLoginActivity, results));
                    return;
                }
                // On failure the progress view is hidden first; both tasks are queued in this
                // order.
                commonLoginActivity.runOnUiThread(new LoginUiTask(commonLoginActivity, 1));
                commonLoginActivity.runOnUiThread(new androidx.appcompat.widget.a_2(commonLoginActivity));
                return;
            default:
                int statusRequestCode = CommonLoginActivity.REQUEST_CODE;
                // The success flag is passed on unchanged; LoginStatusTask decides what to show.
                commonLoginActivity.runOnUiThread(new LoginStatusTask(commonLoginActivity, success, 0));
                return;
        }
    }
}
