/*
 * Lists the shop's stored payment options as rows in a dialog pinned to the bottom of the screen.
 * Tapping any row starts the host basket activity's checkout.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.List;

import app.alerts.AppSettings;
import app.model.PaymentOption;
import io.realm.Realm;

/**
 * The payment options of the shop, shown before checkout; choosing one starts the checkout.
 */
public class CheckoutPaymentOptionBottomSheetFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout_payment_option, container, false);
        LinearLayout list = view.findViewById(R.id.payment_option_list);
        List<PaymentOption> options = AppSettings.from(Realm.getDefaultInstance()).getPaymentOptions();
        // With no stored options, the list stays empty.
        if (options != null) {
            for (PaymentOption option : options) {
                TextView row = (TextView) inflater.inflate(R.layout.item_payment_option, list, false);
                row.setText(option.title != null ? option.title : option.name);
                // Every row makes the same call. The host activity must be a CommonBasketActivity,
                // or the cast fails.
                row.setOnClickListener(v -> ((CommonBasketActivity) requireActivity()).goToCheckout(true));
                list.addView(row);
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is shown, hence onStart. Bottom gravity and full
        // width make the dialog sit like a bottom sheet.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
