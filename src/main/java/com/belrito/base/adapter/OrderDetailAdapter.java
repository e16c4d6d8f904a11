/*
 * Supplies order line rows to a RecyclerView: onCreateViewHolder inflates order_detail_item and
 * wraps it in an OrderHolder. The item count is zero, so the list requests no rows to bind.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

public class OrderDetailAdapter extends RecyclerView.Adapter {

    /**
     * The row's root view must be a LinearLayout, or the cast in the constructor fails. The image,
     * title, count and price views are found by id but held only in locals, not in fields.
     */
    public static class OrderHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public OrderHolder(View rootView, Context context) {
            super(rootView);
            this.rootLayout = (LinearLayout) rootView;
            ImageView productIv = (ImageView) rootLayout.findViewById(R.id.product_image);
            TextView titleTv =  (TextView) rootLayout.findViewById(R.id.product_title);
            TextView countTv =  (TextView) rootLayout.findViewById(R.id.count);
            TextView priceTv =  (TextView) rootLayout.findViewById(R.id.product_price);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is passed to the inflater here, so the rest of this method depends
        // on that call succeeding.
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View mainView = mInflater.inflate(R.layout.order_detail_item, parent, false);
        // The context argument is null here; the constructor shown never reads it.
        OrderHolder holder = new OrderHolder(mainView, null);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders passed in are the ones onCreateViewHolder above creates, so the cast to
        // OrderHolder matches them.
        OrderHolder mainHolder = (OrderHolder) holder;


    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
