package com.belrito.base.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belrito.AppRun;
import com.belrito.R;

import app.alerts.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** K1 to K4: the native checkout from the basket, with the order made by the replacement. */
@RunWith(RobolectricTestRunner.class)
public class NativeCheckoutTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
        AppRun.SERVER.backend.setWebCheckout(true);
    }

    @Test
    public void guestGivesTheAddressThenReviewsAndGetsAnOrderNumber() {
        AppRun.SERVER.backend.setWebCheckout(false);
        AppRun app = AppRun.toMainScreen();
        CommonBasketActivity basket = BasketTest.openBasket(app);
        payWithFirstOption(app, basket);
        assertTrue(app.runUntil(() -> app.current instanceof CommonCheckoutActivity, 15000));
        assertTrue(app.runUntil(() -> app.current.findViewById(R.id.shippingEmailEt) != null, 10000));
        set(app, R.id.shippingEmailEt, "guest@example.com");
        set(app, R.id.shippingFirstNameEt, "Eva");
        set(app, R.id.shippingLastNameEt, "Gast");
        set(app, R.id.shippingAddressEt, "Torstraße 1");
        set(app, R.id.shippingCityEt, "Berlin");
        set(app, R.id.shippingZipEt, "10119");
        set(app, R.id.shippingPhoneEt, "+4930111111");
        app.current.findViewById(R.id.shippingContinueBtn).performClick();
        completeOrder(app);
    }

    @Test
    public void loggedInCustomerChoosesFromTheSavedAddresses() {
        AppRun.SERVER.backend.setWebCheckout(false);
        AppRun app = AppRun.toMainScreen();
        app.current.startActivity(new android.content.Intent(app.current, CommonLoginActivity.class).putExtra("from", "basket"));
        assertTrue(app.runUntil(() -> app.current instanceof CommonLoginActivity, 5000));
        set(app, R.id.login_email, "anna@belrito.test");
        set(app, R.id.login_password, "linen-shirt-5");
        app.current.findViewById(R.id.login_button).performClick();
        assertTrue(app.runUntil(() -> AppSettings.getCurrentAddress(io.realm.Realm.getDefaultInstance()) != null
                && AppSettings.getCurrentAddress(io.realm.Realm.getDefaultInstance()).getAccessToken() != null, 10000));
        CommonBasketActivity basket = BasketTest.openBasket(app);
        payWithFirstOption(app, basket);
        assertTrue(app.runUntil(() -> app.current instanceof CommonCheckoutActivity && app.current.findViewById(R.id.shippingSavedAddressesTv) != null, 15000));
        app.current.findViewById(R.id.shippingSavedAddressesTv).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonChooseAdressActivity, 10000));
        CommonChooseAdressActivity chooser = (CommonChooseAdressActivity) app.current;
        assertTrue(app.runUntil(() -> AppRun.texts(chooser.getWindow().getDecorView()).contains("Kastanienallee 7, 2. OG, 10435 Berlin, Germany"), 10000));
        assertTrue(AppRun.texts(chooser.getWindow().getDecorView()).contains("Hauptplatz 3, 8010 Graz, Steiermark, Austria"));
    }

    static void payWithFirstOption(AppRun app, CommonBasketActivity basket) {
        basket.checkoutButton.performClick();
        assertTrue(app.runUntil(() -> BasketTest.dialogText().contains("Credit card"), 5000));
        ((android.view.ViewGroup) AppRun.shownDialog().findViewById(R.id.payment_option_list)).getChildAt(0).performClick();
    }

    /** The review step shows the auto-selected rate; completing it gives the replacement's order number. */
    static void completeOrder(AppRun app) {
        assertTrue(AppRun.texts(app.current.getWindow().getDecorView()) + BasketTest.dialogText(), app.runUntil(() -> AppRun.texts(app.current.getWindow().getDecorView()).toString().contains("Shipping ("), 15000));
        app.current.findViewById(R.id.reviewCompleteBtn).performClick();
        assertTrue(AppRun.texts(app.current.getWindow().getDecorView()) + BasketTest.dialogText(), app.runUntil(() -> app.current instanceof CommonCreateOrderActivity, 15000));
        String number = String.valueOf(((android.widget.TextView) app.current.findViewById(R.id.orderNumberTv)).getText());
        assertTrue(number, number.matches("Order #\\d+"));
    }

    static void set(AppRun app, int id, String text) {
        ((EditText) app.current.findViewById(id)).setText(text);
    }
}
