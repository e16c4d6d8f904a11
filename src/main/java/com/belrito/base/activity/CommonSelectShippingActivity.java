/*
 * Lists the shipping rates fetched for the app's current checkout and lets the buyer pick one
 * before confirming. onCreate prepares CheckoutApi and asks it for the rates of the checkout id.
 * The callback hops to the UI thread, hides the progress view and either fills the adapter or
 * warns that there is no shipping. selectedRate is shared by the fetch callback, the adapter
 * (which marks it with the check icon) and confirm(), which stores it on the application and sends
 * it through ShopifyApi.updateCheckoutAddress. The screen returns RESULT_OK and closes only when
 * that update succeeds.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.shopify.buy3.b_2;

import java.util.List;

import api.CheckoutApi;
import app.alerts.AlertDialogHelper;
import app.handlers.ShippingClickListener;
import app.shop.api.ShopifyApi;

/**
 * The shipping rates the shop offers for the checkout's address; the chosen one (the first until
 * the buyer taps another) is put on the checkout with the confirm button.
 */
public class CommonSelectShippingActivity extends BelritoBaseActivity {

    public RecyclerView ratesRecycler;
    public View progressView;
    /**
     * Null until a fetch returns a non-empty list; confirm() does nothing while it is null, so a
     * tap before the rates arrive or after a failed fetch is ignored.
     */
    public b_2.k9_2 selectedRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shipping);
        ratesRecycler = findViewById(R.id.shippingRatesRv);
        progressView = findViewById(R.id.shippingRatesProgress);
        ratesRecycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.shippingRatesBackIv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.shippingRatesConfirmBtn).setOnClickListener(v -> confirm());
        CheckoutApi.prepare();
        // The callback's view work is posted with runOnUiThread, so the callback itself may arrive
        // on any thread.
        CheckoutApi.fetchShippingRates(String.valueOf(BelritoApplication.instance.checkout.getId()), (success, results) -> runOnUiThread(() -> {
            progressView.setVisibility(View.GONE);
            // The list is accepted only when the first result is a non-empty List; a failure, null
            // results or an empty list all end in the no-shipping warning.
            if (success && results != null && results[0] instanceof List && !((List<?>) results[0]).isEmpty()) {
                List<b_2.k9_2> rates = (List<b_2.k9_2>) results[0];
                selectedRate = rates.get(0);
                // A rate kept from an earlier confirm is chosen again when a fetched rate has the
                // same n() value. If several match, the last one wins; with no match the first
                // rate stays. For example, with a previous n() of "B" and rates A, B, C, B is
                // selected.
                b_2.k9_2 previous = BelritoApplication.instance.selectedShippingRate;
                for (b_2.k9_2 rate : rates) {
                    if (previous != null && rate.n().equals(previous.n())) {
                        selectedRate = rate;
                    }
                }
                // The check icon compares rates by reference with selectedRate, so selectedRate
                // must be an element of this same list.
                ratesRecycler.setAdapter(new ShippingRateAdapter(rates));
            } else {
                new AlertDialogHelper(this).showWarningDialog(getString(R.string.application_alert_message_checkout_no_shipping), getString(R.string.button_title_ok).toUpperCase(), null, false);
            }
        }));
    }

    private void confirm() {
        if (selectedRate == null) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // Stored on the application before the update is sent, so a later visit picks it again
        // even if the update fails.
        BelritoApplication.instance.selectedShippingRate = selectedRate;
        ShopifyApi.updateCheckoutAddress(selectedRate, (success, results) -> runOnUiThread(() -> {
            progressView.setVisibility(View.GONE);
            if (success) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Shows the first result when it is a String, otherwise a generic error text.
                new AlertDialogHelper(this).showWarningDialog(results != null && results.length > 0 && results[0] instanceof String ? (String) results[0] : getString(R.string.ann_error_has_occured),
                        getString(R.string.button_title_ok).toUpperCase(), null, false);
            }
        }));
    }

    /**
     * Binds each rate as a row. A row tap goes to ShippingClickListener, which is given the
     * adapter, the holder and the position.
     */
    public class ShippingRateAdapter extends RecyclerView.Adapter<ShippingRateAdapter.ShippingRateViewHolder> {

        /**
         * Exposes the enclosing screen to code that holds only the adapter.
         */
        public final CommonSelectShippingActivity activity = CommonSelectShippingActivity.this;
        public final List<b_2.k9_2> rates;

        public ShippingRateAdapter(List<b_2.k9_2> rates) {
            this.rates = rates;
        }

        @NonNull
        @Override
        public ShippingRateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShippingRateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_rate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ShippingRateViewHolder holder, int position) {
            b_2.k9_2 rate = rates.get(position);
            holder.titleTv.setText(String.valueOf(rate.e("title")));
            Object price = rate.e("price");
            // A price that is a GraphResponse shows its "amount" value. Any other value goes
            // through String.valueOf, so a missing price shows as the text "null".
            holder.priceTv.setText(String.valueOf(price instanceof graphql.GraphResponse ? ((graphql.GraphResponse) price).e("amount") : price));
            holder.checkIcon.setImageResource(R.drawable.selected);
            // Every row gets the same drawable and only the visibility differs; INVISIBLE keeps
            // the icon's space in the row layout.
            holder.checkIcon.setVisibility(rate == selectedRate ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new ShippingClickListener(this, holder, position));
        }

        @Override
        public int getItemCount() {
            return rates.size();
        }

        public class ShippingRateViewHolder extends RecyclerView.ViewHolder {
            public final ImageView checkIcon;
            public final TextView titleTv;
            public final TextView priceTv;

            public ShippingRateViewHolder(View itemView) {
                super(itemView);
                checkIcon = itemView.findViewById(R.id.shippingRateCheckIv);
                titleTv = itemView.findViewById(R.id.shippingRateTitleTv);
                priceTv = itemView.findViewById(R.id.shippingRatePriceTv);
            }
        }
    }
}
