/*
 * Runs on the activity after a login step. The progress view is hidden in every case, and then the
 * task either posts LoginDeferredTask kind 0 or calls onLoginFailed.
 */
package app.handlers;

import com.belrito.base.activity.CommonLoginActivity;

/**
 * Login screen Runnable for the last step of a login: 0 = the customer was loaded after login,
 * 1 = the session was refreshed after login. Hides the progress, then completes the login, or
 * reports it failed.
 */
public final class LoginStatusTask implements Runnable {
    public final CommonLoginActivity activity;
    public final boolean success;
    public final int kind;

    public LoginStatusTask(CommonLoginActivity activity, boolean success, int kind) {
        this.activity = activity;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Hiding comes first, so the progress disappears on success and on failure alike.
        activity.progressView.setVisibility(8);
        // The session refresh reports to the login only; the login itself has already succeeded.
        if (success || kind == 1) {
            // Completion is posted to the activity's handler instead of run inline, so it runs
            // after this task returns. Only a failure with a kind other than 1, such as kind 0,
            // reaches onLoginFailed.
            activity.getHandler().post(new LoginDeferredTask(activity, 0));
        } else {
            activity.onLoginFailed();
        }
    }
}
