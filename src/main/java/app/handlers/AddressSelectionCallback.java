/*
 * Request callback for the address chooser that overrides only the error case, making the
 * activity's error layout visible (0 is View.VISIBLE). Any other outcome keeps RequestCallback's
 * own behaviour.
 */
package app.handlers;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.callbacks.RequestCallback;
import app.callbacks.RequestError;

public class AddressSelectionCallback extends RequestCallback {
    public final CommonChooseAdressActivity activity;

    public AddressSelectionCallback(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override // app.callbacks.RequestCallback
    public void onError(RequestError error) {
        this.activity.errorLayout.setVisibility(0);
    }
}
