/*
 * When constructed, reads the persistent device id from preferences or creates one, and notes
 * whether it had to create it.
 */
package app.session;

import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The analytics SDK's stored values: the device's persistent id, made and stored on the first run,
 * which is then a new installation.
 */
public class SdkPreferences {
    private static final String PERSISTENT_ID = "pid";

    public final SharedPreferences preferences;
    public final String persistentId;
    public boolean newInstallation;

    public SdkPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
        String stored = preferences.getString(PERSISTENT_ID, null);
        // No stored id means a first run. A random UUID is made and saved with apply(), which
        // writes in the background, and newInstallation is set. On later runs the flag stays
        // false.
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            preferences.edit().putString(PERSISTENT_ID, stored).apply();
            newInstallation = true;
        }
        persistentId = stored;
    }
}
