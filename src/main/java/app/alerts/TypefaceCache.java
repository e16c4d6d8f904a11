/*
 * Lazily created process-wide cache of typefaces loaded from assets/fonts and keyed by file name,
 * so each font file is read from assets at most once. loadTypeface returns null for an empty name
 * or a failed load. Failures are not cached, so a bad name is retried on every call.
 */
package app.alerts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public final class TypefaceCache {

    public static TypefaceCache instance;

    public HashMap<String, Typeface> typefaces;

    public TypefaceCache() {
        typefaces = new HashMap<String, Typeface>();
    }

    public static Typeface loadTypeface(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        if (instance == null) {
            instance = new TypefaceCache();
        }

        TypefaceCache typefaceCache = instance;
        Typeface typeface = typefaceCache.typefaces.get(fileName);
        if (typeface == null) {
            try {
                // The name is appended to "fonts/", so callers must pass the full file name
                // including its extension.
                typeface = Typeface.createFromAsset(context.getResources()
                        .getAssets(), "fonts/" + fileName);
                typefaceCache.typefaces.put(fileName, typeface);
            } catch (Exception e) {
                Log.e("TypefaceUtil", "Fonts must be stored under assets/fonts and full file name must be provided : " + fileName);
                typeface = null;
            }
        }
        return typeface;
    }
}
