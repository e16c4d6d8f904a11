package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import animutil.Animators;
import viewanim.AnimatorBase;

public class FadeRotate extends AnimatorBase {

    @Override
    public void animate(View target) {
        ObjectAnimator fade = Animators.ofFloat(target, "alpha", 1f, 0f);
        ObjectAnimator rotate = Animators.ofFloat(target, "rotation", 0f, 200f);
        // Fade and rotation run at the same time; the pivot stays at the view's default, so it
        // turns 200 degrees in place.
        animatorSet.playTogether(fade, rotate);
    }
}
