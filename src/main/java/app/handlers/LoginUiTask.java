/*
 * Small UI steps of the login flow are bundled in one Runnable so each can be posted to the UI
 * thread by mode; the visibility values 0 and 8 are View.VISIBLE and View.GONE.
 */
package app.handlers;

import org.greenrobot.eventbus.EventBus;
import com.belrito.base.activity.CommonLoginActivity;
import events.LoginEvent;

import java.util.Objects;

// Login screen UI Runnable: 0 = shows the progress view; 1 = hides it; otherwise posts a
// LoginEvent for the activity's login type.
public final class LoginUiTask implements Runnable {
    public final CommonLoginActivity activity;
    public final int mode;

    public LoginUiTask(CommonLoginActivity commonLoginActivity, int mode) {
        this.mode = mode;
        if (mode != 1) {
            this.activity = commonLoginActivity;
        } else {
            this.activity = commonLoginActivity;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.progressView.setVisibility(0);
                return;
            case 1:
                this.activity.progressView.setVisibility(8);
                return;
            default:
                int requestCode = CommonLoginActivity.REQUEST_CODE;
                Objects.requireNonNull(this.activity);
                // The event carries the activity's loginType, so subscribers can tell the login
                // types apart.
                EventBus.getDefault().post(new LoginEvent(this.activity.loginType));
                return;
        }
    }
}
