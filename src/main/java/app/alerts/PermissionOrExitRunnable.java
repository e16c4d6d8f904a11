/*
 * Runs after a blocking dialog and acts through the dialog helper's context. It only acts when
 * that context is an Activity. Mode 0 closes the app, and any other mode opens the app's own
 * details page in system settings.
 */
package app.alerts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Follow-up of a dialog that the app cannot go on without. Mode 0 closes the app; mode 1 opens the
 * app's system settings, where the user can grant the missing permission.
 */
public final class PermissionOrExitRunnable implements Runnable {

    public final AlertDialogHelper helper;
    public final int mode;

    public PermissionOrExitRunnable(AlertDialogHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only an Activity can close its task or start another screen here; with any other context
        // the runnable does nothing.
        if (!(helper.context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) helper.context;
        if (mode == 0) {
            // finishAffinity finishes this activity and the ones below it in the same task that
            // share its affinity.
            activity.finishAffinity();
        } else {
            // A "package:" URI with the app's own package name makes the settings screen open on
            // this app's details.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }
}
