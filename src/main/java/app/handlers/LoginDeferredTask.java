package app.handlers;

import com.belrito.base.activity.CommonLoginActivity;

// Login screen Runnable: 0 = lets the activity complete the login; otherwise re-enables the
// sign-in button.
public final class LoginDeferredTask implements Runnable {
    public final CommonLoginActivity activity;
    public final int mode;

    public LoginDeferredTask(CommonLoginActivity commonLoginActivity, int mode) {
        this.mode = mode;
        this.activity = commonLoginActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The activity finishes the login itself.
                this.activity.onLoginCompleted();
                return;
            default:
                // Re-enabled so the user can try again after a login that did not complete.
                this.activity.loginButton.setEnabled(true);
                return;
        }
    }
}
