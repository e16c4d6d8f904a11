/*
 * Opens the rewards page from the theme-1 main screen's side menu while signed out, then signs up
 * or logs in from that page. openLoyaltyEntry logs out first, taps the LOYALTY menu entries and
 * returns the fragment left in the container. The login screen's result goes back to the main
 * activity that started it for a result. The page must then hide its signed-out view and load HTML
 * that carries the customer's data.
 */
package com.belrito.base.fragment.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.activity.Theme1MainActivity;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.UUID;

/** The rewards page from the menu; signed out it offers log in, after which the page inits. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    /** Signed out, taps the menu's loyalty entry and returns what the main screen shows. */
    private static Fragment openLoyaltyEntry(AppRun app) {
        // Signed out (the stored customer outlives a test in this JVM).
        AppUtils.logoutCustomer();
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        // The loop does not stop at the first LOYALTY entry; each such entry is tapped in turn.
        for (int i = 0; i < main.menuItems.size(); i++) {
            if (main.menuItems.get(i) instanceof app.model.MenuItem
                    && "LOYALTY".equals(((app.model.MenuItem) main.menuItems.get(i)).getType())) {
                main.menuListView.performItemClick(null, i, i);
            }
        }
        // BaseFragment covers whichever rewards page appears, and callers cast the result to the
        // page they expect.
        assertTrue(app.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment, 5000));
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void signUpFromThePageLogsInWithTheNewCustomerAndInitsThePage() {
        AppRun app = AppRun.toMainScreen();
        LoyaltyLionFragment page = (LoyaltyLionFragment) openLoyaltyEntry(app);
        page.getView().findViewById(R.id.loyalty_signup).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonSignUpActivity, 5000));
        CommonSignUpActivity signUp = (CommonSignUpActivity) app.current;
        // A random email makes every run sign up a customer the server has not seen before.
        String email = "loyal-" + UUID.randomUUID() + "@belrito.test";
        signUp.emailText.setText(email);
        signUp.passwordText.setText("wool-hat-7");
        signUp.signUpButton.performClick();
        // The sign-up screen must finish by itself once the sign-up succeeds.
        assertTrue(app.runUntil(signUp::isFinishing, 15000));
        // The page loads HTML with a base URL rather than a URL. The shadow records that call and
        // stays null until it happens.
        assertTrue(app.runUntil(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null, 15000));
        assertEquals(View.GONE, page.signedOutView.getVisibility());
        assertTrue(BelritoApplication.instance.loggedIn);
        // The generated HTML must embed the new customer's email as a quoted value.
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("email: '" + email + "'"));
    }

    @Test
    public void withSmileOnTheLoyaltyEntryShowsTheSmilePage() {
        // The flag decides which page the LOYALTY entry opens. The finally block turns it off even
        // when the assertion fails.
        AppRun.SERVER.backend.setIntegrationEnabled("smile", true);
        try {
            assertTrue(openLoyaltyEntry(AppRun.toMainScreen()) instanceof SmileIOFragment);
        } finally {
            AppRun.SERVER.backend.setIntegrationEnabled("smile", false);
        }
    }

    @Test
    public void loginFromThePageInitsTheLoyaltyPage() {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        LoyaltyLionFragment page = (LoyaltyLionFragment) openLoyaltyEntry(app);
        // While signed out, the page must first show its signed-out view.
        assertEquals(View.VISIBLE, page.signedOutView.getVisibility());

        page.getView().findViewById(R.id.loyalty_login).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonLoginActivity, 5000));
        CommonLoginActivity login = (CommonLoginActivity) app.current;
        login.emailText.setText("anna@belrito.test");
        login.passwordText.setText("linen-shirt-5");
        login.loginButton.performClick();
        assertTrue(app.runUntil(login::isFinishing, 15000));
        // The login screen must finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The result went back to the page that asked for it (request 600): AppRun hands it on, as the system does.
        ShadowActivity.IntentForResult asked;
        do {
            // Started-for-result intents are popped from the main activity's queue until the login
            // one turns up. A null means the login was never started for a result from main.
            asked = shadowOf(main).getNextStartedActivityForResult();
        } while (asked != null && !asked.intent.getComponent().getClassName().equals(CommonLoginActivity.class.getName()));
        assertNotNull(asked);
        // Once the login has finished, the main activity is current again.
        assertTrue(app.current == main);

        assertTrue(app.runUntil(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null, 15000));
        assertEquals(View.GONE, page.signedOutView.getVisibility());
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        // A loyalty token must exist after the login, and the HTML must carry it together with the
        // logged-in email.
        assertNotNull(BelritoApplication.instance.loyaltyToken);
        assertTrue(html, html.contains("token: '" + BelritoApplication.instance.loyaltyToken + "'")
                && html.contains("email: 'anna@belrito.test'"));
    }
}
