/*
 * Base class for one-shot view animations: each call to play builds a fresh set, lets the subclass
 * fill it, then sets the duration and starts it.
 */
package animator;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Base of the view animations: a subclass puts its animators into {@link #animatorSet} in
 * {@link #animate(View)}, and {@link #play(View, long)} runs them on a view.
 */
public abstract class ViewAnimator {
    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Called by play right after the new set exists. play sets the duration afterwards, and that
     * overrides any durations set on the animators here.
     */
    public abstract void animate(View target);

    /** Runs the animation on the view over the given number of milliseconds. */
    public void play(View target, long duration) {
        // A new set on each call, so a second play does not reuse the animators of the run before
        // it.
        animatorSet = new AnimatorSet();
        animate(target);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
