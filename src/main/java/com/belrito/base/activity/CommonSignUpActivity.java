/*
 * Checks that both fields are filled, disables the button, shows progress and posts SignUpTask
 * (kind 0) to the UI thread. startSignUp calls ShopifyApi.createCustomer with the trimmed e-mail
 * and the password. Success goes on with SignUpRunnable kind 1; on failure the callback's extras
 * go to ReviewUpdateTask to show the error. The paired field names point at the same views and the
 * same string, so either name gives the same object.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrito.R;
import com.belrito.base.util.AppUtils;

import app.alerts.AlertDialogHelper;
import app.handlers.SignUpRunnable;
import app.handlers.SignUpTask;
import app.shop.api.ShopifyApi;
import app.task.ReviewUpdateTask;

/**
 * Sign up: creates the Storefront customer from e-mail and password, then hands them back to the
 * caller (the login screen logs in with them), or goes on to the service screen ("from" =
 * serviceManager). From a loyalty page the customer is created when the sign-up is recorded.
 */
public class CommonSignUpActivity extends BelritoBaseActivity {

    /**
     * The request code for this screen; the showcase page treats a result with 500 as a return
     * from sign-up.
     */
    public static int REQUEST_CODE = 500;
    public static int $r8$clinit;

    public Button signUpButton;
    /** The progress overlay; the sign-up steps name it progressBar, the error step progressLayout. */
    public View progressBar;
    public View progressLayout;
    /** The "from" extra, under the two names the sign-up steps read. */
    public String from;
    public String openedFrom;
    /** The e-mail and password fields, under the two names the sign-up steps read. */
    public EditText emailText;
    public EditText passwordText;
    public EditText emailInput;
    public EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sign_up);
        from = getIntent().getStringExtra("from");
        openedFrom = from;
        signUpButton = findViewById(R.id.sign_up_button);
        progressBar = findViewById(R.id.sign_up_progress);
        progressLayout = progressBar;
        emailText = findViewById(R.id.sign_up_email);
        passwordText = findViewById(R.id.sign_up_password);
        emailInput = emailText;
        passwordInput = passwordText;
        findViewById(R.id.sign_up_back).setOnClickListener(v -> onBackPressed());
        signUpButton.setOnClickListener(v -> {
            AppUtils.hideKeyboard(this);
            // The empty check comes before the button is disabled, so a missing field leaves the
            // button enabled for another try.
            if (TextUtils.isEmpty(emailText.getText()) || TextUtils.isEmpty(passwordText.getText())) {
                new AlertDialogHelper(this).showWarningDialog(getString(R.string.application_alert_message_please_fill), getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            }
            signUpButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            // Posted rather than called: the click already runs on the UI thread, so the task runs
            // after this handler returns.
            runOnUiThread(new SignUpTask(this, 0));
        });
    }

    /** Creates the customer; success records the sign-up and moves on, an error is shown. */
    public void startSignUp() {
        // From a loyalty page no customer is created here, and the flow goes straight on to the
        // success step.
        if ("loyalty".equals(openedFrom)) {
            runOnUiThread(new SignUpRunnable(this, 1));
            return;
        }
        // Only the e-mail is trimmed; the password is sent exactly as typed. The answer is moved
        // to the UI thread in both branches.
        ShopifyApi.createCustomer(String.valueOf(emailText.getText()).trim(), String.valueOf(passwordText.getText()), (success, extras) -> {
            if (success) {
                runOnUiThread(new SignUpRunnable(this, 1));
            } else {
                runOnUiThread(new ReviewUpdateTask(this, extras));
            }
        });
    }
}
