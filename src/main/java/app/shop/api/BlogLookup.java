package app.shop.api;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

/** Looks blogs and articles up by handle, for blog links and deep links. */
public final class BlogLookup {

    /** Looks an article up by its blog's and its own handle and stores it; the callback gets its id. */
    public static void fetchBlogArticle(String blogHandle, String articleHandle, ActionCallback callback) {
        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), new BlogFields(blogHandle, articleHandle, 0));
        BelritoApplication.instance.getGraphClient().query(query).enqueue(new PageMapper(callback, 0));
    }

    /** Looks a blog up by handle; the callback gets its id and title. */
    public static void fetchBlog(String blogHandle, ActionCallback callback) {
        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), root -> {
            root.b("blog");
            root.a.append("(handle:");
            graphql.CustomerWriter.appendQuoted(root.a, blogHandle);
            root.a.append("){id,title}");
        });
        BelritoApplication.instance.getGraphClient().query(query).enqueue(result -> {
            graphql.GraphResponse blog = null;
            if (result instanceof graph.ApiResult.ApiSuccess && ((graph.ApiResult.ApiSuccess<?>) result).response.data != null) {
                blog = (graphql.GraphResponse) ((graph.ApiResult.ApiSuccess<?>) result).response.data.e("blog");
            }
            if (blog == null || blog.getId() == null) {
                callback.onResult(false);
            } else {
                callback.onResult(true, blog.getId().a, blog.e("title"));
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
