/*
 * Two login paths meet at LoginResultCallback. login(String, String) asks ShopifyApi for a
 * customer token from e-mail and password. login() sends a ShopneyMobileLoginDto to the backend
 * and gets the answer back through onSuccess or onFailure, as this class is the LoginListener. The
 * mobile path stores the returned token itself and then hands it to LoginResultCallback in the
 * same shape the e-mail path produces, so what happens after login is shared. onLoginCompleted and
 * onLoginFailed end an attempt, and a finished sign-up re-enters through onActivityResult.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import org.joda.time.DateTime;

import java.util.UUID;

import app.alerts.AlertDialogHelper;
import app.alerts.AppSettings;
import app.alerts.LoginListener;
import app.handlers.LoginButtonListener;
import app.handlers.LoginClickListener;
import app.handlers.LoginDeferredTask;
import app.handlers.LoginResultCallback;
import app.handlers.LoginUiTask;
import app.shop.api.MobileLoginApiCallback;
import app.shop.api.ShopifyApi;
import app.tasks.PreferenceWriter;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;
import io.realm.Realm;

/**
 * Log in with e-mail and password (Storefront customer token) or with a mobile number (the backend's
 * /login/mobile). The "from" extra names where the caller wants the user to go
 * after login (order, loyalty, basket, serviceManager); "menuId" the menu to open after login.
 */
public class CommonLoginActivity extends BelritoBaseActivity implements LoginListener {

    public static int REQUEST_CODE = 600;
    public static int mode;

