/*
 * Applies a translation response either to showcase items (kind 0) or to menu items (any other
 * kind), then hands the item list to the wrapped callback. The response is first matched against
 * sourceItems by WeglotTranslationHelper.applyTranslationResponse, and that result is applied to
 * items.
 */
package app.alerts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shop.api.ResultCallback;

public final class TranslationCallback implements ResultCallback {
    public final int kind;
    public final ArrayList sourceItems;
    public final List items;
    public final ResultCallback callback;

    public TranslationCallback(ArrayList arrayList, List list, ResultCallback resultCallback, int i) {
        this.kind = i;
        this.sourceItems = arrayList;
        this.items = list;
        this.callback = resultCallback;
    }

    public final void onResult(boolean success, Object[] objects) {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = this.sourceItems;
                List list = this.items;
                ResultCallback resultCallback = this.callback;
                // On success, objects[0] must be the JSONObject response, or the cast throws.
                if (success) {
                    WeglotTranslationHelper.applyShowcaseTranslations(list, WeglotTranslationHelper.applyTranslationResponse((JSONObject) objects[0], arrayList));
                    resultCallback.onResult(true, list);
                    return;
                }
                // A failed request still reports true with the same list, so callers get usable
                // items whether or not translation worked.
                resultCallback.onResult(true, list);
                return;
            default:
                ArrayList menuSourceItems = this.sourceItems;
                List menuItems = this.items;
                ResultCallback menuCallback = this.callback;
                if (success) {
                    WeglotTranslationHelper.applyMenuTranslations(menuItems, WeglotTranslationHelper.applyTranslationResponse((JSONObject) objects[0], menuSourceItems));
                    menuCallback.onResult(true, menuItems);
                    return;
                }
                // The menu branch mirrors the showcase branch: on failure, the list is passed on
                // unchanged with a true result.
                menuCallback.onResult(true, menuItems);
                return;
        }
    }
}
