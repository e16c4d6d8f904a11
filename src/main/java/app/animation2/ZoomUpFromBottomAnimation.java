/*
 * Zooms the view in from the bottom of its parent. It fades in and scales from 0.1 to full size
 * while it rises, overshooting 60 upward before it settles at 0.
 */
package app.animation2;

import android.view.View;
import android.view.ViewGroup;

import animation.ObjectAnimatorFactory;
import animator.ViewAnimator;

/**
 * Zoom up from bottom Animation
 */
public class ZoomUpFromBottomAnimation extends ViewAnimator {


    @Override
    public void animate(View view) {

        // The parent must be a ViewGroup, and its height sets how far below its place the view
        // starts.
        int parentHeight = ((ViewGroup) view.getParent()).getHeight();

        // parentHeight - getTop() puts the view's top on the parent's bottom edge. For example,
        // parent height 800 and top 300 give a start offset of 500.
        animatorSet.playTogether(
                ObjectAnimatorFactory.createAnimator(view, "alpha",0, 1, 1),
                ObjectAnimatorFactory.createAnimator(
                        view,
                        "scaleX",0.1f,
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
                        parentHeight - view.getTop(),
                        -60,
                        0)
        );
    }



}
