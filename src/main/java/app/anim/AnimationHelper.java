/*
 * Builds and starts a property animation on a view. with() returns a Composer for one
 * AnimationType; callers may add listeners and change the duration before calling playOn. playOn
 * picks the animated property from the type, attaches the listeners, starts the animator and
 * returns it.
 */
package app.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Plays a view animation: with(type) gives a composer; its listeners hear the animation. */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    public static Composer with(AnimationType type) {
        return new Composer(type);
    }

    public static final class Composer {
        public final AnimationType type;
        public final List<Animator.AnimatorListener> callbacks = new ArrayList<>();
        /**
         * Duration in milliseconds; change it before playOn, because it is read when the animator
         * is built.
         */
        public long duration = 500L;

        Composer(AnimationType type) {
            this.type = type;
        }

        public Animator playOn(View view) {
            Animator animator;
            // SlideInUp moves the view from one height below its place to its final position.
            if (type == AnimationType.SlideInUp) {
                // From below its own height (the screen's height while it is not laid out yet).
                float from = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 0f);
            } else if (type == AnimationType.SlideOutDown) {
                // Slides down by the view's current height, so a view that has not been laid out
                // yet (height 0) does not move.
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, view.getHeight());
            } else {
                // Any other type, FadeIn included, animates alpha from fully transparent to
                // opaque.
                animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
            }
            animator.setDuration(duration);
            // Listeners are attached before start(), so they also receive the start event.
            for (Animator.AnimatorListener listener : callbacks) {
                animator.addListener(listener);
            }
            animator.start();
            // The running animator is returned so the caller can cancel it or add to it.
            return animator;
        }
    }
}
