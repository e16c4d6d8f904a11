/*
 * Loads collections page by page. Each successful page is mapped into app collection objects and
 * appended to a list shared across pages. Then either the next page is requested from the last
 * cursor, or, on the final page, the whole list goes to AppSettings.saveCollections with the
 * listener wrapped in MainThreadCallback2. Response errors and failed requests end loading with
 * onResolved(false).
 */
package app.shop.api;

import android.content.Context;

import com.belrito.BelritoApplication;

import app.alerts.AppSettings;
import app.alerts.CartMapper;
import app.alerts.CategoryResolveListener;
import kotlin.jvm.functions.Function1;
import graph.ApiResult;
import graph.ResponseData;
import graphql.GraphResponse;
import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import io.realm.Realm;

public final class CollectionsLoadCallback implements Function1 {
    public final com.shopify.buy3.b_2.m8_2 queryBuilder;
    public final CategoryResolveListener loadingState;
    /**
     * Accumulates the results of every page; the same list object is passed to the next load, so
     * pages add up.
     */
    public final ArrayList collections;
    public final Context context;

    public CollectionsLoadCallback(com.shopify.buy3.b_2.m8_2 queryBuilder, CategoryResolveListener loadingState, ArrayList collections, Context context) {
        this.queryBuilder = queryBuilder;
        this.loadingState = loadingState;
        this.collections = collections;
        this.context = context;
    }

    @Override
    public Object invoke(Object input) {
        ApiResult result = (ApiResult) input;
        if (result instanceof ApiResult.ApiSuccess) {
            ResponseData response = ((ApiResult.ApiSuccess) result).response;
            // Errors reported in the response stop loading with false, even if some data came
            // back.
            if (response.hasErrors) {
                ErrorLogger.logError(queryBuilder, result, "Shopify", "loadShopifyCollections", null);
                loadingState.onResolved(false);
                return Unit.INSTANCE;
            }

            GraphResponse provider = (com.shopify.buy3.b_2.l8_2) response.data;
            GraphResponse collectionConnection = (com.shopify.buy3.b_2.k2_2) provider.getField("collections");
            ArrayList collectionEdges = (ArrayList) ((com.shopify.buy3.b_2.k2_2) provider.getField("collections")).n();

            // An empty page ends loading with true without calling the save step, so items
            // gathered on earlier pages are not saved on this path.
            if (collectionEdges.size() > 0) {
                List<CategoryDto> categories = BelritoApplication.instance.categories;
                RealmList newCollections = new RealmList<>();
                for (com.shopify.buy3.b_2.l2_2 collectionEdge : (ArrayList<com.shopify.buy3.b_2.l2_2>) collectionEdges) {
                    // Null edges, and edges whose node is null, are skipped rather than mapped.
                    if (collectionEdge == null || collectionEdge.n() == null)
                        continue;
                    newCollections.add(CartMapper.toCollection(collectionEdge.n(), categories));
                }
                collections.addAll(newCollections);

                // The cursor comes from the last edge of the page, so with edges A, B, C the next
                // request starts after C.
                String lastCursor = (String) ((com.shopify.buy3.b_2.l2_2) collectionEdges.get(collectionEdges.size() - 1)).getField("cursor");

                com.shopify.buy3.b_2.h7_2 pageInfo = (com.shopify.buy3.b_2.h7_2) collectionConnection.getField("pageInfo");

                // When pageInfo.n() is true, the next load starts with the same listener and list;
                // this repeats until it is false.
                if (pageInfo.n()) {
                    ProductLoader.loadCollections(context, lastCursor, loadingState, collections);
                } else {
                    Realm.getDefaultInstance();

                    MainThreadCallback2 callback = new MainThreadCallback2(loadingState);
                    AppSettings.saveCollections(collections, callback);
                }
            } else {
                loadingState.onResolved(true);
            }
        } else {
            ErrorLogger.logError(queryBuilder, result, "Shopify", "loadShopifyCollections", null);
            loadingState.onResolved(false);
        }
        return Unit.INSTANCE;
    }
}
