/*
 * Favourite toggle that shows one of two static icons until its Lottie composition has loaded, and
 * afterwards shows the state as the animation's first or last frame. The load listener sets
 * animationLoaded, which setFavorite reads to choose between the two ways of showing the state.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.belrito.R;

/**
 * Favourite toggle: plays its Lottie animation, and shows a plain on/off icon when the animation
 * cannot be loaded.
 */
public class ShopneyFavoriteView extends LottieAnimationView {

    private boolean animationLoaded;

    public ShopneyFavoriteView(Context context) {
        super(context);
        init();
    }

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A failed load is only logged, so the view keeps showing the static icons.
        setFailureListener(error -> Log.w("ShopneyFavoriteView", "favourite animation not loaded", error));
        addLottieOnCompositionLoadedListener(composition -> animationLoaded = true);
        setImageResource(R.drawable.favorite_off);
    }

    public void setFavorite(Boolean favorite) {
        // Null counts as off.
        boolean on = favorite != null && favorite;
        if (animationLoaded) {
            // Progress 1 is the animation's end frame, for on; 0 is its start frame, for off.
            setProgress(on ? 1f : 0f);
        } else {
            setImageResource(on ? R.drawable.favorite_on : R.drawable.favorite_off);
        }
    }
}
