/*
 * Animator listener that ties a button to a Lottie loader's animation: the button is disabled
 * while the animation runs, and when it ends the loader is hidden and the button re-enabled.
 */
package app.alerts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.belrito.base.view.BelritoTextView;

public class ButtonLoaderListener extends AnimatorListenerAdapter {
    public final BelritoTextView button;
    public final LottieAnimationView loader;

    public ButtonLoaderListener(BelritoTextView button, LottieAnimationView loader) {
        this.button = button;
        this.loader = loader;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // GONE rather than INVISIBLE, so the loader stops taking layout space.
        loader.setVisibility(View.GONE);
        button.setEnabled(true);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        button.setEnabled(false);
    }
}
