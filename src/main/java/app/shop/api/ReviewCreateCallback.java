/*
 * Receives the result of a product review creation request: failure is logged with the request and
 * reported as false, and success records an analytics event when event tracking is on, then
 * reports true.
 */
package app.shop.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;

import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AnalyticsUtils;
import com.belrito.base.util.AppUtils;
import h9.EventLogger;
import app.util.MapUtils;
import model.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewCreateCallback implements ApiCallback<Void> {

    public final ResultCallback callback;
    public final CreateProductReviewRequest request;
    public final String reference;
    public final String productId;

    public ReviewCreateCallback(CreateProductReviewRequest request, String reference, ResultCallback callback, String shopifyId) {
        this.request = request;
        this.reference = reference;
        this.callback = callback;
        productId = shopifyId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The logged entry pairs the original request with the exception, the endpoint path and
        // reference.
        ErrorLogger.log(request, e, "Novamart", "/api/integration/productReview", reference);
        callback.onResult(false);
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
        // both analytics singletons are obtained before the event is sent
        AnalyticsUtils.getInstance();
        AnalyticsTracker.getInstance();
        // The product id is formatted once and used only in the event parameters.
        String id = AppUtils.formatProductId(productId);
        if (AppConfig.isEventTrackingEnabled()) {
            // The event parameters name the entity as product and carry the formatted id.
            HashMap params = MapUtils.of("entity", "product", "id", id);
            EventLogger.getInstance().logEvent("review_create", params);
        }
        // Reported whether or not tracking is enabled, so the tracking setting does not change
        // what the caller receives.
        callback.onResult(true);
    }

    /**
     * Progress updates are ignored; the callback hears only from onFailure or onSuccess.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
