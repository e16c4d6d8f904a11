/*
 * On click, opens the activity resolved for the key "showPhoto", passing the variant screen's
 * productId and a "from" extra of "chooseVariant".
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.util.AppUtils;

import java.util.Objects;

public class PhotoClickListener implements View.OnClickListener {

    public final ChooseVariantActivity activity;

    public PhotoClickListener(ChooseVariantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChooseVariantActivity activity = this.activity;
        // Throws NullPointerException at click time if the listener was built with a null
        // activity.
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, AppUtils.getActivityClass("showPhoto", false));
        intent.putExtra("productId", activity.productId);
        intent.putExtra("from", "chooseVariant");
        activity.startActivity(intent);
    }
}
