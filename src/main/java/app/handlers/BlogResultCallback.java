/*
 * Turns a blog page result into stored BlogItem records and a list update. onResult walks from the
 * root to node and its articles connection and maps every edge through toBlogItem. Only after
 * AppSettings has saved the page does it call BasketResultCallback with the page, the last cursor
 * and the next-page flag. Any level missing on the way down gives a single failure call with null
 * extras.
 */
package app.handlers;

import android.text.TextUtils;

import com.belrito.base.fragment.CommonBlogFragment;

import java.util.List;

import app.alerts.AppSettings;
import app.model.Author;
import app.model.BlogItem;
import app.model.Tag;
import app.shop.api.ResultCallback;
import graphql.GraphResponse;
import io.realm.RealmList;

/**
 * Receives a page of a blog's articles (the blog node with its articles connection), stores the
 * articles so the article screen finds them, and hands articles, cursor and has-next-page to the
 * blog list through BasketResultCallback.
 */
public final class BlogResultCallback implements ResultCallback {
    public final CommonBlogFragment fragment;

    public BlogResultCallback(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object... extras) {
        // One BasketResultCallback serves both the failure path and the later success call from
        // the save callback.
        BasketResultCallback listCallback = new BasketResultCallback(fragment);
        GraphResponse root = success && extras != null && extras.length > 0 ? (GraphResponse) extras[0] : null;
        GraphResponse blog = root == null ? null : (GraphResponse) root.e("node");
        GraphResponse connection = blog == null ? null : (GraphResponse) blog.e("articles");
        // A failed call, empty extras, or a result lacking node or articles all end here; for
        // example, success true with extras {} reports failure.
        if (connection == null) {
            listCallback.onResult(false, (Object[]) null);
            return;
        }
        RealmList<BlogItem> page = new RealmList<>();
        String cursor = null;
        List<?> edges = (List<?>) connection.e("edges");
        if (edges != null) {
            for (Object edgeObject : edges) {
                GraphResponse edge = (GraphResponse) edgeObject;
                // Each edge overwrites cursor, so after the loop it holds the last edge's cursor,
                // the point the next page continues from; with no edges it stays null.
                cursor = (String) edge.e("cursor");
                page.add(toBlogItem((com.shopify.buy3.b_2.f_2) edge.e("node")));
            }
        }
        GraphResponse pageInfo = (GraphResponse) connection.e("pageInfo");
        // Missing pageInfo counts as no next page, and a missing hasNextPage is turned into FALSE
        // in the array below.
        Boolean hasNextPage = pageInfo == null ? Boolean.FALSE : (Boolean) pageInfo.e("hasNextPage");
        Object[] loaded = {page, cursor, hasNextPage == null ? Boolean.FALSE : hasNextPage};
        // The list always hears true here, whatever the save callback's own flag says; loaded is
        // built before saving and holds the same page object that is saved.
        AppSettings.saveBlogItems(page, (saved, extras2) -> listCallback.onResult(true, loaded));
    }

    /** The stored form of an article, as PageMapper keeps one found by handle. */
    public static BlogItem toBlogItem(com.shopify.buy3.b_2.f_2 article) {
        // Called once per edge from onResult; each call makes a new BlogItem, so nothing is shared
        // between articles.
        BlogItem item = new BlogItem();
        // The article's address stands in for its id where the query result carries none.
        item.id = article.getId() != null ? article.getId().a : (String) article.e("onlineStoreUrl");
        item.handle = (String) article.e("handle");
        item.publishedAt = (String) article.e("publishedAt");
        // imageUrl is assigned only when the value is non-empty; otherwise it keeps whatever a new
        // BlogItem starts with.
        if (article.n() != null && !TextUtils.isEmpty(article.n().n())) {
            item.imageUrl = article.n().n();
        }
        item.title = article.s();
        // contentHtml is used when non-empty; otherwise content falls back to o(). For example,
        // contentHtml "" takes o().
        item.content = !TextUtils.isEmpty((String) article.e("contentHtml")) ? (String) article.e("contentHtml") : article.o();
        item.excerpt = article.q();
        // author and tags are left unset, not emptied, when their source is null; an empty tag
        // source gives an empty tag list.
        if (article.p() != null) {
            Author author = new Author();
            author.name = article.p().n();
            item.author = author;
        }
        if (article.r() != null) {
            RealmList<Tag> tags = new RealmList<>();
            for (String value : article.r()) {
                Tag tag = new Tag();
                tag.value = value;
                tags.add(tag);
            }
            item.tags = tags;
        }
        return item;
    }
}
