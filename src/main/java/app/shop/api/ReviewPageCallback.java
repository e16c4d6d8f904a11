/*
 * Receives one page of product reviews and reports it to callback, logging failures with the
 * product id, page and sort key that were requested.
 */
package app.shop.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewResponseWrapper;

import model.SortOption;

import java.util.List;
import java.util.Map;

public class ReviewPageCallback implements ApiCallback<ProductReviewResponseWrapper> {

    public final ResultCallback callback;
    public final String shopifyProductId;
    public final int page;
    public final SortOption sortKey;
    public final String reference;

    public ReviewPageCallback(String shopifyProductId, int page, SortOption sortOrder, String reference, ResultCallback callback) {
        this.shopifyProductId = shopifyProductId;
        this.page = page;
        this.sortKey = sortOrder;
        this.reference = reference;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // For product 123, page 2 and a sort key that prints as X, the logged description is
        // "shopifyProductId:123, page2,sortKeyX"; a null sort key prints as null.
        ErrorLogger.log("shopifyProductId:"+ shopifyProductId + ", page" +page + ",sortKey"+sortKey, e, "Novamart", "/api/integration/productReviewPaginated", reference);
        callback.onResult(false);
    }

    @Override
    public void onSuccess(ProductReviewResponseWrapper result, int statusCode, Map<String, List<String>> responseHeaders) {
        // A successful call with no body is still reported as false, and unlike onFailure nothing
        // is logged.
        if (result != null) {
            callback.onResult(true, result);
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
