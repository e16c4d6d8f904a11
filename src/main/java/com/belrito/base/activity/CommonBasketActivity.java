/*
 * Runs the basket screen, keeping the shop checkout in step with the variant quantities that
 * BelritoApplication stores. loadBasket first draws the stored items and, if there are any, sets
 * loadWaiting and runs BasketTask 2. onProductsChecked then continues the load through
 * BasketLoginCallback. refreshCheckout either creates the checkout (with the stored discount code
 * applied if there is one) or replaces its line items. loadCheckout gathers the checkout's lines,
 * translating titles when Weglot is enabled, and loadLineItems stores them and redraws. Discount,
 * gift card and checkout actions go through listeners tagged with numbers, and a
 * BasketChangedEvent or CartUpdatedEvent from other screens restarts the load.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.RecyclerViewItemSwipeController;
import com.belrito.base.view.BelritoEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.alerts.AppSettings;
import app.handlers.BasketActionListener;
import app.handlers.BasketCallback;
import app.handlers.BasketCheckoutTask;
import app.handlers.BasketFlagCallback;
import app.handlers.BasketLoginCallback;
import app.handlers.BasketOrderNoteListener;
import app.handlers.BasketResultCallback;
import app.handlers.BasketRunnable;
import app.handlers.BasketSearchClickListener;
import app.handlers.BasketTask;
import app.handlers.ResultRunnable;
import app.handlers.ReviewResultCallback;
import app.alerts.CartMapper;
import app.alerts.LineItemCallback;
import app.alerts.WeglotTranslationHelper;
import app.model.CartEntry;
import app.shop.api.ListDispatchTask;
import app.translation.LineItemChange;
import graphql.GraphResponse;
import app.model.Customer;
import app.shop.api.ActionCallback;
import app.shop.api.CheckoutLineItemsReplaceMutation;
import app.shop.api.CheckoutResultCallback;
import app.shop.api.CheckoutResultHandler;
import app.shop.api.GiftCardRemoveMutation;
import app.shop.api.ShopifyApi;
import events.BasketChangedEvent;
import events.CartUpdatedEvent;
import graphql.GiftCardRequest;
import io.realm.Realm;

/**
 * The basket: the stored quantities (BelritoApplication's basket) with the checkout made from them,
 * discount code and gift card panels, order note and the start of the checkout.
 */
public class CommonBasketActivity extends BelritoBaseActivity {

    public static int REQUEST_CODE = 700;
    public static int id;

    public View discountLayout;
    public BelritoEditText discountEditText;
    /** Looked up on first use by the discount result (the same field as discountEditText). */
    public BelritoEditText discountCodeEditText;
    public View giftCardLayout;
    public EditText giftCardEditText;
    public RelativeLayout progressLayout;
    public View loadingLayout;
    public View discountStatusView;
    public FrameLayout discountLoadingLayout;
    public View checkoutButton;
    public View payButton;
    /** The discount panel's apply button. */
    public View continueButton;
    public View discountCodeButton;
    public View giftCardButton;
    public RecyclerView itemList;
    public CheckoutPaymentOptionBottomSheetFragment paymentOptionBottomSheet;
    public CommonBasketAdapter basketAdapter;
    /**
     * Set by updatePrices from the checkout's total, and reset to 0 when no checkout or total is
     * known.
     */
    public double totalPrice;
    /** The basket's load waits for BasketTask 2's product checks before its checkout goes out. */
    public boolean loadWaiting;

    public View emptyView;
    public View contentLayout;
    public TextView subtotalText;
    public TextView discountText;
    public TextView totalText;
    public View giftCardRemoveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        discountLayout = findViewById(R.id.basket_discount_layout);
        discountEditText = findViewById(R.id.discount_code_et);
        giftCardLayout = findViewById(R.id.basket_gift_card_layout);
        giftCardEditText = findViewById(R.id.basket_gift_card_et);
        progressLayout = findViewById(R.id.basket_progress_layout);
        loadingLayout = findViewById(R.id.basket_loading_layout);
        discountStatusView = findViewById(R.id.basket_discount_status_layout);
        discountLoadingLayout = findViewById(R.id.basket_discount_loading_layout);
        checkoutButton = findViewById(R.id.basket_checkout_btn);
        payButton = findViewById(R.id.basket_pay_btn);
        continueButton = findViewById(R.id.basket_discount_apply_btn);
        discountCodeButton = findViewById(R.id.basket_discount_btn);
        giftCardButton = findViewById(R.id.basket_gift_card_btn);
        itemList = findViewById(R.id.basket_rv);
        emptyView = findViewById(R.id.basket_empty_tv);
        contentLayout = findViewById(R.id.basket_content_layout);
        subtotalText = findViewById(R.id.basket_subtotal_tv);
        discountText = findViewById(R.id.basket_discount_tv);
        totalText = findViewById(R.id.basket_total_tv);
        giftCardRemoveButton = findViewById(R.id.basket_gift_card_remove_btn);

