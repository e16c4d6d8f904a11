/*
 * Static lookup of one meta-data value from the app's own package. A missing package entry,
 * missing meta-data or missing key all give null rather than an exception.
 */
package app.checks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads settings that the app keeps in its manifest meta-data.
 */
public final class ManifestUtils {
    /** Manifest meta-data key of the social login application id. */
    public static final String APPLICATION_ID_KEY = "com.facebook.sdk.ApplicationId";

    /**
     * Only static members are offered; the private constructor keeps the class from being
     * instantiated.
     */
    private ManifestUtils() {
    }

    /** The application id from the manifest meta-data, or null when it has none. */
    public static String getApplicationId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // With no meta-data declared the bundle is null, so it is checked before the lookup.
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(APPLICATION_ID_KEY);
            // toString also accepts a non-string value stored under the key, such as a number, and
            // returns its text.
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
