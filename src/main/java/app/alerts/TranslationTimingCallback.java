/*
 * Applies a translation response to a list of categories and copies the translated titles onto
 * matching target categories by id. It logs two timings, then passes the target list to the
 * wrapped callback. Unlike TranslationCallback, a failed request reports false with no list.
 */
package app.alerts;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shop.api.ResultCallback;

import app.model.Category;

public final class TranslationTimingCallback implements ResultCallback {
    public final ArrayList sourceItems;
    public final ArrayList items;
    public final List targetItems;
    /**
     * A System.currentTimeMillis value taken by the caller; the total logged duration is measured
     * from it.
     */
    public final long startTime;
    public final ResultCallback callback;

    public TranslationTimingCallback(ArrayList sourceItems, ArrayList items, List targetItems, long startTime, ResultCallback callback) {
        this.sourceItems = sourceItems;
        this.items = items;
        this.targetItems = targetItems;
        this.startTime = startTime;
        this.callback = callback;
    }

    public final void onResult(boolean success, Object[] objects) {
        ArrayList arrayList = this.sourceItems;
        ArrayList itemList = this.items;
        List targetList = this.targetItems;
        long start = this.startTime;
        ResultCallback resultCallback = this.callback;
        if (success) {
            long currentTimeMillis = System.currentTimeMillis();
            WeglotTranslationHelper.applyCollectionTranslations(itemList, WeglotTranslationHelper.applyTranslationResponse((JSONObject) objects[0], arrayList));
            // Every translated category is compared with every target, so 3 translated and 50
            // target categories make 150 id comparisons. Each element must be a Category with a
            // non-null id, or a cast or NullPointerException is thrown.
            for (Category translatedItem : (List<Category>) itemList) {
                for (Category targetItem : (List<Category>) targetList) {
                    if (translatedItem.getId().equals(targetItem.getId())) {
                        targetItem.setTitle(translatedItem.getTitle());
                    }
                }
            }
            // translateTimeMid covers applying the translations and copying titles. translateTime
            // covers the whole span since startTime, including the request.
            long finishedMillis = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            sb.append(finishedMillis - currentTimeMillis);
            Log.i("translateTimeMid", sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(finishedMillis - start);
            Log.i("translateTime", sb2.toString());
            resultCallback.onResult(true, targetList);
            return;
        }
        resultCallback.onResult(false);
    }
}
