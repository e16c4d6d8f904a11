/*
 * Covers the account entries of the side menu. tapMenu clicks the first entry of a type, logIn
 * passes the My orders login gate, and shown waits for the main screen to hold an attached
 * fragment of a class. storefront posts GraphQL with the server's access token, so a test can
 * create a customer beforehand and afterwards read back what the app saved. The teardown resets
 * the server and undoes the test changes: it clears read notifications and marks product 1003 sold
 * again.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BasketTest;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.R;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import app.model.MenuItem;

/** Profile, orders and notifications, reached from the main screen's side menu after login. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
        // The notifications test marks one item read and the reorder test marks 1003 unsold, so
        // both are put back for later tests.
        AppRun.SERVER.backend.clearReadNotifications();
        AppRun.SERVER.storefront.setSold("1003", true);
    }

    /** Taps the side-menu entry of the given type. */
    private static void tapMenu(Theme1MainActivity main, String type) {
        for (int i = 0; i < main.menuItems.size(); i++) {
            Object item = main.menuItems.get(i);
            if (item instanceof MenuItem && type.equals(((MenuItem) item).getType())) {
                main.menuListView.performItemClick(null, i, i);
                return;
            }
        }
        // Fails with the missing type named when no entry matches, instead of doing nothing.
        throw new AssertionError("no menu entry " + type);
    }

    /** Waits for the main screen to show a fragment of the given class. */
    private static <T extends Fragment> T shown(AppRun app, Theme1MainActivity main, Class<T> screen) {
        // A one-element array lets the lambda hand back the fragment it found, since a lambda can
        // only capture effectively final locals.
        Fragment[] found = {null};
        // A login through the gate reopens the entry itself, so the screen may be shown twice: the
        // one still attached is taken.
        app.settle(500);
        assertTrue(screen.getSimpleName(), app.runUntil(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Only a fragment with a view that is added and not being removed counts, which
                // skips an instance on its way out.
                if (screen.isInstance(fragment) && fragment.getView() != null && fragment.isAdded() && !fragment.isRemoving()) {
                    found[0] = fragment;
                    return true;
                }
            }
            return false;
        }, 10000));
        return screen.cast(found[0]);
    }

    /** "My orders" asks a guest to log in: logs in there and comes back to the main screen. */
    private static Theme1MainActivity logIn(AppRun app, String email, String password) {
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        tapMenu(main, "MY_ORDER");
        assertTrue(app.runUntil(() -> app.current instanceof CommonLoginActivity, 10000));
        CommonLoginActivity login = (CommonLoginActivity) app.current;
        login.emailText.setText(email);
        login.passwordText.setText(password);
        login.loginButton.performClick();
        // The login screen finishing marks a successful login; AppRun's current screen is then set
        // back to main.
        assertTrue("login", app.runUntil(login::isFinishing, 15000));
        app.current = main;
        // The login reopens the gated entry; it is shown before the next entry is tapped.
        shown(app, main, CommonOrderFragment.class);
        return main;
    }

    /** Posts a query to the replacement's storefront and returns its answer. */
    private static String storefront(String query) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppRun.SERVER.getBaseUrl() + "/api/graphql").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("X-Shopify-Storefront-Access-Token", AppRun.SERVER.storefront.accessToken);
        try (OutputStream out = connection.getOutputStream()) {
            // Double quotes in the query are escaped to fit inside the JSON string, so
            // {customer(a:"x")} is sent as {customer(a:\"x\")}.
            out.write(("{\"query\":\"" + query.replace("\"", "\\\"") + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test here, before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The customer's data as the replacement shop holds it, through a token of its own. */
    private static String customerOnServer(String email) throws Exception {
        // The password matches the one profileShowsTheCustomerAndAnEditIsSavedOnTheShop creates
        // its customer with.
        String answer = storefront("mutation{customerAccessTokenCreate(input:{email:\"" + email + "\",password:\"secret-5\"}){customerAccessToken{accessToken}}}");
        // The regex picks the accessToken value out of the JSON answer; without a match replaceAll
        // returns the whole answer.
        String token = answer.replaceAll("(?s).*\"accessToken\":\"([^\"]+)\".*", "$1");
        return storefront("{customer(customerAccessToken:\"" + token + "\"){firstName,lastName,phone}}");
    }

    private static List<String> laidOutTexts(View view) {
        // The list is measured and laid out at a fixed 1080 by 1920 first, so its rows exist as
        // views whose texts can be collected.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return AppRun.texts(view);
    }

    @Test
    public void ordersOfTheCustomerShowAndAReorderPutsTheProductsStillSoldInTheBasket() {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = logIn(app, "anna@belrito.test", "linen-shirt-5");
        tapMenu(main, "MY_ORDER");
        CommonOrderFragment orders = shown(app, main, CommonOrderFragment.class);
        RecyclerView list = orders.orderRecyclerView;
        // At least two orders must have loaded before the texts are read.
        assertTrue(app.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2, 10000));
        List<String> texts = laidOutTexts(list);
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.contains("1002")));
        // Emptying the basket first means it afterwards holds only what the reorder added.
        BelritoApplication.instance.saveBasketItems(new java.util.LinkedHashMap<>());
        // Order 1002 holds the wool scarf, no longer sold, and the knit beanie.
        AppRun.SERVER.storefront.setSold("1003", false);
        // The reorder is tapped on the first row, which the test takes to be order 1002.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.orderReorderButton).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity
                && BasketTest.rows((CommonBasketActivity) app.current).size() == 1 && BasketTest.rows((CommonBasketActivity) app.current).get(0).startsWith("Knit beanie "), 15000));
        // Only the beanie's variant 3013 may be in the basket, since the scarf's product is now
        // unsold.
        assertEquals(List.of("gid://shopify/ProductVariant/3013"), new java.util.ArrayList<>(BelritoApplication.instance.getBasketItems().keySet()));
        app.settle(500);
        // After settling, no dialog text is shown, so the unsold product is dropped without an
        // alert.
        assertEquals("", BasketTest.dialogText());
    }

    @Test
    public void notificationsShowTheBackendsListAndATapMarksOneRead() {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        tapMenu(main, "NOTIFICATION");
        CommonNotificationFragment screen = shown(app, main, CommonNotificationFragment.class);
        // The backend lists five notifications, none of them read at the start.
        assertTrue(app.runUntil(() -> screen.notificationAdapter != null && screen.notificationAdapter.getItemCount() == 5, 10000));
        List<String> texts = laidOutTexts(screen.notificationRecycler);
        assertTrue(texts.toString(), texts.contains("Welcome to Belrito"));
        assertTrue(!screen.notificationAdapter.items.get(0).isRead());
        screen.notificationRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap marks the item read at once, with no wait.
        assertTrue(screen.notificationAdapter.items.get(0).isRead());

        // Going to the showcase and back creates a new fragment, so the read mark it shows must
        // come from the backend, not from the old adapter.
        tapMenu(main, "SHOWCASE");
        app.settle(300);
        tapMenu(main, "NOTIFICATION");
        CommonNotificationFragment again = shown(app, main, CommonNotificationFragment.class);
        assertTrue("read mark from the backend", app.runUntil(() -> again != screen && again.notificationAdapter != null
                && again.notificationAdapter.getItemCount() == 5 && again.notificationAdapter.items.get(0).isRead(), 10000));
        // Only the tapped item is read; the next one stays unread.
        assertTrue(!again.notificationAdapter.items.get(1).isRead());
    }

    @Test
    public void profileShowsTheCustomerAndAnEditIsSavedOnTheShop() throws Exception {
        // A random address creates a fresh customer on each run, so the names start as Lena Roth.
        String email = "t5-" + UUID.randomUUID() + "@belrito.test";
        storefront("mutation{customerCreate(input:{email:\"" + email + "\",password:\"secret-5\",firstName:\"Lena\",lastName:\"Roth\"}){customer{id}}}");
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = logIn(app, email, "secret-5");
        tapMenu(main, "MY_ACCOUNT");
        CommonProfileFragment profile = shown(app, main, CommonProfileFragment.class);
        // The name is shown as first and last name joined by a space once the profile loads.
        assertTrue(app.runUntil(() -> "Lena Roth".equals(profile.nameText.getText().toString()), 10000));
        assertEquals(email, profile.emailText.getText().toString());

        profile.editButton.performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonProfileDetailActivity, 10000));
        CommonProfileDetailActivity detail = (CommonProfileDetailActivity) app.current;
        CommonEditProfileFragment edit = (CommonEditProfileFragment) detail.getSupportFragmentManager().findFragmentById(R.id.profileDetailContainer);
        assertEquals("Lena", edit.firstNameEditText.getText().toString());
        edit.firstNameEditText.setText("Lea");
        edit.phoneEditText.setText("0151 2345678");
        detail.findViewById(R.id.editProfileSave).performClick();
        assertTrue("saved dialog", app.runUntil(() -> AppRun.shownDialog() != null, 10000));
        String saved = customerOnServer(email);
        // The phone is saved as the country code followed by the digits with the space and leading
        // zero gone: "0151 2345678" becomes countryCode plus 1512345678.
        assertTrue(saved, saved.contains("\"firstName\":\"Lea\"") && saved.contains("\"phone\":\"" + edit.countryCode + "1512345678\""));
    }
}
