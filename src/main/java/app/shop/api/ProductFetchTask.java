/*
 * Casts the result to ApiSuccess and converts its r() list with CartMapper.toCategories against
 * the application's categories. It appends the converted entries to the categories list and saves
 * that whole list, then passes the save's success flag to onResolved. A result that is not
 * ApiSuccess throws ClassCastException before anything is saved.
 */
package app.shop.api;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import app.alerts.AppSettings;
import app.alerts.CartMapper;
import app.alerts.CategoryResolveListener;
import graph.ApiResult;
import io.realm.Realm;

/**
 * Runnable used to collect products for a category.
 */
public class ProductFetchTask implements Runnable {

    public final ApiResult result;
    public final ArrayList categories;
    public final CategoryResolveListener callback;

    public ProductFetchTask(ApiResult result, ArrayList categories, CategoryResolveListener resolveListener) {
        this.result = result;
        this.categories = categories;
        this.callback = resolveListener;
    }

    @Override
    public void run() {
        List<com.shopify.buy3.b_2.p6_2> productsQuery = ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).r();
        // Entries already in categories are kept, so they are saved together with the new ones.
        categories.addAll(CartMapper.toCategories(productsQuery, BelritoApplication.instance.categories));
        Realm.getDefaultInstance();
        AppSettings.saveCategories(categories, new ResultCallback() {
            @Override
            public void onResult(boolean success, @Nullable Object... args) {
                callback.onResolved(success);
            }
        });
    }
}
