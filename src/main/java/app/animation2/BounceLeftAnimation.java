package app.animation2;

import android.view.View;

import animation.ObjectAnimatorFactory;
import animator.ViewAnimator;

/**
 * Bounce left animation
 */
public class BounceLeftAnimation extends ViewAnimator {


    @Override
    public void animate(View view) {

        // Starting translationX at -getRight() puts the view's right edge on the parent's left
        // edge. For example, a view with right 300 starts at -300, passes 48 and settles at 0.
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
                        "translationX",-view.getRight(),48,0.0f),
                ObjectAnimatorFactory.createAnimator(
                        view,
                        "alpha",
                        0,
                        1,
                        1));
    }


}
