/*
 * Small UI-thread task for the sign-up screen. Action 0 starts sign-up; any other value re-enables
 * the button and hides the progress bar (8 is View.GONE).
 */
package app.handlers;

import com.belrito.base.activity.CommonSignUpActivity;

public final class SignUpTask implements Runnable {
    /**
     * Set once by the constructor; only 0 is singled out.
     */
    public final int action;
    public final CommonSignUpActivity mainActivity;

    public SignUpTask(CommonSignUpActivity commonSignUpActivity, int i) {
        this.action = i;
        this.mainActivity = commonSignUpActivity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                mainActivity.startSignUp();
                return;
            default:
                mainActivity.signUpButton.setEnabled(true);
                mainActivity.progressBar.setVisibility(8);
                return;
        }
    }
}
