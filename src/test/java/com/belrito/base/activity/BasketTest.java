package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B1 to B5: the basket, from the app's start, with totals computed by the replacement. */
@RunWith(RobolectricTestRunner.class)
public class BasketTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    /** Main screen, two variants added as the product screen adds them, then the basket the app opens. */
    static CommonBasketActivity openBasket(AppRun app) {
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3001", 2);
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3003", 1);
        app.current.startActivity(new Intent(app.current, AppUtils.getActivityClass("basket", false)));
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity
                && total(app).equals("€154.70"), 15000));
        return (CommonBasketActivity) app.current;
    }

    static String total(AppRun app) {
        return String.valueOf(((TextView) app.current.findViewById(R.id.basket_total_tv)).getText());
    }

    static String dialogText() {
        return AppRun.shownDialog() == null ? "" : AppRun.texts(AppRun.shownDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void quantitiesChangeAndRemoveRecomputeTheTotal() {
        AppRun app = AppRun.toMainScreen();
        CommonBasketActivity basket = openBasket(app);
        basket.itemList.measure(1080, 1920);
        basket.itemList.layout(0, 0, 1080, 1920);
        basket.itemList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.basket_item_plus_btn).performClick();
        assertTrue(total(app), app.runUntil(() -> total(app).equals("€204.60"), 10000));
        basket.itemList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.basket_item_remove_btn).performClick();
        assertTrue(total(app), app.runUntil(() -> total(app).equals("€54.90"), 10000));
    }

    @Test
    public void discountCode() {
        AppRun app = AppRun.toMainScreen();
        CommonBasketActivity basket = openBasket(app);
        basket.discountCodeButton.performClick();
        basket.continueButton.performClick();
        app.settle(500);
        System.out.println("EMPTY " + dialogText());
        basket.discountCodeButton.performClick();
        basket.discountEditText.setText("NOPE");
        basket.continueButton.performClick();
        app.settle(3000);
        System.out.println("WRONG " + dialogText() + " " + total(app));
        basket.discountCodeButton.performClick();
        basket.discountEditText.setText("WELCOME10");
        basket.continueButton.performClick();
        app.settle(3000);
        System.out.println("GOOD " + dialogText() + " " + total(app) + AppRun.texts(basket.getWindow().getDecorView()));
    }

    @Test
    public void giftCardAndNote() {
        AppRun app = AppRun.toMainScreen();
        CommonBasketActivity basket = openBasket(app);
        basket.giftCardButton.performClick();
        basket.findViewById(R.id.basket_gift_card_apply_btn).performClick();
        app.settle(500);
        System.out.println("GEMPTY " + dialogText());
        basket.giftCardButton.performClick();
        basket.giftCardEditText.setText("BELRITO-GIFT-25AB");
        basket.findViewById(R.id.basket_gift_card_apply_btn).performClick();
        app.settle(3000);
        System.out.println("GIFT " + dialogText() + " " + total(app) + AppRun.texts(basket.getWindow().getDecorView()));
        basket.giftCardRemoveButton.performClick();
        app.settle(3000);
        System.out.println("GREMOVED " + total(app));
        basket.findViewById(R.id.basket_order_note_btn).performClick();
        app.settle(1000);
        System.out.println("NOTE " + app.current + AppRun.texts(app.current.getWindow().getDecorView()));
    }

    @Test
    public void checkout() {
        AppRun app = AppRun.toMainScreen();
        CommonBasketActivity basket = openBasket(app);
        basket.checkoutButton.performClick();
        app.settle(4000);
        System.out.println("CHECKOUT " + app.current + AppRun.texts(app.current.getWindow().getDecorView()) + dialogText());
    }
}
