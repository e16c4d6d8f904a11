package androidx.constraintlayout.core.state;

import app.shop.api.ActionCallback;

/**
 * The app's merged lambda: the callback of a session refresh whose result needs no follow-up.
 */
public final class b_2 implements ActionCallback {
    public static final b_2 n = new b_2();

    @Override
    public void onResult(boolean success, Object... result) {
    }
}
