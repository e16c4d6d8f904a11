/*
 * Slides the view in from the right while it scales up from a tenth of its size and fades in. It
 * overshoots 48 pixels past its place before it settles.
 */
package app.animation2;

import android.view.View;

import animation.ObjectAnimatorFactory;
import animator.ViewAnimator;

/**
 * Slide Left Alpha animation
 */
public class SlideLeftAnimation extends ViewAnimator {


    @Override
    public void animate(View view) {

        // The start offset is the view's width plus its right padding. For example, width 200 and
        // padding 16 start it 216 pixels to the right.
        animatorSet.playTogether(
                ObjectAnimatorFactory.createAnimator(view, "scaleX",0.1f,
                        0.475f,
                        1.0f),
                ObjectAnimatorFactory.createAnimator(
                        view,
                        "scaleY",0.1f,
                        0.475f,
                        1.0f),
                ObjectAnimatorFactory.createAnimator(view, "translationX",
                        view.getWidth()+view.getPaddingRight(),
                        -48,
                        0),ObjectAnimatorFactory.createAnimator(view, "alpha",0, 1, 1));
    }


}
