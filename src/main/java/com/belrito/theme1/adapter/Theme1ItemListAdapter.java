/*
 * Binds each Product in a caller-owned list to a row. On a tap, it fetches the product by id while
 * a progress dialog shows, then hands the dialog and the result to ResultRunnable on the main
 * thread. The holder keeps a link to the adapter only to reach its context, which must be an
 * Activity for the tap to work.
 */
package com.belrito.theme1.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.ShowcaseActions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.handlers.ResultRunnable;
import app.model.Product;
import app.shop.api.ProductLoader;

/**
 * The products of a list in theme 1: image, title and price; a tap opens the product.
 */
public class Theme1ItemListAdapter extends BaseListAdapter {
    /**
     * The caller's list is kept as is, not copied; the category fragment clears and fills it
     * through this field.
     */
    public final ArrayList<Product> items;
    /** The name of the list, as analytics know the list a product was opened from. */
    public String listTitle;

    public Theme1ItemListAdapter(Context context, ArrayList<Product> items, String listTitle) {
        super(context);
        this.items = items;
        this.listTitle = listTitle;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list_theme1, parent, false);
        return new ItemListHolder(this, view);
    }

    /**
     * Only ItemListHolder is ever created, so the cast holds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemListHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final Theme1ItemListAdapter outer;
        public Product product;
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView priceView;

        public ItemListHolder(Theme1ItemListAdapter outer, View itemView) {
            super(itemView);
            this.outer = outer;
            imageView = itemView.findViewById(R.id.productImage);
            titleView = itemView.findViewById(R.id.productTitle);
            priceView = itemView.findViewById(R.id.productPrice);
            // One listener per view, and it reads product at tap time, so a recycled row opens
            // whatever it is bound to now.
            itemView.setOnClickListener(this);
        }

        public void bind(Product product) {
            this.product = product;
            titleView.setText(product.getTitle());
            priceView.setText(ShowcaseActions.ProductClickHandler.priceText(product));
            Glide.with(outer.context).load(product.getImageUrl()).into(imageView);
        }

        @Override
        public void onClick(View view) {
            // A row tapped before its first bind has no product.
            if (product == null) {
                return;
            }
            // Loaded and stored first; the tap is then tracked and the product screen opens (ResultRunnable USER_22).
            AlertDialog dialog = AppUtils.createProgressDialog(outer.context);
            dialog.show();
            // The answer is moved to the main thread before ResultRunnable runs, and the cast
            // fails if the context is not an Activity.
            ProductLoader.fetchProductById(product.id, found -> ((Activity) outer.context).runOnUiThread(new ResultRunnable(this, dialog, found)));
        }
    }
}
