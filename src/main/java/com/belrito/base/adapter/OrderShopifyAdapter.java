/*
 * Shows the customer's orders, reading each order's fields through string-keyed lookups
 * (orderNumber, processedAt, totalPrice, quantity) and walking its line-item edges. The lines
 * become text such as "2 x Mug", with a variant title in parentheses unless it is "Default Title".
 * reorder groups the order's variants by product and asks ProductLoader.fetchCartProducts about
 * each product. It merges the quantities of products still sold into the application's stored
 * basket, and after the last answer calls CallbackDispatcher with whether anything was added. The
 * progress view is made visible at the start of reorder and is not hidden in this file.
 */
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.shop.api.ProductLoader;
import app.shop.util.CallbackDispatcher;
import graphql.GraphResponse;

/**
 * The customer's orders: number, date, status, lines and total. "Order again" puts the order's
 * lines of products still sold into the basket; CallbackDispatcher kind 11 then hides the progress
 * and opens the basket.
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
        // A missing total leaves the text empty instead of failing.
        holder.totalText.setText(total != null ? AppUtils.formatPrice(total.n(), total.o()) : "");
        StringBuilder lines = new StringBuilder();
        if (order.p() != null) {
            for (com.shopify.buy3.b_2.a7_2 edge : order.p().n()) {
                com.shopify.buy3.b_2.OrderLineItem line = edge.n();
                // A newline goes between lines, never before the first.
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(line.e("quantity")).append(" x ").append(line.p());
                String variantTitle = line.q() != null ? line.q().t() : null;
                // The comparison ignores case, so "default title" is also dropped, giving "1 x
                // Mug" rather than "1 x Mug (Default Title)", while "1 x Shirt (M)" keeps its
                // variant.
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

    /**
     * Puts the order's lines in the basket with their ordered quantities, the lines of each product
     * once the product check (ProductLoader.fetchCartProducts) finds it still sold; then
     * CallbackDispatcher 11 hides the progress and opens the basket.
     */
    public void reorder(com.shopify.buy3.b_2.Order order) {
        progressView.setVisibility(View.VISIBLE);
        // Product id maps to variant id, which maps to summed quantity; insertion order is kept.
        // Two lines of the same variant with quantities 1 and 2 become one entry of 3.
        LinkedHashMap<String, LinkedHashMap<String, Integer>> byProduct = new LinkedHashMap<>();
        if (order.p() != null) {
            for (com.shopify.buy3.b_2.a7_2 edge : order.p().n()) {
                com.shopify.buy3.b_2.OrderLineItem line = edge.n();
                // Lines without a variant, without a variant id, or whose product is not a
                // GraphResponse are skipped and never reach the basket.
                if (line.q() == null || line.q().getId() == null || !(line.q().get("product") instanceof GraphResponse)) {
                    continue;
                }
                String productId = String.valueOf(((GraphResponse) line.q().get("product")).get("id"));
                // A quantity that is not an Integer counts as 1.
                int quantity = line.e("quantity") instanceof Integer ? (Integer) line.e("quantity") : 1;
                byProduct.computeIfAbsent(productId, id -> new LinkedHashMap<>()).merge(line.q().getId().toString(), quantity, Integer::sum);
            }
        }
        // One pending answer per product. added records whether any product was found sold, and it
        // is atomic because the answers arrive through callbacks.
        AtomicInteger pending = new AtomicInteger(byProduct.size());
        AtomicBoolean added = new AtomicBoolean(false);
        if (byProduct.isEmpty()) {
            // Without this call an order with nothing usable would start no fetch, and so would
            // never reach onComplete.
            new CallbackDispatcher(this).onComplete(false);
        }
        for (String productId : byProduct.keySet()) {
            // Answers may come in any order. Each one decrements pending, and only the answer that
            // brings it to zero calls onComplete, so with three products the third answer reports
            // true if at least one was sold.
            ProductLoader.fetchCartProducts(context, productId, sold -> {
                if (sold) {
                    // The basket is read and saved again for each sold product, so merges from
                    // several answers build on each other. Merge adds to what the basket already
                    // holds, e.g. 1 already there plus 2 ordered gives 3.
                    LinkedHashMap<String, Integer> basket = BelritoApplication.instance.getBasketItems();
                    byProduct.get(productId).forEach((variantId, quantity) -> basket.merge(variantId, quantity, Integer::sum));
                    BelritoApplication.instance.saveBasketItems(basket);
                    added.set(true);
                }
                if (pending.decrementAndGet() == 0) {
                    new CallbackDispatcher(this).onComplete(added.get());
                }
            }, new ArrayList<>());
        }
    }

    private static String statusOf(com.shopify.buy3.b_2.Order order) {
        // Joins the two statuses with " / " when both exist, e.g. "PAID / FULFILLED"; one alone is
        // shown by itself, and both missing give an empty string.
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
