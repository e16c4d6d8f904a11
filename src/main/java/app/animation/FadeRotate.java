/*
 * Fades a view out while turning it clockwise, taking alpha from 1 to 0 and rotation from 0 to 200
 * degrees, both run together by the inherited animator set.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import animation.ObjectAnimatorFactory;
import animator.ViewAnimator;

public class FadeRotate extends ViewAnimator {

    @Override
    public void animate(View target) {
        ObjectAnimator fade = ObjectAnimatorFactory.createAnimator(target, "alpha", 1f, 0f);
        ObjectAnimator rotate = ObjectAnimatorFactory.createAnimator(target, "rotation", 0f, 200f);
        animatorSet.playTogether(fade, rotate);
    }
}
