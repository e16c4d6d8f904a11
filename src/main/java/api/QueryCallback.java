/*
 * Turns a graph call's result into stored Realm data and a yes or no report. invoke checks that
 * the result is an ApiSuccess with data and no errors, then reads one field, chosen by kind, and
 * runs its store method. A failed check reports false without touching Realm. Both store methods
 * open the default Realm themselves.
 */
package api;

import android.text.TextUtils;

import com.shopify.buy3.b_2;

import graph.ApiResult;
import graph.ResponseData;
import graphql.GraphResponse;
import io.realm.Realm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Map;

import app.model.KeyValue;
import app.model.Metaobject;
import app.model.PageItem;
import app.shop.api.ResultCallback;

/**
 * Result of a Storefront query for the product tabs. Kind 0: the "nodes" answer of a page fetch,
 * each page stored. Kind 1: the "metaobject" answer, stored with its fields. The callback is told
 * whether the answer came and was stored.
 */
public final class QueryCallback implements Function1<ApiResult<?>, Unit> {
    public final ResultCallback callback;
    /**
     * 1 reads the metaobject field; any other value, 0 included, reads nodes as pages.
     */
    public final int kind;

    public QueryCallback(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Unit invoke(ApiResult<?> result) {
        if (!(result instanceof ApiResult.ApiSuccess)) {
            callback.onResult(false);
            return Unit.INSTANCE;
        }
        ResponseData<?> response = ((ApiResult.ApiSuccess<?>) result).response;
        // A response that carries errors counts as a failure even when data is present.
        if (response.hasErrors || response.data == null) {
            callback.onResult(false);
            return Unit.INSTANCE;
        }
        boolean stored;
        if (kind == 1) {
            // metaobject has to be a GraphResponse or null; null makes storeMetaobject report
            // false.
            stored = storeMetaobject((GraphResponse) response.data.getField("metaobject"));
        } else {
            stored = storePages((List<?>) response.data.getField("nodes"));
        }
        callback.onResult(stored);
        return Unit.INSTANCE;
    }

    private static boolean storePages(List<?> nodes) {
        // Missing nodes give false. An empty list still runs and commits an empty transaction, and
        // gives true.
        if (nodes == null) {
            return false;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
        realm.beginTransaction();
        for (Object node : nodes) {
            // Only b_2.e7_2 nodes are stored; anything else in the list, nulls included, is
            // skipped.
            if (!(node instanceof b_2.e7_2)) {
                continue;
            }
            GraphResponse page = (GraphResponse) node;
            PageItem item = new PageItem();
            item.setId(text(page, "id"));
            item.setHandle(text(page, "handle"));
            item.setTitle(text(page, "title"));
            item.setBodyHtml(text(page, "body"));
            item.setBodySummary(text(page, "bodySummary"));
            item.setLink(text(page, "onlineStoreUrl"));
            // copyToRealmOrUpdate replaces a page already stored under the same primary key, so
            // fetching a page again overwrites it.
            realm.copyToRealmOrUpdate(item);
        }
        realm.commitTransaction();
        } finally {
            // A transaction is still open here only when a step above threw. Cancelling it drops
            // every page of this batch, so none of them is kept.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
        return true;
    }

    private static boolean storeMetaobject(GraphResponse node) {
        // Without an id (null or empty, as TextUtils.isEmpty judges it) nothing is stored and
        // false is reported.
        if (node == null || TextUtils.isEmpty(text(node, "id"))) {
            return false;
        }
        Metaobject metaobject = new Metaobject();
        metaobject.setId(text(node, "id"));
        metaobject.setType(text(node, "type"));
        metaobject.handle = text(node, "handle");
        Object fields = node.getField("fields");
        // fields may hold GraphResponse objects or plain maps; either way each key and value
        // becomes one KeyValue.
        if (fields instanceof List) {
            for (Object field : (List<?>) fields) {
                KeyValue keyValue = new KeyValue();
                if (field instanceof GraphResponse) {
                    keyValue.setKey(text((GraphResponse) field, "key"));
                    keyValue.setValue(text((GraphResponse) field, "value"));
                } else if (field instanceof Map) {
                    // String.valueOf turns a missing key or value into the text "null", while the
                    // GraphResponse branch keeps it null.
                    keyValue.setKey(String.valueOf(((Map<?, ?>) field).get("key")));
                    keyValue.setValue(String.valueOf(((Map<?, ?>) field).get("value")));
                }
                // An element of neither type still adds a KeyValue with nothing set, so the count
                // of fields matches the answer.
                metaobject.fields.add(keyValue);
            }
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(metaobject);
        realm.commitTransaction();
        realm.close();
        return true;
    }

    private static String text(GraphResponse response, String key) {
        // Any value that is not null is made text with toString, so numbers come back as strings.
        Object value = response.getField(key);
        return value == null ? null : value.toString();
    }
}