        // The number passed to each shared listener class picks its action. The checkout and pay
        // buttons both pass 2 to BasketActionListener, so they run the same action.
        findViewById(R.id.basket_back_iv).setOnClickListener(new BasketActionListener(this, 3));
        discountCodeButton.setOnClickListener(new BasketActionListener(this, 0));
        continueButton.setOnClickListener(new BasketSearchClickListener(this, 1));
        findViewById(R.id.basket_discount_close_btn).setOnClickListener(new BasketOrderNoteListener(this, 1));
        findViewById(R.id.basket_discount_remove_btn).setOnClickListener(new BasketActionListener(this, 4));
        giftCardButton.setOnClickListener(new BasketSearchClickListener(this, 0));
        findViewById(R.id.basket_gift_card_apply_btn).setOnClickListener(new BasketOrderNoteListener(this, 0));
        findViewById(R.id.basket_gift_card_close_btn).setOnClickListener(new BasketActionListener(this, 1));
        giftCardRemoveButton.setOnClickListener(v -> removeGiftCard());
        findViewById(R.id.basket_order_note_btn).setOnClickListener(new BasketOrderNoteListener(this, 2));
        checkoutButton.setOnClickListener(new BasketActionListener(this, 2));
        payButton.setOnClickListener(new BasketActionListener(this, 2));

        basketAdapter = new CommonBasketAdapter(this);
        itemList.setLayoutManager(new LinearLayoutManager(this));
        itemList.setAdapter(basketAdapter);
        // Swipe gestures on the basket rows are handled by RecyclerViewItemSwipeController.
        new ItemTouchHelper(new RecyclerViewItemSwipeController()).attachToRecyclerView(itemList);

        // The screen is registered for its whole life and unregistered in onDestroy, so events
        // from other screens reach only a live basket.
        EventBus.getDefault().register(this);
        loadBasket();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** An item was put in the basket on another screen: the basket loads again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBasketChanged(BasketChangedEvent event) {
        loadBasket();
    }

    /** The cart changed elsewhere (a quick add, the web checkout): the basket loads again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartUpdated(CartUpdatedEvent event) {
        loadBasket();
    }

    /**
     * Drops the items that are no longer sold (BasketTask 2, whose drop brings the checkout up to
     * date), then, with nothing dropped, loads the guest's or the customer's basket.
     */
    public void loadBasket() {
        // The stored basket is re-read before the list is drawn, so reloadItems sees the latest
        // quantities. An empty basket stops here with the empty view and no checkout request.
        BelritoApplication.instance.refreshBasket();
        reloadItems();
        if (BelritoApplication.instance.getBasketItems().isEmpty()) {
            updateViews();
            return;
        }
        loadWaiting = true;
        // loadWaiting tells onProductsChecked that a load is pending. runOnUiThread runs the task
        // at once when called on the main thread.
        runOnUiThread(new BasketTask(this, 2));
    }

    /** BasketTask 2's product checks are back with nothing to drop, or none was needed: the waiting load goes on. */
    public void onProductsChecked() {
        // The flag makes this a one-shot: a second product check, or one arriving after
        // updateCheckout cleared the flag, does nothing.
        if (loadWaiting) {
            loadWaiting = false;
            new BasketLoginCallback(this, false).onResult(true, new Object[0]);
        }
    }

    /** The guest's basket is the stored one: BasketCallback 0 then creates or updates its checkout. */
    public void loadGuestBasket(String token, boolean showLoading) {
        new BasketCallback(this, 0).onResult(true, new Object[0]);
    }

    /**
     * Takes the same path as loadGuestBasket, through BasketCallback 0 with an empty result.
     */
    public void loadCustomerBasket(Customer customer, boolean showLoading) {
        new BasketCallback(this, 0).onResult(true, new Object[0]);
    }

