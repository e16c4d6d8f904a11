/*
 * Builds a bounce-in from above. The view scales up from 0.1 through 0.475 to full size and fades
 * in while it drops, overshooting downward before it settles.
 */
package app.animation2;

import android.view.View;

import animation.ObjectAnimatorFactory;
import animator.ViewAnimator;

/**
 * Bounce top animation
 */
public class BounceUpAnimation extends ViewAnimator {


    @Override
    public void animate(View view) {

        // Starting translationY at -getBottom() lifts the bottom edge to the parent's top. For
        // example, bottom 500 starts at -500, overshoots to 60 and returns to 0.
        animatorSet.playTogether(
            ObjectAnimatorFactory.createAnimator(
                view,
                "scaleX",
                0.1f,
                0.475f,
                1.0f),
            ObjectAnimatorFactory.createAnimator(
                view,
                "scaleY",0.1f,
                0.475f,
                1.0f),
            ObjectAnimatorFactory.createAnimator(
                view,
                "translationY",
                -view.getBottom(),
                60,
                0),
            ObjectAnimatorFactory.createAnimator(
                view,
                "alpha",
                0,
                1,
                1));
    }


}
