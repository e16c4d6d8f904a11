/*
 * Stores one string preference through commit(), which writes synchronously. The success result it
 * returns is discarded.
 */
package app.callback;

import android.content.SharedPreferences;

public final class PreferenceUtils {
    public static void putStringPref(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