    /**
     * Creates the checkout from the stored quantities (then applies the stored discount code to it),
     * or brings the existing one up to date; quietly, without the loading layout, when showLoading
     * is false.
     */
    public void refreshCheckout(boolean showLoading) {
        if (showLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // An existing checkout only has its lines replaced; a new checkout is created only when
        // none is held.
        if (BelritoApplication.instance.checkout != null) {
            sendLineItems(new BasketResultCallback(this));
            return;
        }
        String code = BelritoApplication.instance.discountCode;
        // A stored, non-empty discount code is carried into the new checkout through
        // ReviewResultCallback. Without one, BasketResultCallback receives the result directly.
        if (code != null && !code.isEmpty()) {
            createCheckout(new ReviewResultCallback(this, code, true));
        } else {
            createCheckout(new BasketResultCallback(this));
        }
    }

    /** Creates the checkout; a refusal (an item out of stock) shows the out-of-stock dialog. */
    private void createCheckout(app.shop.api.ResultCallback next) {
        ShopifyApi.fetchCartItems((success, results) -> {
            if (success) {
                // As the basket load (ResultRunnable) does: a checkout now exists under a stored id.
                if (android.text.TextUtils.isEmpty(BelritoApplication.instance.checkoutId)) {
                    BelritoApplication.instance.checkoutId = BelritoApplication.instance.createCheckoutId();
                }
                // next is called directly on this callback's thread, and the ResultRunnable is
                // queued to the main thread afterwards with the stored checkout id.
                next.onResult(true, results);
                runOnUiThread(new ResultRunnable(this, BelritoApplication.instance.checkoutId, true));
                return;
            }
            // On failure the loading layout is hidden first, and then BasketRunnable 0 runs; both
            // are queued in that order on the main thread.
            runOnUiThread(() -> loadingLayout.setVisibility(View.GONE));
            runOnUiThread(new BasketRunnable(this, 0));
        });
    }

    /** Replaces the checkout's line items with the stored quantities (a waiting load's update too). */
    public void updateCheckout() {
        // Clearing loadWaiting first stops a later onProductsChecked from starting a second load
        // after this update.
        loadWaiting = false;
        refreshCheckout(true);
    }

    private void sendLineItems(app.shop.api.ResultCallback callback) {
        // Null quantities and quantities below 1 are left out. For example, {A=2, B=0} sends a
        // single line for A with quantity 2, in the map's key order.
        ArrayList<com.shopify.buy3.b_2.y1_2> lineItems = new ArrayList<>();
        LinkedHashMap<String, Integer> quantities = BelritoApplication.instance.getBasketItems();
        for (String variantId : quantities.keySet()) {
            Integer quantity = quantities.get(variantId);
            if (quantity != null && quantity >= 1) {
                lineItems.add(new com.shopify.buy3.b_2.y1_2(quantity, new GiftCardRequest(variantId)));
            }
        }
        com.shopify.buy3.b_2.n6_2 mutation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new CheckoutLineItemsReplaceMutation(lineItems, 2));
        // cartUpdating is true while this request is out, and the answer callback clears it before
        // anything else.
        BelritoApplication.instance.cartUpdating = true;
        // The checkout held now is kept so that, when the answer arrives, a reference comparison
        // shows whether another answer replaced it in the meantime.
        com.shopify.buy3.b_2.b1_2 before = BelritoApplication.instance.checkout;
        CheckoutResultCallback answer = new CheckoutResultCallback(mutation, (success, results) -> {
            BelritoApplication.instance.cartUpdating = false;
            callback.onResult(success, results);
            // The caller's callback runs first; then the line reload is queued with the current
            // checkout id and the success flag.
            runOnUiThread(new ResultRunnable(this, BelritoApplication.instance.checkoutId, success));
        }, 2);
        BelritoApplication.instance.getGraphClient().mutate(mutation).enqueue(result -> {
            // Another answer (a discount code's) replaced the checkout while these lines were out: this
            // answer may be the older one, so it is not applied and the lines go again.
            if (BelritoApplication.instance.checkout != before) {
                // The retry is quiet (no loading layout) and goes through refreshCheckout, which
                // sends the lines again against the newer checkout.
                runOnUiThread(() -> refreshCheckout(false));
                return kotlin.Unit.INSTANCE;
            }
            // Otherwise CheckoutResultCallback applies the answer, and its return value is handed
            // back to enqueue.
            return answer.invoke(result);
        });
    }

