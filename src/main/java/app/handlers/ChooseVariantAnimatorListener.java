/*
 * Keeps the variant chooser's select button disabled while an animation plays. When the animation
 * ends, it hides the overlay, re-enables the button and calls the activity's onBackPressed, so
 * back navigation happens only after the animation has run.
 */
package app.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;

public class ChooseVariantAnimatorListener extends AnimatorListenerAdapter {

    public ChooseVariantAnimatorListener(ChooseVariantActivity chooseVariantActivity) {
        this.activity = chooseVariantActivity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.mOverlayLayout.setVisibility(View.GONE);
        this.activity.mSelectButton.setEnabled(true);
        // This runs after the overlay and button are restored, so the screen is back in its normal
        // state when it leaves.
        this.activity.onBackPressed();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.activity.mSelectButton.setEnabled(false);
    }

    public final ChooseVariantActivity activity;
}
