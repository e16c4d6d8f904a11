/*
 * One listener class serves two controls on the login screen, chosen by the mode given at
 * construction. The sign-in path checks the two text fields itself and calls login() only when
 * both hold text, so an empty form does not reach the activity's login code. The button's enabled
 * state guards against repeated taps.
 */
package app.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.alerts.AlertDialogHelper;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.R;

import java.util.Objects;

// Click listener for the login screen: 0 = opens the forgot-password screen; otherwise hides the
// keyboard and disables the sign-in button, then logs in when email and password are both filled,
// or re-enables the button and warns about the missing field(s).
public final class LoginButtonListener implements View.OnClickListener {
    public final CommonLoginActivity activity;
    public final int mode;

    public LoginButtonListener(CommonLoginActivity commonLoginActivity, int mode) {
        this.mode = mode;
        this.activity = commonLoginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        CommonLoginActivity commonLoginActivity = this.activity;
        switch (mode) {
            case 0:
                int requestCode = CommonLoginActivity.REQUEST_CODE;
                // requireNonNull throws a NullPointerException straight away if the listener was
                // built without an activity.
                Objects.requireNonNull(commonLoginActivity);
                commonLoginActivity.startActivity(new Intent(commonLoginActivity, CommonForgotPasswordActivity.class));
                return;
            default:
                int signInRequestCode = CommonLoginActivity.REQUEST_CODE;
                AppUtils.hideKeyboard(commonLoginActivity);
                // Disabled before the check so a second tap cannot start another login; when the
                // check passes, the button stays disabled as login() is called.
                commonLoginActivity.loginButton.setEnabled(false);
                if (!TextUtils.isEmpty(commonLoginActivity.emailText.getText()) && !TextUtils.isEmpty(commonLoginActivity.passwordText.getText())) {
                    commonLoginActivity.login(null, null);
                    return;
                }
                // The check failed, so the button is turned back on before any warning is shown.
                commonLoginActivity.loginButton.setEnabled(true);
                // Warnings go from widest to narrowest: both empty gives the fill-in message, then
                // email alone, and otherwise only the password is empty. Button labels are
                // uppercased for these dialogs.
                if (TextUtils.isEmpty(commonLoginActivity.emailText.getText()) && TextUtils.isEmpty(commonLoginActivity.passwordText.getText())) {
                    new AlertDialogHelper(commonLoginActivity).showWarningDialog(commonLoginActivity.getString(R.string.application_alert_message_please_fill), commonLoginActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                    return;
                } else if (TextUtils.isEmpty(commonLoginActivity.emailText.getText())) {
                    new AlertDialogHelper(commonLoginActivity).showWarningDialog(commonLoginActivity.getString(R.string.login_alert_message_email_cannot_empty), commonLoginActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                    return;
                } else {
                    new AlertDialogHelper(commonLoginActivity).showWarningDialog(commonLoginActivity.getString(R.string.login_alert_message_password_cannot_empty), commonLoginActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                    return;
                }
        }
    }
}
