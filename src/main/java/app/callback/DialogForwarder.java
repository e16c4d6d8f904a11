/*
 * Adapts the dialog fragment as a web dialog completion listener. Each completion's bundle and
 * exception are handed unchanged, in the same order, to the owner's a method.
 */
package app.callback;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogFragment;
import com.facebook.internal.WebDialog;

public final class DialogForwarder implements WebDialog.d_2 {
    public final FacebookDialogFragment owner;

    @Override
    public final void a(Bundle bundle, FacebookException facebookException) {
        FacebookDialogFragment owner = this.owner;
        owner.a(bundle, facebookException);
    }

    public DialogForwarder(FacebookDialogFragment owner) {
        this.owner = owner;
    }
}
