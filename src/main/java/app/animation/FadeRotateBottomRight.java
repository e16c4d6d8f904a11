/*
 * Fades a view out while turning it 90 degrees counterclockwise, as the rotation runs from 0 to
 * -90, about its inner bottom-right corner. All four animators run together in the inherited set.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import animation.ObjectAnimatorFactory;
import animator.ViewAnimator;

public class FadeRotateBottomRight extends ViewAnimator {

    @Override
    public void animate(View target) {
        // Width 200 with padding right 12 gives pX 188. Height 100 with padding bottom 10 gives pY
        // 90. Each pivot animator starts and ends on the same value, so the pivot does not move.
        float pX = target.getWidth() - target.getPaddingRight();
        float pY = target.getHeight() - target.getPaddingBottom();

        ObjectAnimator fade = ObjectAnimatorFactory.createAnimator(target, "alpha", 1f, 0f);
        ObjectAnimator rotate = ObjectAnimatorFactory.createAnimator(target, "rotation", 0f, -90f);
        ObjectAnimator pivotX = ObjectAnimatorFactory.createAnimator(target, "pivotX", pX, pX);
        ObjectAnimator pivotY = ObjectAnimatorFactory.createAnimator(target, "pivotY", pY, pY);
        animatorSet.playTogether(fade, rotate, pivotX, pivotY);

    }
}
