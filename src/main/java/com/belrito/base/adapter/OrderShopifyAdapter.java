package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import org.joda.time.DateTime;

import java.text.DateFormat;
import java.util.LinkedHashMap;
import java.util.List;

import app.shop.util.CallbackDispatcher;

/**
 * The customer's orders: number, date, status, lines and total. "Order again" puts the order's
 * lines into the basket; CallbackDispatcher kind 11 then hides the progress and opens the basket.
 */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.OrderViewHolder> {

    public final List<com.shopify.buy3.b_2.v6_2> orders;
    public final Context context;
    /** The screen's progress overlay, shown while an order goes into the basket. */
    public final View progressView;

    public OrderShopifyAdapter(List<com.shopify.buy3.b_2.v6_2> orders, Context context, View progressView) {
        this.orders = orders;
        this.context = context;
        this.progressView = progressView;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        final com.shopify.buy3.b_2.Order order = orders.get(position).n();
        holder.numberText.setText(context.getString(R.string.order_number, String.valueOf(order.e("orderNumber"))));
        Object processedAt = order.e("processedAt");
        holder.dateText.setText(processedAt instanceof DateTime
                ? DateFormat.getDateInstance().format(((DateTime) processedAt).toDate()) : "");
        holder.statusText.setText(statusOf(order));
        com.shopify.buy3.b_2.l6_2 total = (com.shopify.buy3.b_2.l6_2) order.e("totalPrice");
        holder.totalText.setText(total != null ? AppUtils.formatPrice(total.n(), total.o()) : "");
        StringBuilder lines = new StringBuilder();
        if (order.p() != null) {
            for (com.shopify.buy3.b_2.a7_2 edge : order.p().n()) {
                com.shopify.buy3.b_2.OrderLineItem line = edge.n();
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(line.e("quantity")).append(" x ").append(line.p());
                String variantTitle = line.q() != null ? line.q().t() : null;
                if (variantTitle != null && !"Default Title".equalsIgnoreCase(variantTitle)) {
                    lines.append(" (").append(variantTitle).append(')');
                }
            }
        }
        holder.itemsText.setText(lines);
        holder.reorderButton.setOnClickListener(v -> reorder(order));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /** Adds each line that still has its variant to the basket with the ordered quantity. */
    public void reorder(com.shopify.buy3.b_2.Order order) {
        progressView.setVisibility(View.VISIBLE);
        LinkedHashMap<String, Integer> basket = BelritoApplication.instance.getBasketItems();
        boolean added = false;
        if (order.p() != null) {
            for (com.shopify.buy3.b_2.a7_2 edge : order.p().n()) {
                com.shopify.buy3.b_2.OrderLineItem line = edge.n();
                if (line.q() == null || line.q().getId() == null) {
                    continue;
                }
                String variantId = line.q().getId().toString();
                int quantity = line.e("quantity") instanceof Integer ? (Integer) line.e("quantity") : 1;
                Integer inBasket = basket.get(variantId);
                basket.put(variantId, (inBasket != null ? inBasket : 0) + quantity);
                added = true;
            }
        }
        if (added) {
            BelritoApplication.instance.saveBasketItems(basket);
        }
        new CallbackDispatcher(this).onComplete(added);
    }

    private static String statusOf(com.shopify.buy3.b_2.Order order) {
        Object financial = order.e("financialStatus");
        Object fulfillment = order.e("fulfillmentStatus");
        StringBuilder status = new StringBuilder();
        if (financial != null) {
            status.append(financial);
        }
        if (fulfillment != null) {
            status.append(status.length() > 0 ? " / " : "").append(fulfillment);
        }
        return status.toString();
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberText;
        public final TextView dateText;
        public final TextView statusText;
        public final TextView itemsText;
        public final TextView totalText;
        public final View reorderButton;

        public OrderViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.orderNumberText);
            dateText = itemView.findViewById(R.id.orderDateText);
            statusText = itemView.findViewById(R.id.orderStatusText);
            itemsText = itemView.findViewById(R.id.orderItemsText);
            totalText = itemView.findViewById(R.id.orderTotalText);
            reorderButton = itemView.findViewById(R.id.orderReorderButton);
        }
    }
}
