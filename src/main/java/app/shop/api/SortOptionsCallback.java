/*
 * Turns the response of a review sort options API call into SortOption objects for callback. A
 * failure is logged with the product id and reported as false, along with the exception and the
 * status code. On success, each returned string is wrapped in a SortOption. A null or empty list
 * yields an empty list, which is still reported as true.
 */
package app.shop.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SortOptionsCallback implements ApiCallback {

    public final String shopifyProductId;
    public final ResultCallback callback;

    public SortOptionsCallback(String productId, ResultCallback callback) {
        this.shopifyProductId = productId;
        this.callback = callback;
    }

    @Override
    public void a(ApiException e, int statusCode, Map map) {
        ErrorLogger.log("", e, "Shopney", "/api/integration/productReview/sortOptions", shopifyProductId);
        callback.onResult(false, e, statusCode);
    }

    @Override
    public void c(Object response, int i2, Map map) {
        List sortOptionsList = (List) response;
        ArrayList<model.SortOption> sortOptions = new ArrayList<>();
        if (sortOptionsList != null && sortOptionsList.size() > 0) {
            // The cast is unchecked, so an element that is not a String throws ClassCastException
            // here.
            for (String sortOption : (List<String>) sortOptionsList) {
                sortOptions.add(new model.SortOption(sortOption));
            }
        }

        callback.onResult(true, sortOptions);
    }

    /**
     * Upload and download progress notifications are ignored.
     */
    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }
}
