/*
 * Forwards a tap on the minus button to the activity's changeQuantity with a step of -1 and holds
 * no state besides the activity.
 */
package ui;

import android.view.View;

import com.belrito.base.activity.BaseProductDetailActivity;

/** The product detail screen's minus button: one less of the product, never below 1. */
public final class QuantityMinusClickListener implements View.OnClickListener {
    public final BaseProductDetailActivity activity;

    public QuantityMinusClickListener(BaseProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.changeQuantity(-1);
    }
}
