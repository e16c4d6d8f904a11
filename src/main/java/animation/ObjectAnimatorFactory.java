/*
 * Wraps ObjectAnimator.ofFloat, which drives the named float property of the target through the
 * values; a single value animates from the property's current value.
 */
package animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Makes the animators of a view property (e.g. "alpha", "scaleX") through the given values.
 */
public final class ObjectAnimatorFactory {
    private ObjectAnimatorFactory() {
    }

    public static ObjectAnimator createAnimator(View target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }
}
