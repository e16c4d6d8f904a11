/*
 * Click handler for the login screen: kind 0 starts a login and any other kind acts like the back
 * button.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final CommonLoginActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The button is disabled before login() runs so further taps cannot start a second
                // login, and nothing here re-enables it.
                this.activity.loginButton.setEnabled(false);
                this.activity.login();
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }

    public LoginClickListener(CommonLoginActivity commonLoginActivity, int i) {
        this.kind = i;
        this.activity = commonLoginActivity;
    }
}
