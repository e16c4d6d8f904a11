/*
 * Builds one Storefront query that asks for several nodes by id, and sends it through the
 * application's graph client. QueryCallback kind 0 handles the answer: it stores the pages and
 * then reports to the callback.
 */
package api;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.b_2;

import graphql.CustomerWriter;

import java.util.ArrayList;

import app.shop.api.ActionCallback;

/** Fetches the shop pages that product tabs name (by their global ids) and stores them for the tabs. */
public final class PageFetcher {
    private PageFetcher() {
    }

    /** The callback is told (on a background thread) whether the pages came and were stored. */
    public static void fetch(ArrayList<String> pageIds, ActionCallback callback) {
        b_2.m8_2 query = b_2.c(AppUtils.getQueryFields(), root -> {
            root.b("nodes");
            // For two ids the text becomes nodes(ids:[<first>,<second>]){__typename,...on
            // Page{…}}, with each id quoted by appendQuoted and a comma only before the ids after
            // the first. An empty list gives ids:[].
            root.a.append("(ids:[");
            for (int i = 0; i < pageIds.size(); i++) {
                if (i > 0) {
                    root.a.append(',');
                }
                CustomerWriter.appendQuoted(root.a, pageIds.get(i));
            }
            root.a.append("]){__typename,...on Page{id,handle,title,body,bodySummary,onlineStoreUrl}}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new QueryCallback(callback::onResult, 0));
    }
}
