package com.belrito.base.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Account jobs A1 to A4: log in from the menu's gate, wrong password, sign up, forgot password, log out, session. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void tearDown() {
        AppRun.resetServer();
    }

    @Test
    public void loginFromTheMyOrdersGateLandsOnMyOrders() {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        CommonLoginActivity login = openGate(app, main);
        login.emailText.setText("anna@belrito.test");
        login.passwordText.setText("linen-shirt-5");
        login.loginButton.performClick();
        assertFalse(login.loginButton.isEnabled());
        assertTrue(runUntil(app, () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment));
        assertTrue(login.isFinishing());
        assertTrue(BelritoApplication.instance.loggedIn);
    }

    /** Runs the app until the condition holds, letting the main looper's clock go on (delayed posts run). */
    static boolean runUntil(AppRun app, BooleanSupplier condition) {
        return app.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, 15000);
    }

    /** Taps "My orders" in the side menu; a guest is sent to the login screen. */
    private static CommonLoginActivity openGate(AppRun app, Theme1MainActivity main) {
        for (int i = 0; i < main.menuItems.size(); i++) {
            Object item = main.menuItems.get(i);
            if (item instanceof app.model.MenuItem && "MY_ORDER".equals(((app.model.MenuItem) item).getType())) {
                main.menuListView.performItemClick(null, i, i);
            }
        }
        assertTrue(app.runUntil(() -> app.current instanceof CommonLoginActivity, 5000));
        return (CommonLoginActivity) app.current;
    }
}
