/*
 * Starts CustomizeProductDetailActivity from the given activity, with the product id as the
 * productId extra.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;

/** The product screen's customize button: opens the customizer for the product (its numeric id). */
public final class CustomizeClickListener implements View.OnClickListener {
    public final Activity activity;
    /**
     * Stored as given and sent unchanged; the listener makes no null or format check on it.
     */
    public final String productId;

    public CustomizeClickListener(Activity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        // An explicit intent, so only the app's own customize screen can answer it.
        Intent intent = new Intent(activity, CustomizeProductDetailActivity.class);
        intent.putExtra("productId", productId);
        activity.startActivity(intent);
    }
}
