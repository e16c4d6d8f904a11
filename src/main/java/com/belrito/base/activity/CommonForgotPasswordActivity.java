/*
 * Collects an e-mail address and, when the field is not empty, passes it trimmed to
 * ShopifyApi.fetchOrder with a CallbackDispatcher bound to this screen, which receives the reply.
 * An empty field stops at a warning dialog before any request is made. The keyboard is hidden
 * first so it does not cover the dialog.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrito.R;
import com.belrito.base.util.AppUtils;

import app.alerts.AlertDialogHelper;
import app.shop.api.ShopifyApi;
import app.shop.util.CallbackDispatcher;

/**
 * Forgot password: asks the Storefront to send the password reset e-mail; the answer is shown in
 * a dialog whose OK returns to the login screen.
 */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {

    public EditText emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_forgot_password);
        emailText = findViewById(R.id.forgot_password_email);
        findViewById(R.id.forgot_password_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.forgot_password_send).setOnClickListener(v -> {
            AppUtils.hideKeyboard(this);
            // TextUtils.isEmpty treats null and zero-length text alike; text of only spaces passes
            // this check and reaches the request as an empty string after the trim.
            if (TextUtils.isEmpty(emailText.getText())) {
                new AlertDialogHelper(this).showWarningDialog(getString(R.string.login_alert_message_email_cannot_empty), getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            }
            ShopifyApi.fetchOrder(String.valueOf(emailText.getText()).trim(), new CallbackDispatcher(this));
        });
    }
}
