/*
 * Drives the whole app under Robolectric, from its start through AppRun, to check the basket
 * screen against the server held in AppRun.SERVER. The helpers reach the basket either by the main
 * screen's menu action or by the Intent the app builds. They force a 1080×1920 layout so the
 * RecyclerView binds its rows, read rows and the total, and close dialogs. Loading, checkout
 * updates and dialogs arrive asynchronously, so each test polls with runUntil until the screen
 * matches. State is shared through BelritoApplication.instance (basket map, checkout,
 * cartUpdating, discountApplied) and through the static server, which the @After method resets.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.belrito.AppRun;
import com.belrito.theme1.activity.ProductDetailTest;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;

import events.BasketChangedEvent;
import org.robolectric.RobolectricTestRunner;

/** The basket, from the app's start, with totals computed by the replacement. */
@RunWith(RobolectricTestRunner.class)
public class BasketTest {
    /**
     * Runs after every test, because AppRun.SERVER is static and shared by the whole class, so
     * stock and sold flags changed by one test would otherwise leak into the next.
     */
    @After
    public void resetServer() {
        AppRun.resetServer();
        // Product 1003 is set back to sold explicitly after the reset; theMainScreensBasket test
        // turns it off and then expects the Wool scarf row (variant 3006) to drop.
        AppRun.SERVER.storefront.setSold("1003", true);
    }

