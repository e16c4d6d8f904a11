/*
 * A static helper that builds an article query and sends it through the application's shared graph
 * client.
 */
package app.shop.api;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

/** Looks blogs and articles up by handle, for blog links and deep links. */
public final class BlogLookup {

    /** Looks an article up by its blog's and its own handle and stores it; the callback gets its id. */
    public static void fetchBlogArticle(String blogHandle, String articleHandle, ActionCallback callback) {
        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), new BlogFields(blogHandle, articleHandle, 0));
        // enqueue runs the call in the background, so this method returns before any answer
        // arrives. The answer reaches the callback later through PageMapper.
        BelritoApplication.instance.getGraphClient().query(query).enqueue(new PageMapper(callback, 0));
    }
}
