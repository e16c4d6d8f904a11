/*
 * Runs the checkout's review step against the checkout held by the application. onViewCreated
 * finds the views and calls loadCheckout. That reads the checkout by id, and bind stores it back
 * on the application and renders the summary. Each action shows the progress view, which also
 * disables the complete button, then sends a change. Other classes call back through hideProgress,
 * showFailure or showMessage. Completing the order goes through MultiTaskCallback to
 * submitAddress, then to CommonReviewFragment$ReviewSubmitCallback. paymentDue and currencyCode
 * are set only by bind, so completeOrder does nothing until the checkout has loaded once.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.alerts.AlertDialogHelper;
import app.dispatch.TaggedCallback;
import app.handlers.MultiTaskCallback;
import app.shop.api.ActionCallback;
import app.shop.api.CheckoutCallback;
import app.shop.api.CheckoutQueryWriter;
import app.shop.api.CheckoutResultHandler;
import app.shop.api.ShopifyApi;
import app.shop.util.CallbackDispatcher;
import graphql.GiftCardRequest;
import graphql.GraphResponse;

/**
 * The review step of the native checkout: the order's lines, subtotal, shipping, tax, discounts,
 * gift cards and total; an order note and attributes, a gift card and a discount code; and
 * completing the order, which opens the order-number screen (CommonCreateOrderActivity).
 */
public class CommonReviewFragment extends BaseFragment {

    /**
     * Request code for the shipping selection screen. Its result is caught in onActivityResult.
     */
    public static int REQUEST_CODE = 700;

    public TextView summaryTv;
    public TextView totalTv;
    public EditText noteInput;
    public EditText giftCardInput;
    public EditText discountInput;
    public Button completeButton;
    public View progressView;

