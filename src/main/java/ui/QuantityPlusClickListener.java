/*
 * Forwards a tap on the plus button to the activity's changeQuantity with a step of +1 and holds
 * no state besides the activity.
 */
package ui;

import android.view.View;

import com.belrito.base.activity.BaseProductDetailActivity;

/** The product detail screen's plus button: one more of the product. */
public final class QuantityPlusClickListener implements View.OnClickListener {
    public final BaseProductDetailActivity activity;

    public QuantityPlusClickListener(BaseProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.changeQuantity(1);
    }
}
