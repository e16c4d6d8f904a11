/*
 * Writes translated line item and variant titles into a list of order objects, then forwards the
 * list; the callback always gets true and the list, translated or not.
 */
package app.alerts;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shop.api.ResultCallback;
import app.translation.LineItemChange;

public class ParsedOrderCallback implements ResultCallback {

    public final ResultCallback callback;
    public final List list;
    public final ArrayList textList;

    public ParsedOrderCallback(ArrayList textList, List list, ResultCallback callback) {
        this.textList = textList;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... output) {
        if(success) {
            // On success output[0] must be the JSONObject response to match against textList.
            JSONObject postResult = (JSONObject) output[0];
            ArrayList<LineItemChange> changeList = WeglotTranslationHelper.applyTranslationResponse(postResult, this.textList);
            List list = this.list;
            for(LineItemChange change : changeList) {
                // Only "order" changes are used. index picks the list entry and subIndex the
                // element of its n().p().n() list, so index 0 with subIndex 1 edits the second
                // element of the first entry.
                if(change.type.equals("order")){
                    if(change.key.equals("keyName")) {
                        //change line item title
                        String result = change.text;
                        graphql.GraphResponse response = ((com.shopify.buy3.b_2.a7_2)((com.shopify.buy3.b_2.v6_2)list.get(change.index)).n().p().n().get(change.subIndex)).n();
                        response.h.put(response.g("title"), result);
                    } else if(change.key.equals("keyVariantType")) {
                        //change variant title
                        String result = change.text;
                        // keyVariantType goes one step further, through q(), before writing under
                        // the same "title" key.
                        graphql.GraphResponse response = ((com.shopify.buy3.b_2.a7_2)((com.shopify.buy3.b_2.v6_2)list.get(change.index)).n().p().n().get(change.subIndex)).n().q();
                        response.h.put(response.g("title"), result);
                    }
                }
            }
            this.callback.onResult(true, list);
        } else {
            this.callback.onResult(true, this.list);
        }
    }
}
