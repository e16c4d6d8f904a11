/*
 * A fluent entry point: a wraps an animation in a player, and the player's d field holds the
 * duration. The player's a method builds an animator and plays it on the target for that long.
 */
package y0;

import android.view.View;

/**
 * Plays a named view animation: {@code c_2.a(b_2.FadeOut)} gives a player whose duration
 * {@link b_2#d} can be set before {@link b_2#a(View)} runs it on a view.
 */
public final class c_2 {
    private c_2() {
    }

    public static b_2 a(y0.b_2 animation) {
        return new b_2(animation);
    }

    /** Plays one animation on a view. */
    public static final class b_2 {
        public final y0.b_2 animation;
        /** The duration in milliseconds. */
        public long d = 1000L;

        public b_2(y0.b_2 animation) {
            this.animation = animation;
        }

        public void a(View target) {
            // A new animator is built on each call, so one player can run on several views or more
            // than once.
            animation.animator().play(target, d);
        }
    }
}
