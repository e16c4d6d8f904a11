/*
 * Writes a translated title and description into one PageItem and forwards it; the callback always
 * receives true and the page, translated or not.
 */
package app.alerts;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.model.PageItem;
import app.shop.api.ResultCallback;
import app.translation.LineItemChange;

public class ParsedPageCallback implements ResultCallback {

    public final ResultCallback callback;
    public final PageItem page;
    public final ArrayList textList;

    public ParsedPageCallback(ArrayList textList, PageItem page, ResultCallback callback) {
        this.textList = textList;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... output) {
        if(success) {
            // On success output[0] must be the JSONObject response that applyTranslationResponse
            // matches against textList; changes of other types or keys are dropped in the loop.
            JSONObject postResult = (JSONObject) output[0];
            ArrayList<LineItemChange> changeList = WeglotTranslationHelper.applyTranslationResponse(postResult, this.textList);
            PageItem pageItem = this.page;
            // Change indexes are not read, so every "page" change hits the same page, and a later
            // keyName or keyDesc change overwrites an earlier one.
            for(LineItemChange change : changeList) {
                if(change.type.equals("page")){
                    if(change.key.equals("keyName")) {
                        //change title
                        pageItem.setTitle(change.text);
                    } else if(change.key.equals("keyDesc")) {
                        //change desc
                        pageItem.setDescription(change.text);
                    }
                }
            }
            this.callback.onResult(true, pageItem);
        } else {
            this.callback.onResult(true, this.page);
        }
    }
}
