/*
 * Hides the button label while the add-to-basket Lottie animation runs and shows it again
 * afterwards, layered on the loader behaviour of ButtonLoaderListener.
 */
package db;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;
import com.belrito.base.view.BelritoTextView;

import app.alerts.ButtonLoaderListener;

/**
 * The add-to-basket animation plays over the button as its loader (ButtonLoaderListener): the
 * button's text also hides while it runs and comes back when it ends.
 */
public final class AddToCartAnimationListener extends ButtonLoaderListener {

    public AddToCartAnimationListener(BelritoTextView addToCartTv, LottieAnimationView animationView) {
        super(addToCartTv, animationView);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // withAlpha(0) makes every state colour of the label fully transparent, so the text keeps
        // its space but cannot be seen behind the animation.
        button.setTextColor(button.getTextColors().withAlpha(0));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Alpha 255 makes every state colour fully opaque, which replaces any alpha the label
        // colours had before the animation.
        button.setTextColor(button.getTextColors().withAlpha(255));
    }
}
