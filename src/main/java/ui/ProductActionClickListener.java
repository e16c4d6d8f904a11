/*
 * One listener class serves two buttons, chosen by kind. Kind 1 adds to the basket. Any other
 * value loads the selected product's image as a bitmap and passes it, with the store link, to
 * ShareImageListener.
 */
package ui;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.bumptech.glide.Glide;

import app.alerts.ShareImageListener;

import app.model.Product;

/** The product detail screen's actions: 0 shares the product's shop link once its image is loaded (ShareImageListener), 1 adds it to the basket. */
public final class ProductActionClickListener implements View.OnClickListener {
    public final BaseProductDetailActivity activity;
    public final int kind;

    public ProductActionClickListener(BaseProductDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            activity.addToBasket();
            return;
        }
        // There is no product to share before a variant selector exists, so the click is ignored.
        if (activity.variantSelector == null) {
            return;
        }
        Product product = activity.variantSelector.product;
        // A missing or empty store URL becomes an empty string, so the share listener never gets
        // null for the link.
        Glide.with(activity).asBitmap().load(product.getImageUrl()).into(new ShareImageListener(product,
                TextUtils.isEmpty(product.getOnlineStoreUrl()) ? "" : product.getOnlineStoreUrl(), activity));
    }
}