    /**
     * Hands the lines of the checkout on to the basket's line load (ResultRunnable USER_1), their
     * names and variant titles translated first in another language than the shop's; without a checkout, makes one.
     */
    public void loadCheckout(String checkoutId, boolean silent) {
        com.shopify.buy3.b_2.b1_2 checkout = BelritoApplication.instance.checkout;
        // If the checkout or its r() is missing there are no lines to list, so refreshCheckout
        // runs instead, showing the loading layout only when not silent.
        if (checkout == null || checkout.r() == null) {
            refreshCheckout(!silent);
            return;
        }
        ArrayList<GraphResponse> lines = new ArrayList<>();
        ArrayList<LineItemChange> names = new ArrayList<>();
        // Each edge's node is added to lines, and its title becomes a translation entry whose
        // index points back to that line. For example, the third line gives index 2 to both its
        // name entry and its variant title entry.
        for (GraphResponse edge : checkout.r().n()) {
            LineItemChange name = new LineItemChange();
            name.type = "checkoutLineItem";
            name.key = "keyName";
            name.index = lines.size();
            lines.add((GraphResponse) edge.get("node"));
            name.text = (String) lines.get(name.index).get("title");
            names.add(name);
            // The variant's title too, as an order's lines are translated, but not Shopify's placeholder.
            String variantTitle = (String) ((GraphResponse) lines.get(name.index).get("variant")).get("title");
            // Empty titles and the placeholders "Default Title" and "Default", in any letter case,
            // are not sent for translation.
            if (!TextUtils.isEmpty(variantTitle) && !"Default Title".equalsIgnoreCase(variantTitle) && !"Default".equalsIgnoreCase(variantTitle)) {
                LineItemChange variant = new LineItemChange();
                variant.type = name.type;
                variant.key = "keyVariantType";
                variant.index = name.index;
                variant.text = variantTitle;
                names.add(variant);
            }
        }
        // rows takes the line list from results[0] and posts the ResultRunnable line load with it
        // and the success flag.
        app.shop.api.ResultCallback rows = (success, results) -> runOnUiThread(new ResultRunnable(this, (ArrayList) results[0], success));
        if (WeglotTranslationHelper.isEnabled()) {
            WeglotTranslationHelper.translateWithWeglot(WeglotTranslationHelper.getWeglotUrl(), names, new LineItemCallback(names, lines, rows));
        } else {
            // With translation off, the untranslated lines reach rows through ListDispatchTask on
            // the main thread.
            runOnUiThread(new ListDispatchTask(rows, lines));
        }
    }

    /**
     * The basket's line load: each checkout line is stored as the basket line of its variant, whose
     * stored quantity becomes the checkout's (a quantity beyond the stock stays at the old one).
     */
    public void loadLineItems(ArrayList lineItems, boolean success) {
        // The loading layout is hidden whatever the outcome. On failure or a null list, the stored
        // basket is left as it is and only redrawn.
        loadingLayout.setVisibility(View.GONE);
        if (success && lineItems != null) {
            ArrayList<CartEntry> entries = new ArrayList<>();
            LinkedHashMap<String, Integer> items = BelritoApplication.instance.getBasketItems();
            for (Object line : lineItems) {
                CartEntry entry = CartMapper.toCartEntry((GraphResponse) line);
                entries.add(entry);
                // Only variants already in the basket take the checkout's quantity. For example, a
                // stored A=5 and a checkout line for A with quantity 3 make A=3. A line for any
                // other variant is saved as an entry but not added to the quantities.
                if (items.containsKey(entry.variantId)) {
                    items.put(entry.variantId, entry.quantity);
                }
            }
            // Entries and quantities are saved before reloadItems, which reads the stored
            // quantities to redraw.
            AppSettings.saveAll(entries, null);
            BelritoApplication.instance.saveBasketItems(items);
        }
        reloadItems();
        updateViews();
    }

    /** Brings the checkout (with the discount just applied or refused) up to date with the basket. */
    public void reloadCheckout(String checkoutId, boolean silent) {
        // Always refreshes without the loading layout.
        refreshCheckout(false);
    }

    public void applyDiscountCode(String code, boolean silent) {
        // Progress is shown, and the discount button, gift card button and list are disabled,
        // while BasketFlagCallback 1 waits for the answer with the silent flag.
        progressLayout.setVisibility(View.VISIBLE);
        discountCodeButton.setEnabled(false);
        giftCardButton.setEnabled(false);
        itemList.setEnabled(false);
        ShopifyApi.loadCart(this, code, false, new BasketFlagCallback(this, silent, 1));
    }

