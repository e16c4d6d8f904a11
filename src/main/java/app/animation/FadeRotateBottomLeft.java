/*
 * Fades a view out while turning it 90 degrees clockwise about its inner bottom-left corner.
 * Alpha, rotation and both pivot animators go into the inherited set and start together.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import animation.ObjectAnimatorFactory;
import animator.ViewAnimator;

public class FadeRotateBottomLeft extends ViewAnimator {

    @Override
    public void animate(View target) {
        // The pivot is the bottom-left corner inside the padding. For example, padding left 8 and
        // height 100 with padding bottom 10 give a pivot of (8, 90); equal start and end values
        // keep it fixed.
        float pX = target.getPaddingLeft();
        float pY = target.getHeight() - target.getPaddingBottom();

        ObjectAnimator fade = ObjectAnimatorFactory.createAnimator(target, "alpha", 1f, 0f);
        ObjectAnimator rotate = ObjectAnimatorFactory.createAnimator(target, "rotation", 0f, 90f);
        ObjectAnimator pivotX = ObjectAnimatorFactory.createAnimator(target, "pivotX", pX, pX);
        ObjectAnimator pivotY = ObjectAnimatorFactory.createAnimator(target, "pivotY", pY, pY);
        animatorSet.playTogether(fade, rotate, pivotX, pivotY);
    }
}
