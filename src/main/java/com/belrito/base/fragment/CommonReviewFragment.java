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

import java.util.List;
import java.util.UUID;

import app.alerts.AlertDialogHelper;
import app.shop.api.ActionCallback;
import graphql.GraphResponse;

/**
 * The review step of the native checkout: the order's lines, subtotal, shipping, tax, discounts,
 * gift cards and total; an order note and attributes, a gift card and a discount code; and
 * completing the order, which opens the order-number screen (CommonCreateOrderActivity).
 */
public class CommonReviewFragment extends BaseFragment {

    public static int REQUEST_CODE = 700;

    public TextView summaryTv;
    public TextView totalTv;
    public EditText noteInput;
    public EditText giftCardInput;
    public EditText discountInput;
    public Button completeButton;
    public View progressView;

    private String paymentDue;
    private String currencyCode;

    private static final String CHECKOUT_FIELDS = "id,ready,email,note,currencyCode,subtotalPrice,totalTax,totalPrice,paymentDue,completedAt,"
            + "customAttributes{key,value},lineItems(first:100){edges{node{title,quantity}}},shippingLine{title,price},"
            + "appliedGiftCards{lastCharacters,amountUsed},"
            + "discountApplications(first:10){edges{node{__typename,...on DiscountCodeApplication{code,applicable}}}},"
            + "order{orderNumber,name}";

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
        loadCheckout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            loadCheckout();
        }
    }

    public String checkoutId() {
        return String.valueOf(BelritoApplication.instance.checkout.getId());
    }

    private static String quote(String value) {
        return "\"" + (value == null ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    private void showProgress(boolean shown) {
        progressView.setVisibility(shown ? View.VISIBLE : View.GONE);
        completeButton.setEnabled(!shown);
    }

    /** Reads the checkout's current state and shows it. */
    public void loadCheckout() {
        showProgress(true);
        b_2.m8_2 query = b_2.c(AppUtils.getQueryFields(), root -> root.a.append("node(id:").append(quote(checkoutId()))
                .append("){__typename,...on Checkout{").append(CHECKOUT_FIELDS).append("}}"));
        BelritoApplication.instance.getGraphClient().query(query).enqueue(result -> {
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
        currencyCode = String.valueOf(checkout.e("currencyCode"));
        paymentDue = String.valueOf(checkout.e("paymentDue"));
        StringBuilder text = new StringBuilder();
        GraphResponse lines = (GraphResponse) checkout.e("lineItems");
        if (lines != null) {
            for (Object edge : (List<?>) lines.e("edges")) {
                GraphResponse line = (GraphResponse) ((GraphResponse) edge).e("node");
                text.append(line.e("quantity")).append(" x ").append(line.e("title")).append('\n');
            }
        }
        text.append('\n').append(getString(R.string.checkout_subtotal)).append(": ").append(money(checkout.e("subtotalPrice"))).append('\n');
        GraphResponse shippingLine = (GraphResponse) checkout.e("shippingLine");
        if (shippingLine != null) {
            text.append(getString(R.string.checkout_shipping)).append(" (").append(shippingLine.e("title")).append("): ").append(money(shippingLine.e("price"))).append('\n');
        }
        text.append(getString(R.string.checkout_tax)).append(": ").append(money(checkout.e("totalTax"))).append('\n');
        GraphResponse discounts = (GraphResponse) checkout.e("discountApplications");
        if (discounts != null) {
            for (Object edge : (List<?>) discounts.e("edges")) {
                GraphResponse discount = (GraphResponse) ((GraphResponse) edge).e("node");
                if (discount.e("code") != null) {
                    text.append(getString(R.string.checkout_discount)).append(": ").append(discount.e("code")).append('\n');
                }
            }
        }
        List<?> giftCards = (List<?>) checkout.e("appliedGiftCards");
        if (giftCards != null) {
            for (Object card : giftCards) {
                text.append(getString(R.string.checkout_gift_card)).append(" ****").append(((GraphResponse) card).e("lastCharacters"))
                        .append(": -").append(money(((GraphResponse) card).e("amountUsed"))).append('\n');
            }
        }
        summaryTv.setText(text.toString().trim());
        totalTv.setText(getString(R.string.checkout_total) + ": " + money(checkout.e("paymentDue")));
        if (checkout.e("note") != null && TextUtils.isEmpty(noteInput.getText())) {
            noteInput.setText(String.valueOf(checkout.e("note")));
        }
    }

    private String money(Object amount) {
        return amount == null ? "-" : amount + " " + currencyCode;
    }

    /**
     * Sends a checkout mutation; callback hears (true, checkout) or (false, the first user error or
     * request error).
     */
    private void mutate(String name, String arguments, String extraFields, ActionCallback callback) {
        showProgress(true);
        b_2.n6_2 mutation = b_2.a(AppUtils.getQueryFields(), root -> root.a.append(name).append('(').append(arguments)
                .append("){checkout{").append(CHECKOUT_FIELDS).append("},checkoutUserErrors{code,field,message}").append(extraFields).append('}'));
        BelritoApplication.instance.getGraphClient().mutate(mutation).enqueue(result -> {
            if (result instanceof graph.ApiResult.FailureResult) {
                callback.onResult(false, ((graph.ApiResult.FailureResult) result).error.getMessage());
                return kotlin.Unit.INSTANCE;
            }
            graph.ApiResult.ApiSuccess success = (graph.ApiResult.ApiSuccess) result;
            if (success.response.hasErrors) {
                callback.onResult(false, ((graphql.GraphError) success.response.errors.get(0)).message);
                return kotlin.Unit.INSTANCE;
            }
            GraphResponse payload = (GraphResponse) ((GraphResponse) success.response.data).e(name);
            List<?> errors = payload != null ? (List<?>) payload.e("checkoutUserErrors") : null;
            if (payload == null || (errors != null && !errors.isEmpty())) {
                callback.onResult(false, errors != null && !errors.isEmpty() ? ((GraphResponse) errors.get(0)).e("message") : null);
            } else {
                BelritoApplication.instance.checkout = (b_2.b1_2) payload.e("checkout");
                BelritoApplication.instance.checkoutUpdated = true;
                callback.onResult(true, payload);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    private ActionCallback rebind() {
        return (success, results) -> post(() -> {
            if (success) {
                bind(BelritoApplication.instance.checkout);
            } else {
                fail(results != null && results.length > 0 ? results[0] : null);
            }
        });
    }

    /** The order note and the app's order attributes (checkoutAttributesUpdateV2). */
    public void saveNote() {
        showProgress(true);
        b_2.c1_2 input = new b_2.c1_2();
        input.a = graphql.Inputs.of(noteInput.getText().toString().trim());
        input.h = graphql.Inputs.of(java.util.Collections.singletonList(new b_2.m_2("platform", "ANDROID")));
        app.shop.api.ShopifyApi.sendCheckout(b_2.a(AppUtils.getQueryFields(), new app.callbacks.ActionCallback(input)), new app.callbacks.ActionCallback(this)::onResult);
    }

    public void applyGiftCard() {
        String code = giftCardInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            fail(getString(R.string.application_alert_message_gift_card_empty));
            return;
        }
        mutate("checkoutGiftCardsAppend", "checkoutId:" + quote(checkoutId()) + ",giftCardCodes:[" + quote(code) + "]", "", rebind());
    }

    public void applyDiscount() {
        String code = discountInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            fail(getString(R.string.application_alert_message_discount_empty));
            return;
        }
        mutate("checkoutDiscountCodeApplyV2", "checkoutId:" + quote(checkoutId()) + ",discountCode:" + quote(code), "", rebind());
    }

    /** Completes the order for the amount due; the order number screen follows. */
    public void completeOrder() {
        if (paymentDue == null) {
            return;
        }
        String payment = "payment:{paymentAmount:{amount:" + quote(paymentDue) + ",currencyCode:" + currencyCode
                + "},idempotencyKey:" + quote(UUID.randomUUID().toString()) + ",vaultId:\"\",test:true}";
        mutate("checkoutCompleteWithCreditCardV2", "checkoutId:" + quote(checkoutId()) + "," + payment,
                ",payment{id,errorMessage,completedAt}", new CommonReviewFragment$ReviewSubmitCallback(this));
    }

    public Context getHostContext() {
        Context context = getContext();
        return context != null ? context : BelritoApplication.instance;
    }

    /** Hides the progress once a checkout change sent from another class has answered. */
    public void hideProgress() {
        showProgress(false);
    }

    /** Shows the app's stored checkout after another class has replaced it. */
    public void showStoredCheckout() {
        // The stored checkout holds only the fields the change asked for: the whole checkout is read again.
        loadCheckout();
    }

    /** A failed checkout change: the first result, when there is one, is the message. */
    public void showFailure(Object[] results) {
        fail(results != null && results.length > 0 ? results[0] : null);
    }

    /** A message about a checkout change that went through. */
    public void showMessage(String message) {
        if (getActivity() != null) {
            new AlertDialogHelper(getActivity()).showAlert(R.drawable.alert_info, getString(R.string.alert_title_info).toUpperCase(),
                    message, getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }

    /** Whether the review step completes the order itself (MultiTaskCallback kind 1); when not, it posts a "review" ReviewEvent. */
    public boolean submitEnabled;

    /**
     * Completes the order with a credit card (checkoutCompleteWithCreditCardV2): the card vault
     * session, the amount, the idempotency key and the billing address; the order number screen
     * follows.
     */
    public void submitAddress(r8.e_2 session, b_2.k6_2 amount, String idempotencyKey, b_2.n5_2 billingAddress) {
        StringBuilder payment = new StringBuilder("payment:{paymentAmount:");
        amount.a(payment);
        payment.append(",idempotencyKey:").append(quote(idempotencyKey)).append(",billingAddress:");
        billingAddress.a(payment);
        payment.append(",vaultId:").append(quote(session.id)).append('}');
        mutate("checkoutCompleteWithCreditCardV2", "checkoutId:" + quote(checkoutId()) + "," + payment,
                ",payment{id,errorMessage,completedAt}", (success, results) -> post(() -> {
                    GraphResponse order = success && BelritoApplication.instance.checkout != null
                            ? (GraphResponse) BelritoApplication.instance.checkout.e("order") : null;
                    if (order == null) {
                        fail(results != null && results.length > 0 ? results[0] : null);
                        return;
                    }
                    BelritoApplication.instance.clearCart();
                    startActivity(new Intent(getActivity(), AppUtils.getActivityClass("createOrder", false))
                            .putExtra("orderNumber", String.valueOf(order.e("orderNumber")))
                            .putExtra("orderName", String.valueOf(order.e("name"))));
                    getActivity().finish();
                }));
    }

    /** A request of the review step failed: the form leaves its loading state and shows the message, or the general error. */
    public void showError(Object message) {
        fail(message);
    }
}
