package ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.BaseProductDetailActivity;

import app.model.Product;

/** The product detail screen's actions: 0 shares the product's shop link, 1 adds it to the basket. */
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
        if (activity.variantSelector == null) {
            return;
        }
        Product product = activity.variantSelector.product;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, product.getTitle());
        share.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(product.getOnlineStoreUrl()) ? product.getTitle() : product.getOnlineStoreUrl());
        activity.startActivity(Intent.createChooser(share, product.getTitle()));
    }
}
