/*
 * Matches a translation response against textList, lets applyFastActionTranslations write the
 * resulting changes into the captured ContentItem, then forwards that item. The callback always
 * receives true and the same item, so a failed translation still delivers the untranslated
 * content. On success output[0] must be a JSONObject.
 */
package app.alerts;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.model.ContentItem;
import app.shop.api.ResultCallback;
import app.translation.LineItemChange;

public class ParsedItemsCallback implements ResultCallback {

    public final ResultCallback callback;
    public final ContentItem target;
    public final ArrayList textList;

    public ParsedItemsCallback(ArrayList textList, ContentItem target, ResultCallback callback) {
        this.textList = textList;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... output) {
        if(success) {
            JSONObject postResult = (JSONObject) output[0];
            ArrayList<LineItemChange> changeList = WeglotTranslationHelper.applyTranslationResponse(postResult, textList);
            WeglotTranslationHelper.applyFastActionTranslations(target, changeList);
            this.callback.onResult(true, this.target);
        } else {
            this.callback.onResult(true, this.target);
        }
    }
}