    public void applyGiftCards(ArrayList<String> codes, boolean silent) {
        progressLayout.setVisibility(View.VISIBLE);
        // The gift card panel closes as soon as the request goes out, and the codes are handed to
        // CheckoutResultHandler along with the answer.
        giftCardLayout.setVisibility(View.GONE);
        com.shopify.buy3.b_2.n6_2 mutation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new app.callbacks.ActionCallback(codes));
        BelritoApplication.instance.getGraphClient().mutate(mutation).enqueue(new CheckoutResultHandler(mutation, updateCallback(), codes));
    }

    /** A checkout change's result goes to the basket update handler (hides progress, reloads). */
    private ActionCallback updateCallback() {
        app.callbacks.ActionCallback handler = new app.callbacks.ActionCallback(this);
        // Wraps an app.callbacks.ActionCallback bound to this screen as the
        // app.shop.api.ActionCallback type that CheckoutResultHandler takes.
        return (success, results) -> handler.onResult(success, results);
    }

    /** Removes the first gift card applied to the checkout. */
    public void removeGiftCard() {
        com.shopify.buy3.b_2.b1_2 checkout = BelritoApplication.instance.checkout;
        // With no checkout, or a missing or empty n(), there is nothing to remove, and no progress
        // is shown.
        if (checkout == null || checkout.n() == null || checkout.n().isEmpty()) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // Only the first entry of n() is removed per tap; each further card needs another tap.
        GiftCardRequest giftCardId = checkout.n().get(0).getId();
        com.shopify.buy3.b_2.n6_2 mutation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new GiftCardRemoveMutation(giftCardId, 1));
        BelritoApplication.instance.getGraphClient().mutate(mutation).enqueue(new CheckoutResultHandler(mutation, updateCallback(), giftCardId));
    }

    /**
     * Checks the stored quantities against the stock of their variants (CheckoutResultHandler 0), then
     * starts the checkout on the web or natively as the shop's config says.
     */
    public void goToCheckout(boolean fromPaymentOption) {
        // The payment sheet is dismissed only when this call came from it.
        if (paymentOptionBottomSheet != null && fromPaymentOption) {
            paymentOptionBottomSheet.dismiss();
        }
        app.model.AppConfig config = AppSettings.getConfig(Realm.getDefaultInstance());
        // A missing config counts as native checkout.
        boolean webCheckout = config != null && config.isWebCheckoutEnabled();
        progressLayout.setVisibility(View.VISIBLE);
        if (BelritoApplication.instance.checkout == null) {
            // With no checkout yet, one is created first and its result goes straight to
            // CheckoutCallback, skipping the stock query below.
            createCheckout(new CheckoutCallback(this, webCheckout));
            return;
        }
        LinkedHashMap<String, Integer> quantities = BelritoApplication.instance.getBasketItems();
        // Every stored variant id is queried, whatever its quantity, and CheckoutResultHandler is
        // given the quantities map along with the answer.
        ArrayList<GiftCardRequest> variantIds = new ArrayList<>();
        for (String variantId : quantities.keySet()) {
            variantIds.add(new GiftCardRequest(variantId));
        }
        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), new CheckoutLineItemsReplaceMutation(variantIds, 1));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new CheckoutResultHandler(quantities, new CheckoutCallback(this, webCheckout), query));
    }

    /**
     * Re-enables the checkout and pay buttons, then opens the web or native checkout screen that
     * AppUtils maps to the key.
     */
    public static void startCheckout(CommonBasketActivity activity, boolean webCheckout) {
        activity.checkoutButton.setEnabled(true);
        activity.payButton.setEnabled(true);
        activity.startActivity(new Intent(activity, AppUtils.getActivityClass(webCheckout ? "webCheckout" : "checkout", false)));
    }

    /**
     * Redraws only from stored state, without any network request.
     */
    public void refreshBasket() {
        reloadItems();
        updatePrices();
        updateDiscountView();
        updateViews();
    }

    public void reloadItems() {
        // The adapter gets the quantities map and a list of its keys in the map's insertion order,
        // which sets the row order.
        basketAdapter.items = BelritoApplication.instance.getBasketItems();
        basketAdapter.itemIds = new ArrayList<>(basketAdapter.items.keySet());
        basketAdapter.notifyDataSetChanged();
    }

    /** Subtotal, discount and total of the checkout. */
    public void updatePrices() {
        com.shopify.buy3.b_2.b1_2 checkout = BelritoApplication.instance.checkout;
        // With no checkout or no B() value, the price texts are cleared and totalPrice is 0.
        if (checkout == null || checkout.B() == null) {
            subtotalText.setText("");
            totalText.setText("");
            discountText.setText("");
            totalPrice = 0;
            return;
        }
        String currency = checkout.B().o();
        // The subtotal before discounts; the checkout's subtotalPrice is the discounted one.
        com.shopify.buy3.b_2.l6_2 itemsSubtotal = (com.shopify.buy3.b_2.l6_2) checkout.e("lineItemsSubtotalPrice");
        double subtotal = itemsSubtotal != null ? AppUtils.toDouble(itemsSubtotal.n()) : 0;
        totalPrice = AppUtils.toDouble(checkout.B().n());
        subtotalText.setText(AppUtils.formatPrice(String.valueOf(subtotal), currency));
        totalText.setText(AppUtils.formatPrice(String.valueOf(totalPrice), currency));
        boolean giftCards = checkout.n() != null && !checkout.n().isEmpty();
        giftCardRemoveButton.setVisibility(giftCards ? View.VISIBLE : View.GONE);
        // The saving is the pre-discount subtotal minus z(). For example, a subtotal of 50.00 and
        // z() of 42.50 show -7.50, but only when a discount is marked applied and the saving is
        // above 0.
        double saved = checkout.z() != null ? subtotal - AppUtils.toDouble(checkout.z().n()) : 0;
        discountText.setText(BelritoApplication.instance.discountApplied && saved > 0 ? "-" + AppUtils.formatPrice(String.valueOf(saved), currency) : "");
    }

    public void updateDiscountView() {
        String code = BelritoApplication.instance.discountCode;
        // A null or empty code hides the status row and clears the code text.
        boolean applied = code != null && !code.isEmpty();
        discountStatusView.setVisibility(applied ? View.VISIBLE : View.GONE);
        TextView codeView = findViewById(R.id.basket_discount_code_tv);
        codeView.setText(applied ? code : "");
    }

    /** Shows the empty basket or its content. */
    public void updateViews() {
        boolean empty = BelritoApplication.instance.getBasketItems().isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Prices and discount are recomputed only when there are items to show.
        if (!empty) {
            updatePrices();
            updateDiscountView();
        }
    }

    /** Changes an item's stored quantity (0 removes it) and updates the checkout. */
    public void changeQuantity(String variantId, int quantity) {
        LinkedHashMap<String, Integer> items = BelritoApplication.instance.getBasketItems();
        // A quantity of 0 or below drops the variant; 3 sets it to 3. An existing key keeps its
        // place in the LinkedHashMap, and a new one goes last.
        if (quantity <= 0) {
            items.remove(variantId);
        } else {
            items.put(variantId, quantity);
        }
        BelritoApplication.instance.saveBasketItems(items);
        reloadItems();
        // An emptied basket only shows the empty view, and no checkout update is sent.
        if (items.isEmpty()) {
            updateViews();
            return;
        }
        // The checkout update runs as BasketTask 1 on the UI thread.
        runOnUiThread(new BasketTask(this, 1));
    }

    /** Holds the basket screen for a result that comes back to it. */
    public static class BasketUpdateCallback {
        public final CommonBasketActivity this$0;

        public BasketUpdateCallback(CommonBasketActivity activity) {
            this.this$0 = activity;
        }
    }

    /** The stock check before checkout: its result goes on to BasketCheckoutTask. */
    public static final class CheckoutCallback extends BasketUpdateCallback implements app.shop.api.ResultCallback {
        /**
         * Holds the same activity as this$0, for use when the result is handed on.
         */
        public final CommonBasketActivity activity;
        public final boolean webCheckout;

        public CheckoutCallback(CommonBasketActivity activity, boolean webCheckout) {
            super(activity);
            this.activity = activity;
            this.webCheckout = webCheckout;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            // The result is handed to BasketCheckoutTask on the UI thread, with webCheckout
            // choosing the checkout screen.
            activity.runOnUiThread(new BasketCheckoutTask(this, success, results, webCheckout));
        }
    }
}
