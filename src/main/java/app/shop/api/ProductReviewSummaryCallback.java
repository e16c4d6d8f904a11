/*
 * Receives the result of a product review summary API call and forwards it to callback. A failure
 * is logged with the product id and the tag and reported as false. A success is turned into a
 * ReviewSummary and reported as true.
 */
package app.shop.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewSummaryDto;

import java.util.Map;

import model.ReviewSummary;

public class ProductReviewSummaryCallback implements ApiCallback {

    public final String shopifyProductId;
    public final String tag;
    public final ResultCallback callback;

    public ProductReviewSummaryCallback(String productId, String tag, ResultCallback callback) {
        this.shopifyProductId = productId;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void a(ApiException e, int statusCode, Map map) {
        // The failure log identifies the request by the product id in the form
        // "shopifyProductId:<id>".
        String requestTag = "shopifyProductId:" + shopifyProductId;
        ErrorLogger.log(requestTag, e, "Shopney", "/api/integration/productReviewSummary", tag);
        callback.onResult(false);
    }

    @Override
    public void c(Object response, int i2, Map map) {
        ProductReviewSummaryDto summaryDto = (ProductReviewSummaryDto) response;
        ReviewSummary reviewSummary = new ReviewSummary();
        // These defaults mean a null response is still reported as true, with a rating of 0 and a
        // count of 0.
        reviewSummary.averageRating = 0f;
        reviewSummary.reviewCount = 0;
        if (summaryDto != null) {
            reviewSummary = new ReviewSummary();
            // A null average rating becomes 0. The count from b() is used as it is.
            reviewSummary.averageRating = summaryDto.a() != null ? summaryDto.a().floatValue() : 0;
            reviewSummary.reviewCount = summaryDto.b();
        }
        callback.onResult(true, reviewSummary);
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
