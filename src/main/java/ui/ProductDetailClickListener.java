/*
 * One listener class serves two toolbar buttons, told apart by the kind given at construction.
 * Kind 1 goes back, and any other kind flips the product's id in the application-wide favourites
 * map. The new state is then copied onto the product and onto the tapped view, so all three agree.
 */
package ui;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.view.ShopneyFavoriteView;

import java.util.LinkedHashMap;

import app.model.Product;

/** The product detail screen's toolbar: 0 marks or unmarks the product as a favourite, 1 goes back. */
public final class ProductDetailClickListener implements View.OnClickListener {
    public final BaseProductDetailActivity activity;
    public final int kind;

    public ProductDetailClickListener(BaseProductDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            activity.onBackPressed();
            return;
        }
        // Until the activity has a variant selector there is no product to flip, so the tap is
        // ignored.
        if (activity.variantSelector == null) {
            return;
        }
        Product product = activity.variantSelector.product;
        LinkedHashMap<String, Integer> favorites = BelritoApplication.instance.getFavoriteIds();
        boolean favorite = !favorites.containsKey(product.getId());
        if (favorite) {
            // The value stored is the map's size before the put, e.g. 3 when three ids are already
            // there.
            favorites.put(product.getId(), favorites.size());
        } else {
            favorites.remove(product.getId());
        }
        // The tapped view must be a ShopneyFavoriteView, or the cast on the next line throws.
        product.setFavorite(favorite);
        ((ShopneyFavoriteView) view).setFavorite(favorite);
    }
}
