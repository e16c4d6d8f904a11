/*
 * Shows the basket as a list in which itemIds fixes which variants appear and in what order, and
 * items maps each variant id to its quantity; code outside this adapter fills both. Binding a row
 * looks up the variant's CartEntry through AppSettings.getCollection on the default Realm to build
 * the title and price. The minus, plus and remove buttons never touch the maps themselves. They
 * pass the variant id and a target quantity to the activity's changeQuantity, so a row shows a new
 * quantity only after items is updated and the row is bound again.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.alerts.AppSettings;
import app.model.CartEntry;
import app.model.VariantOption;
import io.realm.Realm;

/**
 * The basket's rows: one per stored variant with its quantity, buttons to change it and to remove
 * the item (also shown by swiping the row to the left).
 */
public class CommonBasketAdapter extends RecyclerView.Adapter<CommonBasketAdapter.BasketHolder> {

    public final CommonBasketActivity activity;
    /**
     * Quantity per variant id; an id listed in itemIds but absent here is shown with quantity 0.
     */
    public LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
    /**
     * Each position is resolved through this list, so it alone decides the row count and order.
     */
    public ArrayList<String> itemIds = new ArrayList<>();
    /** Quantities before the last stock change, by variant id. */
    public HashMap<String, Integer> previousQuantities;

    public CommonBasketAdapter(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public BasketHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BasketHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_basket, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BasketHolder holder, int position) {
        String variantId = itemIds.get(position);
        Integer stored = items.get(variantId);
        int quantity = stored != null ? stored : 0;
        // Without a stored entry, or with an entry whose title is null, the row shows the raw
        // variant id and an empty price.
        String title = variantId;
        String price = "";
        CartEntry entry = AppSettings.getCollection(Realm.getDefaultInstance(), variantId);
        if (entry != null && entry.getTitle() != null) {
            title = entry.getTitle();
            // Option values are appended with "/" in their stored order, e.g. title "Shirt" with
            // options "M" and "Blue" gives "Shirt/M/Blue".
            Iterator<VariantOption> options = entry.getItems().iterator();
            while (options.hasNext()) {
                title = title + "/" + options.next().getValue();
            }
            price = entry.price != null ? AppUtils.formatPrice(String.valueOf(entry.price), entry.currency) : "";
        }
        holder.titleText.setText(title);
        holder.priceText.setText(price);
        holder.quantityText.setText(String.valueOf(quantity));
        // The listeners capture the quantity read at bind time, so with 3 shown minus asks for 2
        // and plus asks for 4 until the row is bound again.
        holder.minusButton.setOnClickListener(v -> activity.changeQuantity(variantId, quantity - 1));
        holder.plusButton.setOnClickListener(v -> activity.changeQuantity(variantId, quantity + 1));
        // Removal is expressed as a request for quantity 0 through the same changeQuantity path.
        holder.removeButton.setOnClickListener(v -> activity.changeQuantity(variantId, 0));
    }

    @Override
    public int getItemCount() {
        return itemIds.size();
    }

    public static class BasketHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView quantityText;
        public final TextView priceText;
        public final View minusButton;
        public final View plusButton;
        public final View removeButton;

        public BasketHolder(View itemView) {
            super(itemView);
            // A tap on the row itself goes to the single shared BasketClickListener.INSTANCE
            // rather than to a per-row listener.
            itemView.setOnClickListener(app.handlers.BasketClickListener.INSTANCE);
            titleText = itemView.findViewById(R.id.basket_item_title_tv);
            quantityText = itemView.findViewById(R.id.basket_item_quantity_tv);
            priceText = itemView.findViewById(R.id.basket_item_price_tv);
            minusButton = itemView.findViewById(R.id.basket_item_minus_btn);
            plusButton = itemView.findViewById(R.id.basket_item_plus_btn);
            removeButton = itemView.findViewById(R.id.basket_item_remove_btn);
        }
    }
}
