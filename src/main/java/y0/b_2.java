/*
 * Each constant supplies a new ViewAnimator from its own animator method. FadeOut's animate adds
 * one alpha animation, from 1 to 0, to the animator's set, so the target ends fully transparent.
 */
package y0;

import android.view.View;

import animation.ObjectAnimatorFactory;
import animator.ViewAnimator;

/**
 * The view animations that screens can play by name.
 */
public enum b_2 {
    FadeOut {
        @Override
        public ViewAnimator animator() {
            return new ViewAnimator() {
                @Override
                public void animate(View target) {
                    animatorSet.playTogether(ObjectAnimatorFactory.createAnimator(target, "alpha", 1f, 0f));
                }
            };
        }
    };

    /** A new animator of this animation. */
    public abstract ViewAnimator animator();
}
