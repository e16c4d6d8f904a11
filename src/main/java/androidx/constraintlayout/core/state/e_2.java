/*
 * A single shared ActionCallback, l, that only logs under the tag authToken whether the renewal
 * succeeded. It changes no state and ignores any extra result values.
 */
package androidx.constraintlayout.core.state;

import android.util.Log;

import app.shop.api.ActionCallback;

/**
 * The app's outlined listener for a renewed backend token (the push service's authentication):
 * it notes whether the token was taken.
 */
public final class e_2 implements ActionCallback {
    public static final e_2 l = new e_2();

    private e_2() {
    }

    @Override
    public void onResult(boolean success, Object... extras) {
        Log.d("authToken", success ? "token renewed" : "no token");
    }
}
