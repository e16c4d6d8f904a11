/*
 * Robolectric tests of the account flows. Each test starts the app at its main screen against the
 * stub server and drives the real activities through their views. Helpers click views by text,
 * open side-menu entries by type and wait on conditions while moving the main looper's clock.
 * tearDown resets the server after every test, so calls still running cannot reach the next test.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.alerts.AppSettings;

/** Account jobs A1 to A4: log in from the menu's gate, wrong password, sign up, forgot password, log out, session. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs after every test, a failed one included, so the next test starts from the default app
     * status.
     */
    @After
    public void tearDown() {
        AppRun.resetServer();
    }

    @Test
    public void loginFromTheMyOrdersGateLandsOnMyOrders() {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        CommonLoginActivity login = openGate(app, main);
        logInAsAnna(login);
        // The button is already disabled when the tap returns, while the login call is still out.
        assertFalse(login.loginButton.isEnabled());
        // The orders fragment in the main screen's container shows that the login went on to the
        // page behind the gate.
        assertTrue(runUntil(app, () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment));
        assertTrue(login.isFinishing());
        assertTrue(BelritoApplication.instance.loggedIn);
    }

    @Test
    public void aLoginWithNoScreenToGoOnToLoadsTheCustomerAndCloses() {
        AppRun app = AppRun.toMainScreen();
        // Started directly with from set to basket, the login screen has no page to go on to;
        // runUntil follows the started activity.
        app.current.startActivity(new android.content.Intent(app.current, CommonLoginActivity.class).putExtra("from", "basket"));
        assertTrue(app.runUntil(() -> app.current instanceof CommonLoginActivity, 5000));
        CommonLoginActivity login = (CommonLoginActivity) app.current;
        logInAsAnna(login);
        assertTrue(runUntil(app, login::isFinishing));
        assertNull(AppRun.shownDialog());
        // The stored customer's first name shows that the customer was loaded and saved.
        assertEquals("Anna", AppSettings.getCustomer().getFirstName());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheWrongPasswordAnswer() {
        AppRun app = AppRun.toMainScreen();
        CommonLoginActivity login = openGate(app, (Theme1MainActivity) app.current);
        login.emailText.setText("anna@belrito.test");
        login.loginButton.performClick();
        // Without a password the error dialog appears and the button stays enabled.
        assertTrue(dialogSays(login.getString(R.string.login_alert_message_password_cannot_empty)));
        assertTrue(login.loginButton.isEnabled());
        login.passwordText.setText("wrong-password");
        // The sink is cleared first so that the check below sees only events from this attempt.
        eventsink.EventSink.clear();
        login.loginButton.performClick();
        // The progress view shows as soon as the tap is handled.
        assertEquals(View.VISIBLE, login.progressView.getVisibility());
        assertTrue(runUntil(app, () -> dialogSays(login.getString(R.string.login_alert_message_error))));
        // The refused call is reported to the error reporter with its request details.
        assertTrue(eventsink.EventSink.entries().toString(), eventsink.EventSink.entries().stream().anyMatch(e -> e.service.equals("bugsnag")
                && e.payload.contains("Channel=Shopify, Endpoint=getCustomerAccessTokenCreate")));
        // The button stays disabled while the error dialog is open and is enabled again only after
        // OK.
        assertFalse(login.loginButton.isEnabled());
        // Button labels are matched upper-cased, as the dialog shows them.
        clickText(AppRun.shownDialog().getWindow().getDecorView(), login.getString(R.string.button_title_ok).toUpperCase());
        assertTrue(runUntil(app, () -> login.loginButton.isEnabled()));
        assertFalse(login.isFinishing());
        assertFalse(BelritoApplication.instance.loggedIn);
    }

    @Test
    public void signUpCreatesACustomerWhoIsThenLoggedIn() {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        CommonLoginActivity login = openGate(app, main);
        login.findViewById(R.id.login_sign_up).performClick();
        assertTrue(runUntil(app, () -> app.current instanceof CommonSignUpActivity));
        CommonSignUpActivity signUp = (CommonSignUpActivity) app.current;
        // A random address per run, so it is never already registered, unlike the fixed address
        // the next test expects to be taken.
        String email = "new-" + UUID.randomUUID() + "@belrito.test";
        signUp.emailText.setText(email);
        signUp.passwordText.setText("cotton-socks-3");
        signUp.signUpButton.performClick();
        assertTrue(runUntil(app, signUp::isFinishing));
        assertTrue(runUntil(app, () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment));
        assertTrue(BelritoApplication.instance.loggedIn);
        assertEquals(email, AppSettings.getCustomer().getEmail());
    }

    @Test
    public void signUpWithATakenEmailShowsTheShopsAnswer() {
        AppRun app = AppRun.toMainScreen();
        CommonLoginActivity login = openGate(app, (Theme1MainActivity) app.current);
        login.findViewById(R.id.login_sign_up).performClick();
        assertTrue(runUntil(app, () -> app.current instanceof CommonSignUpActivity));
        CommonSignUpActivity signUp = (CommonSignUpActivity) app.current;
        signUp.emailText.setText("anna@belrito.test");
        signUp.passwordText.setText("cotton-socks-3");
        signUp.signUpButton.performClick();
        // The dialog shows the shop's own error text rather than a local string.
        assertTrue(runUntil(app, () -> dialogSays("Email has already been taken")));
        assertTrue(signUp.signUpButton.isEnabled());
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void forgotPasswordAnswers() {
        AppRun app = AppRun.toMainScreen();
        CommonLoginActivity login = openGate(app, (Theme1MainActivity) app.current);
        login.findViewById(R.id.login_forgot_password).performClick();
        assertTrue(runUntil(app, () -> app.current instanceof CommonForgotPasswordActivity));
        CommonForgotPasswordActivity forgot = (CommonForgotPasswordActivity) app.current;
        forgot.emailText.setText("anna@belrito.test");
        forgot.findViewById(R.id.forgot_password_send).performClick();
        assertTrue(runUntil(app, () -> dialogSays(forgot.getString(R.string.reset_password_alert_message_success))));
    }

    @Test
    public void logOutFromTheProfileReturnsToGuest() {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        CommonLoginActivity login = openGate(app, main);
        logInAsAnna(login);
        assertTrue(runUntil(app, () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment));
        // Points the harness back at the main screen before its menu is used.
        app.current = main;
        openMenu(main, "MY_ACCOUNT");
        assertTrue(runUntil(app, () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonProfileFragment));
        CommonProfileFragment profile = (CommonProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits until the profile shows the customer, so logout acts on a loaded session.
        assertTrue(runUntil(app, () -> "anna@belrito.test".contentEquals(profile.emailText.getText())));
        profile.logoutButton.performClick();
        // Confirms the logout dialog with its YES button.
        clickText(AppRun.shownDialog().getWindow().getDecorView(), main.getString(R.string.button_title_yes).toUpperCase());
        assertTrue(runUntil(app, () -> profile.notLoggedInText.getVisibility() == View.VISIBLE));
        assertFalse(BelritoApplication.instance.loggedIn);
        assertNull(AppSettings.getCustomer());
    }

    @Test
    public void mobileLoginThroughTheBackendLandsOnMyOrders() {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        CommonLoginActivity login = openGate(app, main);
        // A wrong password first: the backend refuses it and nobody is logged in.
        login.phoneText.setText("+49 151 2345678");
        login.passwordText.setText("wrong-password");
        login.findViewById(R.id.login_phone_button).performClick();
        assertTrue(runUntil(app, () -> dialogSays(login.getString(R.string.login_alert_message_error))));
        clickText(AppRun.shownDialog().getWindow().getDecorView(), login.getString(R.string.button_title_ok).toUpperCase());
        assertFalse(BelritoApplication.instance.loggedIn);
        login.passwordText.setText("linen-shirt-5");
        login.findViewById(R.id.login_phone_button).performClick();
        assertTrue(runUntil(app, () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment));
        CommonOrderFragment orders = (CommonOrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The logged-in customer's orders must load, at least two of them.
        assertTrue(runUntil(app, () -> orders.orderRecyclerView.getAdapter() != null && orders.orderRecyclerView.getAdapter().getItemCount() >= 2));
        assertTrue(BelritoApplication.instance.loggedIn);
        assertEquals("anna@belrito.test", AppSettings.getCustomer().getEmail());
        // The profile loads the customer of the same session.
        app.current = main;
        // The profile loads the customer of the same session.
        openMenu(main, "MY_ACCOUNT");
        assertTrue(runUntil(app, () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonProfileFragment
                && "Anna Berg".contentEquals(((CommonProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).nameText.getText())));
    }

    /**
     * True only when the shown dialog has a visible TextView with exactly this text.
     */
    static boolean dialogSays(String text) {
        Dialog dialog = AppRun.shownDialog();
        return dialog != null && AppRun.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /**
     * Clicks every TextView in the tree whose text matches exactly, carrying on after a match.
     */
    static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    static void openMenu(Theme1MainActivity main, String type) {
        // Clicks every entry of the given type, with a null view and the position passed as both
        // position and id.
        for (int i = 0; i < main.menuItems.size(); i++) {
            Object item = main.menuItems.get(i);
            // Entries of other classes are skipped.
            if (item instanceof app.model.MenuItem && type.equals(((app.model.MenuItem) item).getType())) {
                main.menuListView.performItemClick(null, i, i);
            }
        }
    }

    /** Runs the app until the condition holds, letting the main looper's clock go on (delayed posts run). */
    static boolean runUntil(AppRun app, BooleanSupplier condition) {
        // Each check also moves the looper clock 50 ms on top of runUntil's 20 ms step, so delayed
        // posts fall due faster than real time; the limit is 15 s.
        return app.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, 15000);
    }

    /** Gives the test customer's e-mail and password and taps Log in. */
    private static void logInAsAnna(CommonLoginActivity login) {
        login.emailText.setText("anna@belrito.test");
        // This password logs the test customer in; the other tests show that a wrong one brings
        // the error dialog.
        login.passwordText.setText("linen-shirt-5");
        login.loginButton.performClick();
    }

    /** Taps "My orders" in the side menu; a guest is sent to the login screen. */
    private static CommonLoginActivity openGate(AppRun app, Theme1MainActivity main) {
        // The assertion sits in the helper, so a test fails here if the login screen does not open
        // within 5 s.
        openMenu(main, "MY_ORDER");
        assertTrue(app.runUntil(() -> app.current instanceof CommonLoginActivity, 5000));
        return (CommonLoginActivity) app.current;
    }
}
