/*
 * Each public method chooses its path from AppConfig, and LangShop is checked before Weglot, so
 * LangShop wins when both are enabled. Payloads are flat lists of LineItemChange rows, each tagged
 * with the source item's index, a field key and a type. Each payload is sent with a type-specific
 * parsing callback that also receives the source items, so translations can be mapped back.
 * Failure branches cast the caller's ResultCallback to a concrete type, so a callback of any other
 * type throws ClassCastException.
 */
package app.alerts;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import app.shop.api.ResultCallback;
import app.translation.LineItemChange;
import io.swagger.client.model.CategoryDto;
import model.AppConfig;
import app.model.BlogItem;
import app.model.PageItem;
import app.model.Product;
import app.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends blog, category, product and page texts to the active translation service
 * in one batched request and hands the result to the given callback.
 * When no supported service is active, the callback gets a failed result.
 */
public class TranslationBatches {

    /** Translates blog names/descriptions in one batched call. */
    public static void translateBlogs(List<BlogItem> blogs, ResultCallback callback) {
        // Blogs have no LangShop path, so this branch reports failure at once.
        if (AppConfig.isLangShopEnabled()) {
            ((ListCallback) callback).onResult(false);
        } else if (AppConfig.isWeglotEnabled()) {
            ArrayList<LineItemChange> finalPayload = new ArrayList<>();
            // Each row stores i, the blog's position in blogs. Null or empty fields are skipped,
            // so a blog adds zero, one or two rows; for example, [A(name, desc), B(name only)]
            // gives (0,keyName), (0,keyDesc), (1,keyName).
            for (int i = 0; i < blogs.size(); i++) {
                BlogItem blog = blogs.get(i);
                ArrayList<LineItemChange> blogPayload = new ArrayList<>();
                if (!TextUtils.isEmpty(blog.getName())) {
                    LineItemChange item = new LineItemChange();
                    item.index = i;
                    item.key = "keyName";
                    item.type = "blog";
                    item.text = blog.getName();
                    blogPayload.add(item);
                }
                if (!TextUtils.isEmpty(blog.getDescription())) {
                    LineItemChange item = new LineItemChange();
                    item.index = i;
                    item.key = "keyDesc";
                    item.type = "blog";
                    item.text = blog.getDescription();
                    blogPayload.add(item);
                }
                finalPayload.addAll(blogPayload);
            }
            // The request is sent even when finalPayload is empty, for example for an empty blog
            // list.
            WeglotTranslationHelper.translateWithWeglot(WeglotTranslationHelper.getWeglotUrl(), finalPayload, new ParsedBlogCallback(finalPayload, blogs, callback));
        } else {
            ((ListCallback) callback).onResult(false);
        }
    }

    /** Translates category items; on the LangShop path only items matching a known category are sent. */
    public static void translateCategories(List<Category> items, ResultCallback callback) {
        if (AppConfig.isLangShopEnabled()) {
            // The start time goes to TranslationTimingCallback together with the filtered list and
            // the full list.
            long startTime = System.currentTimeMillis();
            List<CategoryDto> collections = BelritoApplication.instance.categories;
            // If the application singleton has no loaded categories, nothing is sent and failure
            // is reported.
            if (collections != null && collections.size() > 0) {
                ArrayList<Category> productList = new ArrayList<>();
                for (Category item : items) {
                    for (CategoryDto tc : BelritoApplication.instance.categories) {
                        // An item is kept when some known category has a non-empty value and the
                        // same normalized id. The break adds each item at most once, and unmatched
                        // items are left out of the request.
                        if (tc.getValue() != null && !TextUtils.isEmpty(tc.getValue().toString()) && AppUtils.normalizeId(tc.getId()).equals(AppUtils.normalizeId(item.getCategoryId()))) {
                            productList.add(item);
                            break;
                        }
                    }
                }
                ArrayList<LineItemChange> payload = WeglotTranslationHelper.buildCollectionItems(productList);
                // The payload is built only from the filtered list, while the callback also
                // receives the full items list.
                WeglotTranslationHelper.translateWithLangShop("https://api.langshop.app/translate", payload, new TranslationTimingCallback(payload, productList, items, startTime, callback));
            } else {
                ((CategoryCallback) callback).onResult(false);
            }
        } else if (AppConfig.isWeglotEnabled()) {
            // Unlike the LangShop path, the Weglot path sends every item without matching it
            // against known categories.
            ArrayList<LineItemChange> payload = WeglotTranslationHelper.buildCollectionItems(items);
            WeglotTranslationHelper.translateWithWeglot(WeglotTranslationHelper.getWeglotUrl(), payload, new ParsedLinkedListCallback(payload, items, callback));
        } else {
            ((CategoryCallback) callback).onResult(false);
        }
    }

    /** Translates the given products in one batched call. */
    public static void translateProducts(List<Product> products, ResultCallback callback) {
        if (AppConfig.isLangShopEnabled()) {
            ((ProductCallback) callback).onResult(false);
        } else if (AppConfig.isWeglotEnabled()) {
            ArrayList<LineItemChange> finalPayload = new ArrayList<>();
            for (int i = 0; i < products.size(); i++) {
                // Passing i lets rows from all products share one request and still be matched
                // back to their product.
                ArrayList<LineItemChange> payload = WeglotTranslationHelper.buildProductItems(products.get(i), i);
                finalPayload.addAll(payload);
            }
            WeglotTranslationHelper.translateWithWeglot(WeglotTranslationHelper.getWeglotUrl(), finalPayload, new MainThreadParsedCallback(finalPayload, products, callback));
        } else {
            ((ProductCallback) callback).onResult(false);
        }
    }

    /** Translates a page's name/description. */
    public static void translatePage(PageItem page, ResultCallback callback) {
        // Pages, like blogs and products, have no LangShop path.
        if (AppConfig.isLangShopEnabled()) {
            ((MainThreadTargetCallback) callback).onResult(false);
        } else if (AppConfig.isWeglotEnabled()) {
            ArrayList<LineItemChange> payload = new ArrayList<>();
            if (!TextUtils.isEmpty(page.getName())) {
                LineItemChange labelItem = new LineItemChange();
                // A single page uses index 0 for both rows.
                labelItem.index = 0;
                labelItem.key = "keyName";
                labelItem.type = "page";
                labelItem.text = page.getName();
                payload.add(labelItem);
            }
            if (!TextUtils.isEmpty(page.getDescription())) {
                LineItemChange introItem = new LineItemChange();
                introItem.index = 0;
                introItem.key = "keyDesc";
                introItem.type = "page";
                introItem.text = page.getDescription();
                payload.add(introItem);
            }
            WeglotTranslationHelper.translateWithWeglot(WeglotTranslationHelper.getWeglotUrl(), payload, new ParsedPageCallback(payload, page, callback));
        } else {
            ((MainThreadTargetCallback) callback).onResult(false);
        }
    }
}
