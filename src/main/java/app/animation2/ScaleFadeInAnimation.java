/*
 * Fills the inherited animatorSet so the view grows from 45% of its size to full size while it
 * fades from transparent to opaque, with all three animators running together.
 */
package app.animation2;

import android.view.View;

import animation.ObjectAnimatorFactory;
import animator.ViewAnimator;

/**
 * Scale Fade In Animation
 */
public class ScaleFadeInAnimation extends ViewAnimator {


    @Override
    public void animate(View view) {

        animatorSet.playTogether(
                ObjectAnimatorFactory.createAnimator(view, "scaleX",0.45f, 1),
                ObjectAnimatorFactory.createAnimator(view, "scaleY",0.45f, 1),
                ObjectAnimatorFactory.createAnimator(view, "alpha",0.0f, 1));
    }


}
