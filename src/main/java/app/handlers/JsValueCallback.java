/*
 * Ignores the value a script returns and posts an EmptyResultTask, built from this callback, to
 * the UI thread of the activity reached through owner.client.
 */
package app.handlers;

import android.webkit.ValueCallback;

import app.tasks.EmptyResultTask;

public class JsValueCallback implements ValueCallback {

    public JsValueCallback(JsCallbackOwner owner){
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(Object value) {
        String result = (String) value;
        owner.client.activity.runOnUiThread(new EmptyResultTask(this));
    }

    public final JsCallbackOwner owner;
}
