/*
 * Writes one string into shared preferences through a fresh editor, using apply so the disk write
 * happens asynchronously.
 */
package app.tasks;

import android.content.SharedPreferences;

public final class PreferenceWriter {

  public static void putString(
      SharedPreferences sharedPreferences, String key, String value) {
    sharedPreferences.edit().putString(key, value).apply();
  }

}
