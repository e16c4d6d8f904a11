/*
 * run updates loadingView, hasNext, cursor and the adapter in that order, all from the values
 * captured at construction.
 */
package listing;

import android.view.View;

import com.belrito.theme1.adapter.Theme1ItemListAdapter;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import java.util.List;

import app.model.Product;

/**
 * Adds a Storefront page of products to the category list on the UI thread and keeps where the
 * next page starts. A failed load (no list) ends the paging.
 */
public final class ProductListRunnable implements Runnable {
    public final Theme1CategoryFragment fragment;
    public final List products;
    public final Boolean hasNext;
    public final String cursor;

    public ProductListRunnable(Theme1CategoryFragment fragment, List products, Boolean hasNext, String cursor) {
        this.fragment = fragment;
        this.products = products;
        this.hasNext = hasNext;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // A fragment without a view gets no update, so a result arriving after the view is gone
        // touches nothing.
        if (fragment.getView() == null) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        // Paging continues only when products is non-null and hasNext is TRUE; a null hasNext
        // counts as false.
        fragment.hasNext = products != null && Boolean.TRUE.equals(hasNext);
        if (products != null) {
            // On failure the old cursor stays, though hasNext is already false.
            fragment.cursor = cursor;
            Theme1ItemListAdapter adapter = (Theme1ItemListAdapter) fragment.adapter;
            adapter.items.addAll((List<Product>) products);
            adapter.notifyDataSetChanged();
        }
    }
}
