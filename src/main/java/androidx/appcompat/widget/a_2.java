package androidx.appcompat.widget;

import app.shop.api.ProductLoader;
import com.belrito.base.activity.CommonLoginActivity;

/**
 * The app's merged lambda: a deferred action against target, chosen by kind from the constructor.
 * Kind 0 runs the start-up again (the retry of the no-connection dialog at start).
 * Kind 1 tells the login screen that the login was refused.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(ProductLoader loader) {
        this.kind = 0;
        this.target = loader;
    }

    public a_2(CommonLoginActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                ((CommonLoginActivity) this.target).onLoginFailed();
                return;
            default:
                ((ProductLoader) this.target).start();
        }
    }
}
