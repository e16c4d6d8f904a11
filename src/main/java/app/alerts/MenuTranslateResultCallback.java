/*
 * Ends a menu translation. On success the service's JSON answer is first written into the
 * collected text entries, which are then written onto the menu items. Either way the caller's
 * callback is always told success with the menus, so a translation failure never blocks the menu.
 */
package app.alerts;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shop.api.ResultCallback;

/**
 * Applies the translation service's answer to the menu items, then returns the menu list. A
 * failed translation still returns the untranslated menus.
 */
public class MenuTranslateResultCallback implements ResultCallback {
    public final ArrayList textList;
    public final List menus;
    public final ResultCallback callback;

    public MenuTranslateResultCallback(ArrayList textList, List menus, ResultCallback callback) {
        this.textList = textList;
        this.menus = menus;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... output) {
        if (success) {
            // output[0] is expected to be the JSONObject that WeglotTranslationHelper.send passes
            // on success; textList must be the same entries that were sent, because answers are
            // matched to them by position.
            WeglotTranslationHelper.applyMenuTranslations(menus,
                    WeglotTranslationHelper.applyTranslationResponse((JSONObject) output[0], textList));
        }
        // Always reports true, so the caller cannot tell a translated list from an untranslated
        // one.
        callback.onResult(true, menus);
    }
}
