/*
 * Click handler for the variant picker. Mode 0 acts like the back button. Any other mode opens the
 * activity resolved for the key "basket".
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.util.AppUtils;

import java.util.Objects;

public final class VariantClickListener implements View.OnClickListener {

    public final ChooseVariantActivity activity;
    public final int mode;

    public VariantClickListener(ChooseVariantActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ChooseVariantActivity activity = this.activity;
                activity.onBackPressed();
                return;
            default:
                // Only Activity methods are needed to start the Intent, so the activity is held
                // through that type here.
                Activity _this = this.activity;
                Objects.requireNonNull(_this);
                _this.startActivity(new Intent(_this, (Class<?>) AppUtils.getActivityClass("basket", false)));
                break;
        }
    }
}
