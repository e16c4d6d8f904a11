package app.shop.api;

/** Hands a ResultCallback's answer on to an ActionCallback. */
public final class ActionCallbackAdapter implements ResultCallback {
    public final ActionCallback callback;

    public ActionCallbackAdapter(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... extras) {
        callback.onResult(success, extras);
    }
}
