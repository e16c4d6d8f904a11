/*
 * Fades a view out while turning it 90 degrees counterclockwise, as the rotation runs from 0 to
 * -90, about its inner bottom-left corner. The animators run together in the inherited set.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import animation.ObjectAnimatorFactory;
import animator.ViewAnimator;

public class FadeRotateCounterBottomLeft extends ViewAnimator {

    @Override
    public void animate(View target) {
        // Padding left 8 gives pX 8. Height 100 with padding bottom 10 gives pY 90. Constant pivot
        // animators hold the corner in place for the whole run.
        float pX = target.getPaddingLeft();
        float pY = target.getHeight() - target.getPaddingBottom();

        ObjectAnimator fade = ObjectAnimatorFactory.createAnimator(target, "alpha", 1f, 0f);
        ObjectAnimator rotate = ObjectAnimatorFactory.createAnimator(target, "rotation", 0f, -90f);
        ObjectAnimator pivotX = ObjectAnimatorFactory.createAnimator(target, "pivotX", pX, pX);
        ObjectAnimator pivotY = ObjectAnimatorFactory.createAnimator(target, "pivotY", pY, pY);
        animatorSet.playTogether(fade, rotate, pivotX, pivotY);
    }
}
