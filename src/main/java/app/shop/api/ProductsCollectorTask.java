package app.shop.api;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.alerts.AppSettings;
import app.alerts.CartMapper;
import app.alerts.CategoryResolveListener;
import graph.ApiResult;
import io.realm.Realm;

/**
 * Runnable used to collect products for a category.
 */
public class ProductsCollectorTask implements Runnable {

    /**
     * lastToken is the batch counter shared by every batch of the lookup and token the number of
     * batches; the batch that brings the counter to it reports.
     */
    public final ApiResult result;
    public final ArrayList categories;
    public final AtomicInteger lastToken;
    public final int token;
    public final CategoryResolveListener callback;

    public ProductsCollectorTask(ApiResult result, ArrayList categories, AtomicInteger lastToken, int token, CategoryResolveListener callback) {
        this.result = result;
        this.categories = categories;
        this.lastToken = lastToken;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Assumes result is an ApiSuccess with data. Anything else throws a ClassCastException or
        // a null error.
        List<com.shopify.buy3.b_2.p6_2> productsQuery = ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).r();
        // Categories are appended to the given list, so earlier entries are kept and saved again.
        categories.addAll(CartMapper.toCategories(productsQuery, BelritoApplication.instance.categories));
        Realm.getDefaultInstance();
        AppSettings.saveCategories(categories, new ResultCallback() {
            @Override
            public void onResult(boolean success, @Nullable Object... args) {
                // Each saved batch counts, as a failed one does in CollectionsByIdsCallback.
                if (lastToken.incrementAndGet() == token) {
                    callback.onResolved(success);
                }
            }
        });
    }
}
