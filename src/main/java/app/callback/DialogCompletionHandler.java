/*
 * When a web dialog completes, finishes the owning fragment's activity with result code -1, which
 * is Activity.RESULT_OK, and an intent carrying the returned bundle as extras.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogFragment;
import com.facebook.internal.WebDialog;

public final class DialogCompletionHandler implements WebDialog.d_2 {
    public final FacebookDialogFragment owner;

    @Override
    public final void a(Bundle bundle, FacebookException facebookException) {
        Fragment owner = this.owner;
        Activity activity = owner.getActivity();
        // getActivity() returns null for a fragment that is not attached, and then nothing is set
        // or finished.
        if (activity != null) {
            Intent intent = new Intent();
            // A null bundle is swapped for an empty one, so putExtras always gets a bundle.
            intent.putExtras(bundle == null ? new Bundle() : bundle);
            activity.setResult(-1, intent);
            activity.finish();
        }
    }

    public DialogCompletionHandler(FacebookDialogFragment owner) {
        this.owner = owner;
    }
}
