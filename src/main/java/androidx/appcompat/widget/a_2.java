package androidx.appcompat.widget;

import com.belrito.base.activity.CommonLoginActivity;

/**
 * The app's merged Runnable (not an AndroidX class): the constructor used picks what it does.
 * Login screen: the login was refused, so the screen says so.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(CommonLoginActivity target) {
        this.kind = 0;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                ((CommonLoginActivity) target).onLoginFailed();
                return;
        }
    }
}
