/*
 * Matches a translation response against textList, lets applyShowcaseTranslations write the
 * resulting changes into the captured list, then forwards that list. The callback always receives
 * true and the same list, so a failed translation still delivers the untranslated list. On success
 * output[0] must be a JSONObject.
 */
package app.alerts;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shop.api.ResultCallback;
import app.translation.LineItemChange;

public class ParsedListCallback implements ResultCallback {

    public final ResultCallback callback;
    public final List targetList;
    public final ArrayList textList;

    public ParsedListCallback(ArrayList textList, List targetList, ResultCallback callback) {
        this.textList = textList;
        this.targetList = targetList;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... output) {
        if(success) {
            JSONObject postResult = (JSONObject) output[0];
            ArrayList<LineItemChange> changeList = WeglotTranslationHelper.applyTranslationResponse(postResult, this.textList);
            WeglotTranslationHelper.applyShowcaseTranslations(targetList, changeList);
            this.callback.onResult(true, this.targetList);
        } else {
            this.callback.onResult(true, this.targetList);
        }
    }
}
