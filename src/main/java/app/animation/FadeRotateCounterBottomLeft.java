package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import animutil.Animators;
import viewanim.AnimatorBase;

public class FadeRotateCounterBottomLeft extends AnimatorBase {

    @Override
    public void animate(View target) {
        // Same bottom-left pivot as FadeRotateBottomLeft, but the rotation below runs the opposite
        // way (-90).
        float pX = target.getPaddingLeft();
        float pY = target.getHeight() - target.getPaddingBottom();

        ObjectAnimator fade = Animators.ofFloat(target, "alpha", 1f, 0f);
        ObjectAnimator rotate = Animators.ofFloat(target, "rotation", 0f, -90f);
        // Equal start and end values pin the pivot in place during the rotation.
        ObjectAnimator pivotX = Animators.ofFloat(target, "pivotX", pX, pX);
        ObjectAnimator pivotY = Animators.ofFloat(target, "pivotY", pY, pY);
        animatorSet.playTogether(fade, rotate, pivotX, pivotY);
    }
}
