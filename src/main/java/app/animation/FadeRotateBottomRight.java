package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import animutil.Animators;
import viewanim.AnimatorBase;

public class FadeRotateBottomRight extends AnimatorBase {

    @Override
    public void animate(View target) {
        // Pivot sits at the bottom-right corner inside padding, e.g. width 200 with right padding
        // 20 gives pX 180.
        float pX = target.getWidth() - target.getPaddingRight();
        float pY = target.getHeight() - target.getPaddingBottom();

        ObjectAnimator fade = Animators.ofFloat(target, "alpha", 1f, 0f);
        ObjectAnimator rotate = Animators.ofFloat(target, "rotation", 0f, -90f);
        // Start and end values match, so the pivot stays fixed while the view turns -90 degrees
        // and fades.
        ObjectAnimator pivotX = Animators.ofFloat(target, "pivotX", pX, pX);
        ObjectAnimator pivotY = Animators.ofFloat(target, "pivotY", pY, pY);
        animatorSet.playTogether(fade, rotate, pivotX, pivotY);

    }
}
