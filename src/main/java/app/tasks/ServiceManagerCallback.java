/*
 * Stateless callback shared through INSTANCE. onResult ignores both the flag and the values, so a
 * failed refresh is not reported anywhere from here.
 */
package app.tasks;

import app.shop.api.ActionCallback;

/**
 * The callback of the session refresh after a login from the service manager: the service screen
 * is opened at once, so the result needs no follow-up.
 */
public final class ServiceManagerCallback implements ActionCallback {
    public static final ServiceManagerCallback INSTANCE = new ServiceManagerCallback();

    @Override
    public void onResult(boolean success, Object... result) {
    }
}
