/*
 * An animator callback that makes mAddNewLy visible when the animation starts rather than when it
 * ends, so the row is visible for the whole animation instead of only after it.
 */
package app.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

/** Shows the add-new row of the address chooser as its fade-in starts. */
public final class AddNewFadeInListener extends AnimatorListenerAdapter {
    public final CommonChooseAdressActivity activity;

    public AddNewFadeInListener(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.mAddNewLy.setVisibility(View.VISIBLE);
    }
}
