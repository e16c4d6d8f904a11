/*
 * Checks the events that the start-up, the product screen and a login send. count tallies
 * EventSink entries whose service is analytics and whose JSON payload has the given type. Each
 * test clears the sink before the actions it measures. The sink is cleared again after every test,
 * along with the server reset. Entries of other services are matched on their payload text.
 */
package com.belrito.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrito.AppRun;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.SplashActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import eventsink.EventSink;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The app's events, sent by the start-up and the product screen to the analytics stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
        EventSink.clear();
    }

    private static long count(String type) {
        // A payload that is not JSON makes its entry count as no match instead of failing the
        // test.
        return EventSink.entries().stream().filter(e -> {
            try {
                return e.service.equals("analytics") && type.equals(new JSONObject(e.payload).optString("type"));
            } catch (JSONException ex) {
                return false;
            }
        }).count();
    }

    @Test
    public void startAndProductViewAreSent() {
        EventSink.clear();
        // A link to a product starts the app at the product (the test's own call sets the store active).
        AppRun.SERVER.backend.setAppStatus(true, false, Collections.emptyList());
        AppRun app = new AppRun().open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("productId", "gid://shopify/Product/1002"));
        // This waits for exactly one product view. On failure, the message shows every entry and
        // the current activity.
        assertTrue(EventSink.entries().toString() + app.current, app.runUntil(() -> count("PRODUCT_VIEW") == 1, 60000));
        assertTrue(app.current instanceof Theme1ProductDetailActivity);
        // A first start sends one open event and one install event.
        assertEquals(1, count("APP_OPEN"));
        assertEquals(1, count("APP_INSTALL"));
        assertTrue(EventSink.entries().toString(), EventSink.entries().stream().anyMatch(e -> e.service.equals("analytics")
                && e.payload.contains("\"PRODUCT_VIEW\"") && e.payload.contains("Stoneware mug")));
        // The matomo payload is form-URL-encoded: %2F is the slash and + is the space in the
        // product name.
        assertTrue(EventSink.entries().toString(), EventSink.entries().stream().anyMatch(e -> e.service.equals("matomo")
                && e.payload.contains("PRODUCT_DETAIL%2FStoneware+mug")));
    }

    @Test
    public void installIsSentAtTheFirstStartOnly() {
        AppRun.toMainScreen();
        EventSink.clear();
        // A second start after the clear must send an open but no install.
        AppRun.toMainScreen();
        assertEquals(1, count("APP_OPEN"));
        assertEquals(0, count("APP_INSTALL"));
    }

    @Test
    public void signInIsSent() {
        AppRun app = AppRun.toMainScreen();
        EventSink.clear();
        app.open(new Intent(app.current, CommonLoginActivity.class));
        CommonLoginActivity login = (CommonLoginActivity) app.current;
        login.emailText.setText("anna@belrito.test");
        login.passwordText.setText("linen-shirt-5");
        login.loginButton.performClick();
        // Waits for one login event. The klaviyo entry checked next carries Base64 after data=;
        // decoded with default flags, it must be JSON holding the integration's key as its token.
        assertTrue(EventSink.entries().toString(), app.runUntil(() -> count("LOGIN") == 1, 15000));
        // The Klaviyo track request carries the key of the shop's Klaviyo integration.
        assertTrue(EventSink.entries().toString(), EventSink.entries().stream().anyMatch(e -> e.service.equals("klaviyo")
                && e.payload.contains("/api/track?data=") && new String(android.util.Base64.decode(e.payload.substring(e.payload.indexOf("data=") + 5), 0))
                .contains("\"token\":\"pk_belrito_demo\"")));
    }
}
