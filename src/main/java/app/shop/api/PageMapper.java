/*
 * A Kotlin Function1 that turns an ApiResult into stored content for an ActionCallback, chosen by
 * mode. Mode 0 reads the articleByHandle node from the response's n() object and copies it into a
 * new BlogItem with its author and tags. It then saves that item through
 * AppSettings.saveBlogItems. Any other mode reads the page field and converts it with
 * CartMapper.toPageItem. It then delivers the page through TranslationBatches when Weglot
 * translation is enabled, or otherwise posts a TaskRunnable to the main looper; one
 * ActionCallbackAdapter serves both routes. Results lacking the needed data report false.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.realm.RealmList;

import java.util.Iterator;

import app.alerts.AppSettings;
import app.alerts.CartMapper;
import app.alerts.MainThreadTargetCallback;
import app.alerts.TaskRunnable;
import app.alerts.TranslationBatches;
import app.alerts.WeglotTranslationHelper;
import app.handlers.FilterCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.model.Author;
import app.model.BlogItem;
import app.model.PageItem;
import app.model.Tag;
import graph.ApiResult;
import io.realm.Realm;

public final class PageMapper implements Function1 {
    public final int mode;
    public final ActionCallback callback;

    @Override
    public final Object invoke(final Object o) {
        switch (this.mode) {
            case 0: {
                final ActionCallback callback = this.callback;
                final ApiResult result = (ApiResult) o;
                // Requires an ApiSuccess, non-null data and a non-null n(). The article itself may
                // still be null, which also ends in false.
                if (result instanceof ApiResult.ApiSuccess && ((ApiResult.ApiSuccess) result).response.data != null && ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).n() != null) {
                    final com.shopify.buy3.b_2.f_2 objectByHandle = (com.shopify.buy3.b_2.f_2) ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).n().e("articleByHandle");
                    BlogItem blogItemFromNode;
                    if (objectByHandle == null) {
                        blogItemFromNode = null;
                    }
                    else {
                        blogItemFromNode = new BlogItem();
                        // The id is always copied. The fields below are set only when present, so
                        // absent ones keep BlogItem's defaults.
                        blogItemFromNode.id = objectByHandle.getId().a;
                        // The image URL comes from n().n() and is taken only when n() exists and
                        // its string is non-empty.
                        if (objectByHandle.n() != null && !TextUtils.isEmpty(objectByHandle.n().n())) {
                            blogItemFromNode.imageUrl = objectByHandle.n().n();
                        }
                        // An empty string counts as absent for title, content and excerpt alike.
                        if (!TextUtils.isEmpty(objectByHandle.s())) {
                            blogItemFromNode.title = objectByHandle.s();
                        }
                        if (!TextUtils.isEmpty(objectByHandle.o())) {
                            blogItemFromNode.content = objectByHandle.o();
                        }
                        if (!TextUtils.isEmpty(objectByHandle.q())) {
                            blogItemFromNode.excerpt = objectByHandle.q();
                        }
                        if (objectByHandle.p() != null) {
                            // The author gets the id's a value and n() as its name.
                            final Author author = new Author();
                            author.id = objectByHandle.p().getId().a;
                            author.name = objectByHandle.p().n();
                            blogItemFromNode.author = author;
                        }
                        // Each tag string becomes its own Tag in a new RealmList. A null tag list
                        // leaves tags unset, while an empty one sets an empty list.
                        if (objectByHandle.r() != null) {
                            final RealmList<Tag> tags = new RealmList<>();
                            final Iterator<String> iterator = objectByHandle.r().iterator();
                            while (iterator.hasNext()) {
                                final Tag tag = new Tag();
                                tag.value = iterator.next();
                                tags.add(tag);
                            }
                            blogItemFromNode.tags = tags;
                        }
                    }
                    // A null item here means articleByHandle was absent from the response.
                    if (blogItemFromNode == null) {
                        callback.onResult(false);
                    }
                    else {
                        // The single article is wrapped in a one-element list for saveBlogItems.
                        final RealmList list1 = new RealmList<>();
                        list1.add(blogItemFromNode);
                        Realm.getDefaultInstance();
                        // The callback runs only after the save completes, through
                        // FilterCallback (kind 2), which answers the article's id.
                        AppSettings.saveBlogItems(list1, new FilterCallback(callback, blogItemFromNode));
                    }
                }
                else {
                    callback.onResult(false);
                }
                return Unit.INSTANCE;
            }
            default: {
                final ActionCallback callback = this.callback;
                final ApiResult result = (ApiResult) o;
                // The page check reads e("page") and casts it to e7_2. The next line repeats the
                // same lookup for the conversion, with false passed as toPageItem's second
                // argument.
                if (result instanceof ApiResult.ApiSuccess && ((ApiResult.ApiSuccess) result).response.data != null && (com.shopify.buy3.b_2.e7_2) ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).e("page") != null) {
                    final PageItem nodeToPageItem = CartMapper.toPageItem((com.shopify.buy3.b_2.e7_2) ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).e("page"), false);
                    // One adapter is shared by the translation route, the posted task and the
                    // exception path, so the callback is reached through it whichever branch runs.
                    final ActionCallbackAdapter callbackAdapter = new ActionCallbackAdapter(callback);
                    try {
                        // isEnabled() is checked for each page. When it returns false, translation
                        // is skipped and the untranslated item is posted to the main thread.
                        if (WeglotTranslationHelper.isEnabled()) {
                            TranslationBatches.translatePage(nodeToPageItem, new MainThreadTargetCallback(callbackAdapter, nodeToPageItem));
                        }
                        else {
                            new Handler(Looper.getMainLooper()).post(new TaskRunnable(nodeToPageItem, callbackAdapter));
                        }
                    }
                    catch (Exception ex) {
                        // An exception thrown while starting translation or posting the task is
                        // reported as false through the adapter.
                        callbackAdapter.onResult(false);
                    }
                }
                else {
                    callback.onResult(false);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public PageMapper(final ActionCallback callback, final int mode) {
        this.mode = mode;
        this.callback = callback;
    }
}
