package androidx.constraintlayout.core.state;

import app.shop.api.ActionCallback;

/**
 * The app's merged lambda: the callback of a session refresh whose result needs no follow-up.
 */
public final class a_2 implements ActionCallback {
    public static final a_2 l = new a_2();

    @Override
    public void onResult(boolean success, Object... result) {
    }
}
