/*
 * Binds Product objects into horizontal-list cards showing the title, a price from
 * ShowcaseActions.ProductClickHandler.priceText, and an image loaded with Glide. Each holder keeps
 * a reference to its adapter (outer) so it can reach the product list and context at tap time. A
 * card tap opens the detail activity from AppUtils.getActivityClass when the product is found in
 * the default Realm. Otherwise it shows a progress dialog and fetches the product by id with a
 * TaggedCallback. The quick-add button opens QuickAddToCartBottomSheetFragment for the product.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.ShowcaseActions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.alerts.AppSettings;
import app.dispatch.TaggedCallback;
import app.model.Product;
import app.shop.api.ProductLoader;
import io.realm.Realm;

/**
 * The product screen's horizontal lists (recommended and recently viewed products): image, title
 * and price. A tap opens the product; a product not in the store is loaded first.
 */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.RecommendedProductHolder> {
    public final Context context;
    public final ArrayList<Product> products;
    /** Set when a listed product is missing from the store; such products are loaded on a tap. */
    public boolean hasUnsavedProducts;

    public RecommendedProductsAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public RecommendedProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommended_product, parent, false);
        return new RecommendedProductHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendedProductHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class RecommendedProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final RecommendedProductsAdapter outer;
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView priceView;

        public RecommendedProductHolder(RecommendedProductsAdapter outer, View itemView) {
            super(itemView);
            this.outer = outer;
            imageView = itemView.findViewById(R.id.recommendedProductImage);
            titleView = itemView.findViewById(R.id.recommendedProductTitle);
            priceView = itemView.findViewById(R.id.recommendedProductPrice);
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.recommendedProductQuickAdd).setOnClickListener(view -> openQuickAdd());
        }

        /** The quick-add sheet of the product, over the screen that shows the list. */
        public void openQuickAdd() {
            // The position is read at tap time and ignored while the row has none, for example
            // during a list change.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            QuickAddToCartBottomSheetFragment sheet = new QuickAddToCartBottomSheetFragment();
            sheet.productId = outer.products.get(position).getId();
            // Requires the adapter's context to be a FragmentActivity, since the sheet is shown
            // through its support fragment manager, tagged with names[0].
            sheet.show(((androidx.fragment.app.FragmentActivity) outer.context).getSupportFragmentManager(), QuickAddToCartBottomSheetFragment.names[0]);
        }

        public void bind(Product product) {
            titleView.setText(product.getTitle());
            priceView.setText(ShowcaseActions.ProductClickHandler.priceText(product));
            Glide.with(outer.context).load(product.getImageUrl()).into(imageView);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Product product = outer.products.get(position);
            // Presence is checked in the default Realm; a product found there opens directly
            // without a network load.
            if (AppSettings.findProduct(Realm.getDefaultInstance(), product.getId()) == null) {
                // Loaded and stored first; the product screen then opens (TaggedCallback tag 19).
                AlertDialog dialog = AppUtils.createProgressDialog(outer.context);
                dialog.show();
                // The holder and dialog go to the callback, and the return keeps the detail screen
                // from opening before the product is stored.
                ProductLoader.fetchProductById(product.getId(), new TaggedCallback(this, dialog));
                return;
            }
            // The detail screen class comes from AppUtils.getActivityClass for "productDetail",
            // and it receives only the product id.
            Intent intent = new Intent(outer.context, AppUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", product.getId());
            outer.context.startActivity(intent);
        }
    }
}
