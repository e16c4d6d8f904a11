/*
 * Applies a translation response to a list of blog items in place and passes the list on. Success
 * is reported even when translation failed, so the caller still gets the untranslated list.
 */
package app.alerts;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.model.BlogItem;
import app.shop.api.ResultCallback;
import app.translation.LineItemChange;

public class ParsedBlogCallback implements ResultCallback {

    public final ResultCallback callback;
    public final List list;
    public final ArrayList textList;

    public ParsedBlogCallback(ArrayList textList, List list, ResultCallback callback) {
        this.textList = textList;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... output) {
        if(success) {
            // On success output[0] must be the JSONObject response that is matched against
            // textList.
            JSONObject postResult = (JSONObject) output[0];
            ArrayList<LineItemChange> changeList = WeglotTranslationHelper.applyTranslationResponse(postResult, this.textList);
            List list = this.list;
            // Only changes of type "blog" count, and only the keys keyName and keyDesc; for
            // example, a change with index 2 and key keyDesc sets the description of list.get(2),
            // which must be a BlogItem.
            for(LineItemChange change : changeList) {
                if(change.type.equals("blog")){
                    if(change.key.equals("keyName")) {
                        //change title
                        String result = change.text;
                        (((BlogItem)list.get(change.index))).setTitle(result);
                    } else if(change.key.equals("keyDesc")) {
                        //change desc
                        String result = change.text;
                        (((BlogItem)list.get(change.index))).setDescription(result);
                    }
                }
            }
            this.callback.onResult(true, list);
        } else {
            this.callback.onResult(true, this.list);
        }
    }
}