    /**
     * Null until the first successful bind, which completeOrder checks before paying.
     */
    private String paymentDue;
    private String currencyCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        summaryTv = view.findViewById(R.id.reviewSummaryTv);
        totalTv = view.findViewById(R.id.reviewTotalTv);
        noteInput = view.findViewById(R.id.reviewNoteEt);
        giftCardInput = view.findViewById(R.id.reviewGiftCardEt);
        discountInput = view.findViewById(R.id.reviewDiscountEt);
        completeButton = view.findViewById(R.id.reviewCompleteBtn);
        progressView = view.findViewById(R.id.reviewProgress);
        completeButton.setTextColor(AppUtils.getThemeTextColor());
        completeButton.setBackgroundColor(AppUtils.getThemeColor());
        view.findViewById(R.id.reviewShippingBtn).setOnClickListener(v ->
                startActivityForResult(new Intent(getActivity(), AppUtils.getActivityClass("selectShipping", false)), REQUEST_CODE));
        view.findViewById(R.id.reviewNoteBtn).setOnClickListener(v -> saveNote());
        view.findViewById(R.id.reviewGiftCardBtn).setOnClickListener(v -> applyGiftCard());
        view.findViewById(R.id.reviewDiscountBtn).setOnClickListener(v -> applyDiscount());
        completeButton.setOnClickListener(v -> completeOrder());
        // The checkout is read again every time the view is created.
        loadCheckout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so even a cancelled shipping selection reloads the checkout.
        if (requestCode == REQUEST_CODE) {
            loadCheckout();
        }
    }

    public String checkoutId() {
        return String.valueOf(BelritoApplication.instance.checkout.getId());
    }

    private void showProgress(boolean shown) {
        progressView.setVisibility(shown ? View.VISIBLE : View.GONE);
        // The complete button stays disabled while anything is in progress, which blocks a second
        // completion during a request.
        completeButton.setEnabled(!shown);
    }

    /** Reads the checkout's current state and shows it. */
    public void loadCheckout() {
        showProgress(true);
        // Asks for the node with the checkout's id as a Checkout, with its fields written by
        // CheckoutQueryWriter. The closing brace is appended here so the text balances.
        b_2.m8_2 query = b_2.c(AppUtils.getQueryFields(), root -> root.e(BelritoApplication.instance.checkout.getId(), node -> {
            node.c("Checkout");
            new CheckoutQueryWriter().b(new b_2.e2_2(node.a));
            node.a.append('}');
        }));
        BelritoApplication.instance.getGraphClient().query(query).enqueue(result -> {
            // Only a success with no errors whose node is a b_2.b1_2 is bound. Anything else
            // fails, with a message only for a FailureResult and otherwise null, which shows the
            // generic error.
            if (result instanceof graph.ApiResult.ApiSuccess && !((graph.ApiResult.ApiSuccess) result).response.hasErrors
                    && ((b_2.l8_2) ((graph.ApiResult.ApiSuccess) result).response.data).q() instanceof b_2.b1_2) {
                b_2.b1_2 checkout = (b_2.b1_2) ((b_2.l8_2) ((graph.ApiResult.ApiSuccess) result).response.data).q();
                post(() -> bind(checkout));
            } else {
                post(() -> fail(result instanceof graph.ApiResult.FailureResult ? ((graph.ApiResult.FailureResult) result).error.getMessage() : null));
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Work is dropped once the fragment has no activity, so late answers never touch released
     * views.
     */
    private void post(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    private void fail(Object message) {
        showProgress(false);
        if (getActivity() != null) {
            new AlertDialogHelper(getActivity()).showWarningDialog(message != null ? String.valueOf(message) : getString(R.string.ann_error_has_occured),
                    getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }

    private void bind(b_2.b1_2 checkout) {
        showProgress(false);
        // Replacing the application's checkout means later changes and completeOrder use this
        // latest state.
        BelritoApplication.instance.checkout = checkout;
        currencyCode = String.valueOf(checkout.e("currencyCode"));
        // The amount is kept as text. For example, paymentDue {amount: "25.00"} stores "25.00",
        // which completeOrder later pays in currencyCode.
        paymentDue = String.valueOf(((GraphResponse) checkout.e("paymentDue")).e("amount"));
        StringBuilder text = new StringBuilder();
        GraphResponse lines = (GraphResponse) checkout.e("lineItems");
        if (lines != null) {
            // Each line item adds "quantity x title", for example "2 x Shirt".
            for (Object edge : (List<?>) lines.e("edges")) {
                GraphResponse line = (GraphResponse) ((GraphResponse) edge).e("node");
                text.append(line.e("quantity")).append(" x ").append(line.e("title")).append('\n');
            }
        }
        text.append('\n').append(getString(R.string.checkout_subtotal)).append(": ").append(money(checkout.e("subtotalPrice"))).append('\n');
        GraphResponse shippingLine = (GraphResponse) checkout.e("shippingLine");
        if (shippingLine != null) {
            // A shipping row appears only once a shipping line is chosen.
            text.append(getString(R.string.checkout_shipping)).append(" (").append(shippingLine.e("title")).append("): ").append(money(shippingLine.e("price"))).append('\n');
        }
        text.append(getString(R.string.checkout_tax)).append(": ").append(money(checkout.e("totalTax"))).append('\n');
        List<?> giftCards = (List<?>) checkout.e("appliedGiftCards");
        if (giftCards != null) {
            for (Object card : giftCards) {
                // Each applied gift card adds its last characters and the amount used as a
                // negative. For example, an amountUsed of 5.00 in USD reads ": -5.00 USD".
                text.append(getString(R.string.checkout_gift_card)).append(" ****").append(((GraphResponse) card).e("lastCharacters"))
                        .append(": -").append(money(((GraphResponse) card).e("amountUsed"))).append('\n');
            }
        }
        // trim drops the final newline left by the last row.
        summaryTv.setText(text.toString().trim());
        totalTv.setText(getString(R.string.checkout_total) + ": " + money(checkout.e("paymentDue")));
        // The note is filled only into an empty input, so a reload never overwrites text the user
        // typed.
        if (checkout.e("note") != null && TextUtils.isEmpty(noteInput.getText())) {
            noteInput.setText(String.valueOf(checkout.e("note")));
        }
    }

    /** A MoneyV2 of the answer as its amount and the checkout's currency. */
    private String money(Object amount) {
        // currencyCode is set at the start of bind, before any call here. For example, {amount:
        // "12.50"} with USD gives "12.50 USD", and a null amount gives "-".
        return amount == null ? "-" : ((GraphResponse) amount).e("amount") + " " + currencyCode;
    }

    /** The order note and the app's order attributes (checkoutAttributesUpdateV2). */
    public void saveNote() {
        showProgress(true);
        b_2.c1_2 input = new b_2.c1_2();
        // The note is saved trimmed. A single platform attribute of ANDROID goes with every save.
        input.a = graphql.Inputs.of(noteInput.getText().toString().trim());
        input.h = graphql.Inputs.of(java.util.Collections.singletonList(new b_2.m_2("platform", "ANDROID")));
        app.shop.api.ShopifyApi.sendCheckout(b_2.a(AppUtils.getQueryFields(), new app.callbacks.ActionCallback(input)), new app.callbacks.ActionCallback(this)::onResult);
    }

    /** checkoutGiftCardsAppend (ActionCallback kind 21); CallbackDispatcher kind 15 reloads the checkout or shows the error. */
    public void applyGiftCard() {
        String code = giftCardInput.getText().toString().trim();
        // An empty code shows a warning without any request, and the progress view is never shown.
        if (TextUtils.isEmpty(code)) {
            fail(getString(R.string.application_alert_message_gift_card_empty));
            return;
        }
        showProgress(true);
        // The one-code list is handed both to the mutation builder and to the result handler.
        ArrayList<String> codes = new ArrayList<>(Collections.singletonList(code));
        b_2.n6_2 mutation = b_2.a(AppUtils.getQueryFields(), new app.callbacks.ActionCallback(codes));
        BelritoApplication.instance.getGraphClient().mutate(mutation).enqueue(new CheckoutResultHandler(mutation, new CallbackDispatcher(this), codes));
    }

    /** checkoutDiscountCodeApplyV2 (ShopifyApi.loadCart); TaggedCallback tag 21 shows the message or the failure. */
    public void applyDiscount() {
        String code = discountInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            fail(getString(R.string.application_alert_message_discount_empty));
            return;
        }
        showProgress(true);
        // The tag text, the discount label plus the code, is what the later message refers to.
        ShopifyApi.loadCart(getActivity(), code, false, new TaggedCallback(this, getString(R.string.checkout_discount) + ": " + code));
    }

    /**
     * Completes the order for the amount due: the checkout's shipping address becomes the billing
     * address (MultiTaskCallback kind 1), which pays with a card vault session (submitAddress).
     */
    public void completeOrder() {
        b_2.b1_2 checkout = BelritoApplication.instance.checkout;
        // Does nothing until bind has set paymentDue and the application holds a checkout.
        if (paymentDue == null || checkout == null) {
            return;
        }
        showProgress(true);
        // Fresh UUIDs are used both for the r8.e_2 session and, separately, as the idempotency
        // key, and the amount is paymentDue in currencyCode. The chain starts as a success whose
        // first result is the checkout's shipping address, which becomes the billing address.
        new MultiTaskCallback(this, new b_2.n5_2[1], new r8.e_2(UUID.randomUUID().toString()), new b_2.k6_2(paymentDue, currencyCode),
                UUID.randomUUID().toString()).onResult(true, new Object[]{checkout.e("shippingAddress")});
    }

    public Context getHostContext() {
        Context context = getContext();
        return context != null ? context : BelritoApplication.instance;
    }

    /** Hides the progress once a checkout change sent from another class has answered. */
    public void hideProgress() {
        showProgress(false);
    }

    /** A failed checkout change or request of the review step: the first result, when there is one, is the message. */
    public void showFailure(Object[] results) {
        fail(results != null && results.length > 0 ? results[0] : null);
    }

    /** A message about a checkout change that went through; the app's checkout, which the change replaced, is shown. */
    public void showMessage(String message) {
        if (getActivity() != null) {
            // Redraws from the application's checkout, which the change just replaced, before the
            // message appears.
            bind(BelritoApplication.instance.checkout);
            new AlertDialogHelper(getActivity()).showAlert(R.drawable.alert_info, getString(R.string.alert_title_info).toUpperCase(),
                    message, getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }

    /** Whether the review step completes the order itself (MultiTaskCallback kind 1); when not, it posts a "review" ReviewEvent. */
    public boolean submitEnabled = true;

    /**
     * Completes the order with a credit card (checkoutCompleteWithCreditCardV2, CheckoutResultHandler
     * id 2): the card vault session, the amount, the idempotency key and the billing address; the
     * payment is then read (CheckoutCallback mode 1) and the order number screen follows.
     */
    public void submitAddress(r8.e_2 session, b_2.k6_2 amount, String idempotencyKey, b_2.n5_2 billingAddress) {
        // The id is read from the application's current checkout at submit time.
        GiftCardRequest id = BelritoApplication.instance.checkout.getId();
        b_2.w2_2 payment = new b_2.w2_2(amount, idempotencyKey, billingAddress, session.id);
        ActionCallback submitted = new CommonReviewFragment$ReviewSubmitCallback(this);
        BelritoApplication.instance.getGraphClient().mutate(ShopifyApi.buildIdMutation(id, payment)).enqueue(new CheckoutResultHandler(id, payment, (success, results) -> {
            if (!success) {
                // A failed completion goes to CommonReviewFragment$ReviewSubmitCallback, which
                // shows the error and makes the button work again.
                submitted.onResult(false, results);
                return;
            }
            // On success the first result is taken as the b_2.k7_2 payment. Its id is queried, and
            // CheckoutCallback passes the outcome on to the same submit callback.
            GiftCardRequest paymentId = ((b_2.k7_2) results[0]).getId();
            BelritoApplication.instance.getGraphClient().query(ShopifyApi.buildIdQuery(paymentId)).enqueue(new CheckoutCallback(paymentId, submitted));
        }));
    }
}
