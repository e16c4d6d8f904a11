/*
 * Shows currency options as radio rows and keeps track of which one is chosen. The owner fills
 * currencies before the list is shown. A tap stores that row's option in selectedCurrency and
 * redraws every row, so onBindViewHolder checks only the row whose code matches it. The choice
 * stays in this adapter for its owner to read.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import config.LanguageOption;

/**
 * The currencies the shop sells in, one radio row each; a tap makes that currency the selected one
 * (done hands it on).
 */
public class ShopifyCurrencyAdapter extends RecyclerView.Adapter<ShopifyCurrencyAdapter.CurrencyHolder> {
    /**
     * Filled by the owner. Rows and positions come straight from this list, so changing it needs a
     * notify call.
     */
    public List<LanguageOption> currencies = new ArrayList<>();
    public LanguageOption selectedCurrency;

    public ShopifyCurrencyAdapter(LanguageOption selectedCurrency) {
        this.selectedCurrency = selectedCurrency;
    }

    public class CurrencyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final RadioButton currencyButton;

        public CurrencyHolder(@NonNull View itemView) {
            super(itemView);
            currencyButton = itemView.findViewById(R.id.currency_item_rb);
            currencyButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time because holders are reused for other rows.
            // NO_POSITION comes while the row is leaving the list, and such a tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedCurrency = currencies.get(position);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public CurrencyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CurrencyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_currency, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyHolder holder, int position) {
        LanguageOption currency = currencies.get(position);
        holder.currencyButton.setText(currency.toString());
        // Matched by code rather than by identity, so an option taken from another list still
        // checks its row. With no selection, every row is unchecked.
        holder.currencyButton.setChecked(selectedCurrency != null && currency.code.equals(selectedCurrency.code));
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }
}