    public Button loginButton;
    public EditText emailText;
    public EditText passwordText;
    public EditText phoneText;
    /** The progress overlay; the login handlers name it progressView, the routing progressLayout. */
    public View progressView;
    public View progressLayout;
    /** How the user logged in: "email" or "mobile"; handed on with the LoginEvent. */
    public String loginType = "email";
    /** The "from" extra: where the caller wants the user to go after login. */
    public String source;
    /** The "menuId" extra: the menu the caller opens once the LoginEvent arrives. */
    public String redirectTarget;
    public String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_login);
        source = getIntent().getStringExtra("from");
        redirectTarget = getIntent().getStringExtra("menuId");
        productId = getIntent().getStringExtra("productId");
        loginButton = findViewById(R.id.login_button);
        emailText = findViewById(R.id.login_email);
        passwordText = findViewById(R.id.login_password);
        phoneText = findViewById(R.id.login_phone);
        progressView = findViewById(R.id.login_progress);
        // Both field names now refer to the one overlay, so hiding it through either name hides
        // the same view.
        progressLayout = progressView;
        // The integer picks the action of the shared listener class: the login button and the
        // forgot-password link both use LoginButtonListener, told apart only by 1 and 0.
        loginButton.setOnClickListener(new LoginButtonListener(this, 1));
        findViewById(R.id.login_forgot_password).setOnClickListener(new LoginButtonListener(this, 0));
        // The same scheme applies here: LoginClickListener mode 0 serves the phone button and mode
        // 1 the back button.
        findViewById(R.id.login_phone_button).setOnClickListener(new LoginClickListener(this, 0));
        findViewById(R.id.login_back).setOnClickListener(new LoginClickListener(this, 1));
        findViewById(R.id.login_sign_up).setOnClickListener(v -> {
            Intent intent = new Intent(this, CommonSignUpActivity.class);
            // The "from" extra is passed on unchanged. The result comes back in onActivityResult
            // under CommonSignUpActivity.REQUEST_CODE.
            intent.putExtra("from", source);
            startActivityForResult(intent, CommonSignUpActivity.REQUEST_CODE);
        });
    }

    /** Logs in with e-mail and password; null takes the value from its field. */
    public void login(@Nullable String email, @Nullable String password) {
        loginType = "email";
        // A null argument falls back to the field. The e-mail is trimmed but the password keeps
        // any spaces as typed. Unlike login(), no empty check is made here.
        String mail = email != null ? email : String.valueOf(emailText.getText()).trim();
        String pass = password != null ? password : String.valueOf(passwordText.getText());
        // LoginUiTask mode 0 is run directly, so it completes on the calling thread before the
        // token request is sent.
        new LoginUiTask(this, 0).run();
        ShopifyApi.fetchLoginToken(mail, pass, new LoginResultCallback(this, 0));
    }

    /** Logs in with the mobile number and password through the backend. */
    public void login() {
        AppUtils.hideKeyboard(this);
        // Both the phone and the password are required. On failure the button is enabled again so
        // the user can retry after the warning.
        if (TextUtils.isEmpty(phoneText.getText()) || TextUtils.isEmpty(passwordText.getText())) {
            loginButton.setEnabled(true);
            new AlertDialogHelper(this).showWarningDialog(getString(R.string.application_alert_message_please_fill), getString(R.string.button_title_ok).toUpperCase(), null, false);
            return;
        }
        loginType = "mobile";
        ShopneyMobileLoginDto loginDto = new ShopneyMobileLoginDto();
        loginDto.setPhone(String.valueOf(phoneText.getText()).trim());
        loginDto.setPassword(String.valueOf(passwordText.getText()));
        new LoginUiTask(this, 0).run();
        // A fresh random id is made for each attempt and travels with MobileLoginApiCallback.
        String requestId = UUID.randomUUID().toString();
        try {
            new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).loginMobileAsync(loginDto, new MobileLoginApiCallback(loginDto, requestId, this));
        } catch (ApiException e) {
            // An ApiException thrown while starting the call is routed to onFailure with a null
            // result, the same route a failed response takes.
            onFailure(null, e);
        }
    }

    /** The mobile login's customer token: stored like the e-mail login's, then routed the same way. */
    @Override
    public void onSuccess(ShopneyMobileLoginSuccessDto result, ApiException error) {
        String token = result.getAccessToken();
        // Without an expiry from the server, the token expires one day from now. A value that is
        // present is parsed by Joda's ISO parser, which throws on a malformed string.
        DateTime expiresAt = result.getExpiresAt() != null ? DateTime.parse(result.getExpiresAt()) : DateTime.now().plusDays(1);
        // The token goes to Realm and to preferences under "shopifyToken" before the customer is
        // flagged as logged in, so later readers of either store find it.
        AppSettings.saveToken(Realm.getDefaultInstance(), token, expiresAt.toDate());
        PreferenceWriter.putString(BelritoApplication.instance.preferences, "shopifyToken", token);
        BelritoApplication.instance.setCustomerLoggedIn(Boolean.TRUE);
        // This login supplies only an e-mail and the trimmed phone, so the name fields are saved
        // as empty strings.
        AppUtils.saveCustomerInfo(null, "", "", result.getEmail(), String.valueOf(phoneText.getText()).trim());
        // The array mirrors the e-mail path's result: the token, an empty second slot and the
        // expiry date. This lets LoginResultCallback treat both logins alike.
        new LoginResultCallback(this, 0).onResult(true, new Object[]{token, null, expiresAt.toDate()});
    }

    @Override
    public void onFailure(ShopneyMobileLoginSuccessDto result, ApiException error) {
        // The error is the only element passed on. result is ignored and is null when this is
        // called from login().
        new LoginResultCallback(this, 0).onResult(false, new Object[]{error});
    }

    /** After the customer is in: tells the app (LoginEvent) and returns to the caller. */
    public void onLoginCompleted() {
        progressLayout.setVisibility(View.GONE);
        loginButton.setEnabled(true);
        // LoginUiTask mode 2 runs synchronously before setResult and finish, while the activity is
        // still open.
        new LoginUiTask(this, 2).run();
        setResult(RESULT_OK);
        finish();
    }

    /** A refused login (wrong e-mail or password): the message, then the button works again. */
    public void onLoginFailed() {
        progressLayout.setVisibility(View.GONE);
        // Unlike onLoginCompleted, the button is not touched here. The dialog's OK action is
        // LoginDeferredTask mode 1.
        new AlertDialogHelper(this).showWarningDialog(getString(R.string.login_alert_message_error), getString(R.string.button_title_ok).toUpperCase(), new LoginDeferredTask(this, 1), false);
    }

    /** A finished sign-up hands back its e-mail and password: the user is logged in with them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful sign-up that returned an e-mail leads to a login. The fields are
        // filled to show the credentials, and the button stays disabled while the request runs.
        if (requestCode == CommonSignUpActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getStringExtra("email") != null) {
            emailText.setText(data.getStringExtra("email"));
            passwordText.setText(data.getStringExtra("pass"));
            loginButton.setEnabled(false);
            login(data.getStringExtra("email"), data.getStringExtra("pass"));
        }
    }
}