    /** The basket by the main screen's basket action. */
    static CommonBasketActivity basketFromMainScreen(AppRun app) {
        // Waits up to 10 s for the main screen to become current, then feeds the menu item
        // straight to onOptionsItemSelected instead of going through a toolbar.
        assertTrue(app.runUntil(() -> app.current instanceof Theme1MainActivity, 10000));
        app.current.onOptionsItemSelected(new RoboMenuItem(R.id.main_basket_action));
        // The cast below relies on this wait having seen a CommonBasketActivity as the current
        // screen.
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity, 5000));
        return (CommonBasketActivity) app.current;
    }

    /** Each row's name with its options, its price and its quantity, after a layout pass. */
    public static List<String> rows(CommonBasketActivity basket) {
        // The exact measure and layout give the RecyclerView a phone-sized area, so it creates and
        // binds its child rows before they are read.
        basket.itemList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        basket.itemList.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        // Only rows laid out within the 1920-pixel height are children, so a basket taller than
        // that would read short.
        for (int i = 0; i < basket.itemList.getChildCount(); i++) {
            View row = basket.itemList.getChildAt(i);
            // Builds each entry as "title price xN", for example "Linen shirt/S/White €49.90 x2",
            // which is the form the tests compare against.
            rows.add(((TextView) row.findViewById(R.id.basket_item_title_tv)).getText() + " " + ((TextView) row.findViewById(R.id.basket_item_price_tv)).getText()
                    + " x" + ((TextView) row.findViewById(R.id.basket_item_quantity_tv)).getText());
        }
        return rows;
    }

    /** Two variants added as the product screen adds them, then the basket by the Intent the app builds. */
    static CommonBasketActivity openBasket(AppRun app) {
        // With quantities 2 and 1 the total becomes 2 × €49.90 = €99.80 for 3001, plus €54.90 for
        // 3003 (what remains after the first row is removed in quantitiesChange…), giving €154.70.
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3001", 2);
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3003", 1);
        // getActivityClass("basket", false) gives the basket screen class the app itself would
        // start, rather than naming CommonBasketActivity here.
        app.current.startActivity(new Intent(app.current, AppUtils.getActivityClass("basket", false)));
        // Waiting for the total as well as the screen ensures the checkout answer has landed
        // before any test taps a row or button.
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity && total(app).equals("€154.70"), 15000));
        return (CommonBasketActivity) app.current;
    }

    static String total(AppRun app) {
        return String.valueOf(((TextView) app.current.findViewById(R.id.basket_total_tv)).getText());
    }

    public static String dialogText() {
        // Returns "" when no dialog is shown, so callers can use contains or assertEquals on it
        // without a null check; otherwise it returns every text under the dialog's decor view.
        return AppRun.shownDialog() == null ? "" : AppRun.texts(AppRun.shownDialog().getWindow().getDecorView()).toString();
    }

    /** Waits for the dialog that shows the text, then closes it. */
    static void dismissDialogWith(AppRun app, String text) {
        // The dialog text at the moment of failure is the assertion message, so a failed wait
        // shows what was on screen instead.
        assertTrue(dialogText(), app.runUntil(() -> dialogText().contains(text), 10000));
        AppRun.shownDialog().dismiss();
    }

    /** Taps the first row's button after a layout pass. */
    static void tapRow(CommonBasketActivity basket, int buttonId) {
        basket.itemList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        basket.itemList.layout(0, 0, 1080, 1920);
        // Position 0 is the first basket entry; the layout pass above is what gives it a view
        // holder to click.
        basket.itemList.findViewHolderForAdapterPosition(0).itemView.findViewById(buttonId).performClick();
    }

    @Test
    public void aProductAddedOnTheProductScreenShowsWithTheReplacementsTotal() {
        AppRun app = AppRun.toMainScreen();
        // Opens Linen shirt from the Shirts collection, then picks the colour and size before
        // adding to the cart.
        Theme1ProductDetailActivity product = ProductDetailTest.openProduct(app, "Shirts", "Linen shirt");
        View root = product.getWindow().getDecorView();
        ProductDetailTest.tap(root, "White");
        ProductDetailTest.tap(root, "S");
        ProductDetailTest.tap(root, product.getString(R.string.add_to_cart));
        // €49.90 is one Linen shirt in S and White; the add is expected to lead straight to the
        // basket screen.
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity && total(app).equals("\u20ac49.90"), 15000));
    }

    @Test
    public void theMainScreensBasketNamesItsRowsAndDropsAProductNoLongerSold() {
        AppRun app = AppRun.toMainScreen();
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3001", 2);
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3006", 1);
        CommonBasketActivity basket = basketFromMainScreen(app);
        // Both rows as rows() formats them: the shirt at quantity 2 and the scarf at 1.
        List<String> named = List.of("Linen shirt/S/White \u20ac49.90 x2", "Wool scarf \u20ac35.00 x1");
        assertTrue(String.valueOf(rows(basket)), app.runUntil(() -> rows(basket).equals(named), 15000));
        // Only the server changes here; the basket already open keeps both rows until it is opened
        // again.
        AppRun.SERVER.storefront.setSold("1003", false);
        basket.findViewById(R.id.basket_back_iv).performClick();
        CommonBasketActivity again = basketFromMainScreen(app);
        // Opening the basket again reloads it from the server, which drops the scarf;
        // named.subList(0, 1) is the shirt row alone.
        assertTrue(String.valueOf(rows(again)), app.runUntil(() -> rows(again).equals(named.subList(0, 1)), 15000));
        // The drop also removes the variant from the stored basket map, not only from the list.
        assertEquals(List.of("gid://shopify/ProductVariant/3001"), new ArrayList<>(BelritoApplication.instance.getBasketItems().keySet()));
        // The checkout update that follows the drop comes back within this test, not in the next one.
        assertTrue(app.runUntil(() -> !BelritoApplication.instance.cartUpdating && again.loadingLayout.getVisibility() != View.VISIBLE, 10000));
        // A further 500 ms lets any dialog from that update appear before the empty dialog text is
        // checked.
        app.settle(500);
        // The checkout update goes out after the drop, so it names no variant that is gone.
        assertEquals("", dialogText());
    }

    @Test
    public void inAnotherLanguageTheRowsCarryTheTranslatedNamesAndVariants() {
        AppRun app = AppRun.toMainScreen();
        // Switches the app to German through LanguageCurrencyTest before anything is added, so the
        // basket loads translated titles.
        LanguageCurrencyTest.saveGerman(app);
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3001", 1);
        CommonBasketActivity basket = basketFromMainScreen(app);
        // Only the name part is checked, with startsWith, leaving the price and quantity format to
        // the locale.
        assertTrue(String.valueOf(rows(basket)), app.runUntil(() -> rows(basket).size() == 1 && rows(basket).get(0).startsWith("Leinenhemd/S/Weiß "), 15000));
    }

    @Test
    public void anItemPutInTheBasketOnAnotherScreenShowsInTheOpenBasket() {
        AppRun app = AppRun.toMainScreen();
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3006", 1);
        CommonBasketActivity basket = basketFromMainScreen(app);
        assertTrue(String.valueOf(rows(basket)), app.runUntil(() -> rows(basket).size() == 1, 15000));
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3001", 1);
        // After the add, the test posts BasketChangedEvent, as a change made on another screen
        // would be announced; the open basket reacts to it.
        EventBus.getDefault().post(new BasketChangedEvent());
        assertTrue(String.valueOf(rows(basket)), app.runUntil(() -> rows(basket).contains("Linen shirt/S/White \u20ac49.90 x1"), 15000));
        // €84.90 is the €35.00 scarf plus the €49.90 shirt.
        assertTrue(total(app), app.runUntil(() -> total(app).equals("\u20ac84.90"), 10000));
    }

    @Test
    public void aPlusBeyondTheStockKeepsTheQuantityTheCheckoutHas() {
        AppRun app = AppRun.toMainScreen();
        // Four is the stock the server gives 3001 (the dialog below says only 4 are left), so the
        // total is 4 × €49.90 = €199.60.
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3001", 4);
        CommonBasketActivity basket = basketFromMainScreen(app);
        assertTrue(total(app), app.runUntil(() -> total(app).equals("\u20ac199.60"), 15000));
        // Asks for a fifth, one more than the stock.
        tapRow(basket, R.id.basket_item_plus_btn);
        dismissDialogWith(app, "Only 4 items left in stock");
        assertTrue(String.valueOf(rows(basket)), app.runUntil(() -> rows(basket).get(0).endsWith(" x4"), 10000));
        // Neither the stored quantity nor the total moves after the refused plus.
        assertEquals(Integer.valueOf(4), BelritoApplication.instance.getBasketItems().get("gid://shopify/ProductVariant/3001"));
        assertEquals("\u20ac199.60", total(app));
    }

    @Test
    public void quantitiesChangeAndRemoveRecomputeTheTotal() {
        AppRun app = AppRun.toMainScreen();
        CommonBasketActivity basket = openBasket(app);
        // Plus on the first row, the shirt at 2, gives 3 × €49.90 + €54.90 = €204.60.
        tapRow(basket, R.id.basket_item_plus_btn);
        assertTrue(total(app), app.runUntil(() -> total(app).equals("€204.60"), 10000));
        // Removing that row leaves only 3003's €54.90, and the basket map drops to a single entry.
        tapRow(basket, R.id.basket_item_remove_btn);
        assertTrue(total(app), app.runUntil(() -> total(app).equals("€54.90"), 10000));
        assertEquals(1, BelritoApplication.instance.getBasketItems().size());
    }

    static void touch(View view, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // Sends one MotionEvent, with the current uptime as both down and event time and no meta
        // state, then draws the list so ItemTouchHelper moves the row.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0));
        draw(view);
    }

    /** A draw pass, in which ItemTouchHelper has the swipe controller draw the row. */
    static void draw(View view) {
        // A 1×1 bitmap is enough; the canvas only gives view.draw a target so the item decorations
        // draw.
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aRowSwipedFarEnoughLeftStaysOpenWithItsRemoveButton() {
        AppRun app = AppRun.toMainScreen();
        CommonBasketActivity basket = openBasket(app);
        // Called only for its layout pass, so the first child and its bounds exist.
        rows(basket);
        View row = basket.itemList.getChildAt(0);
        // Touches are aimed at the vertical middle of the first row.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(basket.itemList, android.view.MotionEvent.ACTION_DOWN, 900, y);
        // Moves left in 20-pixel steps from 880 to 500, twenty events making a 400-pixel drag from
        // the down at 900.
        for (int x = 880; x >= 500; x -= 20) {
            touch(basket.itemList, android.view.MotionEvent.ACTION_MOVE, x, y);
        }
        touch(basket.itemList, android.view.MotionEvent.ACTION_UP, 500, y);
        // The deadline is twice the helper's default swipe animation duration from now; every poll
        // draws so the settle animation advances.
        long settled = android.os.SystemClock.uptimeMillis() + 2 * androidx.recyclerview.widget.ItemTouchHelper.Callback.DEFAULT_SWIPE_ANIMATION_DURATION;
        assertTrue(app.runUntil(() -> {
            draw(basket.itemList);
            return android.os.SystemClock.uptimeMillis() > settled;
        }, 5000));
        // At least 300 pixels to the left (a negative translationX) counts as staying open.
        assertTrue(String.valueOf(row.getTranslationX()), row.getTranslationX() <= -300);
        View remove = row.findViewById(R.id.basket_item_remove_btn);
        // The button's on-screen x is the row's left, plus the row's translation, plus the
        // button's offset within the row, aiming at its centre.
        float x = row.getLeft() + row.getTranslationX() + remove.getLeft() + remove.getWidth() / 2f;
        touch(basket.itemList, android.view.MotionEvent.ACTION_DOWN, x, y);
        touch(basket.itemList, android.view.MotionEvent.ACTION_UP, x, y);
        // Tapping the revealed button removes the shirt, leaving 3003's €54.90.
        assertTrue(total(app), app.runUntil(() -> total(app).equals("\u20ac54.90"), 10000));
    }

    @Test
    public void discountCodeEmptyWrongValidAndRemoved() {
        AppRun app = AppRun.toMainScreen();
        CommonBasketActivity basket = openBasket(app);
        basket.discountCodeButton.performClick();
        // Continue with the code field still empty shows the empty-code message.
        basket.continueButton.performClick();
        dismissDialogWith(app, app.current.getString(R.string.application_alert_message_discount_empty));
        basket.discountCodeButton.performClick();
        basket.discountEditText.setText("NOPE");
        basket.continueButton.performClick();
        dismissDialogWith(app, "Unable to find a valid discount matching the code entered");
        // A refused code leaves the total at €154.70.
        assertEquals("€154.70", total(app));
        basket.discountCodeButton.performClick();
        basket.discountEditText.setText("WELCOME10");
        basket.continueButton.performClick();
        // €139.23 is €154.70 less 10%; the discount line shows the €15.47 taken off.
        assertTrue(total(app), app.runUntil(() -> total(app).equals("€139.23"), 10000));
        assertEquals("-€15.47", String.valueOf(basket.discountText.getText()));
        // The flag as an answer without the discount leaves it (the quiet update's after the refused code, applied
        // before the code's): the answer to a plus, which carries the discount, shows the line again.
        assertTrue(app.runUntil(() -> !BelritoApplication.instance.cartUpdating, 10000));
        BelritoApplication.instance.discountApplied = false;
        tapRow(basket, R.id.basket_item_plus_btn);
        // With the shirt at 3 the subtotal is €204.60; 10% off gives €184.14 and a €20.46 line.
        assertTrue(total(app), app.runUntil(() -> total(app).equals("€184.14"), 10000));
        assertEquals("-€20.46", String.valueOf(basket.discountText.getText()));
        // No line update is still out (the quiet one after the refused code, or the one after the applied code): its late answer would land after the removal.
        assertTrue(app.runUntil(() -> basket.progressLayout.getVisibility() != View.VISIBLE && !BelritoApplication.instance.cartUpdating, 10000));
        basket.findViewById(R.id.basket_discount_remove_btn).performClick();
        // Removing the code brings the total back to the full €204.60.
        assertTrue(total(app), app.runUntil(() -> total(app).equals("€204.60"), 10000));
    }

    @Test
    public void giftCardEmptyAppliedRemovedAndOrderNote() {
        AppRun app = AppRun.toMainScreen();
        CommonBasketActivity basket = openBasket(app);
        basket.giftCardButton.performClick();
        // Apply with an empty gift card field shows its own message.
        basket.findViewById(R.id.basket_gift_card_apply_btn).performClick();
        dismissDialogWith(app, "Please enter a gift card code.");
        basket.giftCardButton.performClick();
        basket.giftCardEditText.setText("BELRITO-GIFT-25AB");
        basket.findViewById(R.id.basket_gift_card_apply_btn).performClick();
        // The remove button appearing is what shows the card was applied.
        assertTrue(app.runUntil(() -> basket.giftCardRemoveButton.getVisibility() == View.VISIBLE, 10000));
        assertEquals(1, BelritoApplication.instance.checkout.n().size());
        basket.giftCardRemoveButton.performClick();
        assertTrue(app.runUntil(() -> basket.giftCardRemoveButton.getVisibility() == View.GONE, 10000));

        // The note is entered on a separate screen; the test checks only that saving finishes it.
        basket.findViewById(R.id.basket_order_note_btn).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonOrderNoteActivity, 5000));
        CommonOrderNoteActivity note = (CommonOrderNoteActivity) app.current;
        note.noteEditText.setText("Please ring twice");
        note.findViewById(R.id.order_note_save_btn).performClick();
        assertTrue(app.runUntil(note::isFinishing, 10000));
    }

    @Test
    public void checkoutOffersPaymentOptionsThenTheWebCheckout() {
        AppRun app = AppRun.toMainScreen();
        CommonBasketActivity basket = openBasket(app);
        // Checkout first shows a dialog that lists payment options, one of them "Credit card".
        basket.checkoutButton.performClick();
        assertTrue(app.runUntil(() -> dialogText().contains("Credit card"), 5000));
        ((ViewGroup) AppRun.shownDialog().findViewById(R.id.payment_option_list)).getChildAt(0).performClick();
        // Choosing the first option leads to the web checkout screen.
        assertTrue(app.runUntil(() -> app.current instanceof CommonWebCheckoutActivity, 10000));
    }

    @Test
    public void checkoutWithMoreStoredThanInStockShowsTheStockChangeAndTakesTheStock() {
        AppRun app = AppRun.toMainScreen();
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3001", 4);
        CommonBasketActivity basket = basketFromMainScreen(app);
        assertTrue(total(app), app.runUntil(() -> total(app).equals("\u20ac199.60"), 15000));
        // Adds one more while the basket is already shown, making five against a stock of four
        // without the screen reloading, so only checkout meets the limit.
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3001", 1);
        basket.checkoutButton.performClick();
        assertTrue(app.runUntil(() -> dialogText().contains("Credit card"), 5000));
        ((ViewGroup) AppRun.shownDialog().findViewById(R.id.payment_option_list)).getChildAt(0).performClick();
        assertTrue(dialogText(), app.runUntil(() -> dialogText().contains("Some items in your basket are out of stock."), 10000));
        // "Remove items" accepts the stock change, which brings the stored quantity down to the
        // stock.
        AppRun.find(AppRun.shownDialog().getWindow().getDecorView(), "Remove items").performClick();
        assertTrue(app.runUntil(() -> Integer.valueOf(4).equals(BelritoApplication.instance.getBasketItems().get("gid://shopify/ProductVariant/3001")), 10000));
        // Accepting keeps the user on the basket screen instead of going on to checkout.
        assertTrue(app.current instanceof CommonBasketActivity);
    }

    @Test
    public void moreThanInStockShowsTheStockDialog() {
        AppRun app = AppRun.toMainScreen();
        // Nine stored against a stock of four; opening the basket alone shows the dialog, with no
        // checkout needed.
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3001", 9);
        app.current.startActivity(new Intent(app.current, AppUtils.getActivityClass("basket", false)));
        assertTrue(dialogText(), app.runUntil(() -> dialogText().contains("Some items in your basket are out of stock."), 10000));
    }
}
