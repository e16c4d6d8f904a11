/*
 * Receives the checkout fetch result started by CheckoutWebViewClient; it ignores any data and
 * posts a MainThreadPost with the success flag to the main looper, so the follow-up runs on the UI
 * thread.
 */
package app.alerts;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shop.api.ActionCallback;
import tasks.MainThreadPost;

public class ResultCallbackImpl implements ActionCallback {
    public final CheckoutWebViewClient owner;

    public ResultCallbackImpl(CheckoutWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... data) {
        new Handler(Looper.getMainLooper()).post(new MainThreadPost(this, success));
    }
}
