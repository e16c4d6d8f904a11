package com.belrito.base.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belrito.AppRun;
import com.belrito.R;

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
        basket.checkoutButton.performClick();
        app.settle(500);
        android.view.ViewGroup list = (android.view.ViewGroup) AppRun.shownDialog().findViewById(R.id.payment_option_list);
        list.getChildAt(0).performClick();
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
        assertTrue(app.runUntil(() -> AppRun.texts(app.current.getWindow().getDecorView()).toString().contains("Shipping (Standard)"), 15000));
        app.current.findViewById(R.id.reviewCompleteBtn).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonCreateOrderActivity, 15000));
        String number = String.valueOf(((android.widget.TextView) app.current.findViewById(R.id.orderNumberTv)).getText());
        assertTrue(number, number.matches("Order #\\d+"));
    }

    static void set(AppRun app, int id, String text) {
        ((EditText) app.current.findViewById(id)).setText(text);
    }
}
