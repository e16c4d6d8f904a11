package db;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.belrito.base.view.BelritoTextView;

/**
 * The add-to-basket animation plays over the button: the button's text hides while it runs and
 * comes back when it ends.
 */
public final class AddToCartAnimationListener extends AnimatorListenerAdapter {
    public final BelritoTextView addToCartTv;
    public final LottieAnimationView animationView;

    public AddToCartAnimationListener(BelritoTextView addToCartTv, LottieAnimationView animationView) {
        this.addToCartTv = addToCartTv;
        this.animationView = animationView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        addToCartTv.setTextColor(addToCartTv.getTextColors().withAlpha(0));
        addToCartTv.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animationView.setVisibility(View.GONE);
        addToCartTv.setTextColor(addToCartTv.getTextColors().withAlpha(255));
        addToCartTv.setEnabled(true);
    }
}
