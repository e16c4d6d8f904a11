/*
 * Hops the result onto the main thread by posting a MainThreadPost that carries this callback and
 * the success flag; the extra objects are not forwarded.
 */
package app.alerts;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shop.api.ActionCallback;

import tasks.MainThreadPost;

public class MainThreadCallback implements ActionCallback {

    public final CheckoutWebClient owner;

    public MainThreadCallback(CheckoutWebClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... objects) {
        new Handler(Looper.getMainLooper()).post(new MainThreadPost(this, success));
    }
}
