/*
 * Wraps the review and product-customisation endpoints over a shared ApiClient. Every call is
 * asynchronous and answers through its callback.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ProductReviewSummaryDto;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.VoteReviewRequest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend calls of the integrations: product reviews and product customization.
 */
public class IntegrationEndpointsApi {
    /**
     * Public, so the client can be replaced after construction.
     */
    public ApiClient a;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    public ApiClient getApiClient() {
        return a;
    }

    /** POST /api/integration/mobileZakekeEnableById: enables product customization for a product. */
    public void d(ProductToEnableByIdDto body, ApiCallback<Void> callback) throws ApiException {
        // With a null return type the result is always null; success only means a status from 200
        // to 299.
        a.executeAsync("POST", "/api/integration/mobileZakekeEnableById", null, body, null, callback);
    }

    /** GET /api/integration/productReview/sortOptions: the sort keys of the review list. */
    public void f(ApiCallback<List<String>> callback) throws ApiException {
        // The TypeToken keeps List<String>, so the callback receives a list of sort keys.
        a.executeAsync("GET", "/api/integration/productReview/sortOptions", null, null,
                new TypeToken<List<String>>() {}.getType(), callback);
    }

    /**
     * GET /api/integration/productReviewSummary: average rating and count of a product. The callback
     * is taken raw: its Kotlin caller hands in a raw ApiCallback.
     */
    public void getReviewSummaryAsync(String shopifyProductId, ApiCallback callback)
            throws ApiException {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("shopifyProductId", shopifyProductId);
        // Because the callback is raw, no compiler check ties it to ProductReviewSummaryDto;
        // onSuccess receives that DTO as a plain Object.
        a.executeAsync("GET", "/api/integration/productReviewSummary", query, null, ProductReviewSummaryDto.class, callback);
    }

    /** GET /api/integration/productReviewPaginated: one page of reviews of a product in a sort order. */
    public void getReviewsPaginatedAsync(String shopifyProductId, Integer page, String sortKey,
                                         ApiCallback<ProductReviewResponseWrapper> callback) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("shopifyProductId", shopifyProductId);
        // A null page or sortKey is left out of the query; page 3 is sent as "page=3".
        query.put("page", page);
        query.put("sortKey", sortKey);
        // The answer is mapped into ProductReviewResponseWrapper, the page container of reviews.
        a.executeAsync("GET", "/api/integration/productReviewPaginated", query, null,
                ProductReviewResponseWrapper.class, callback);
    }

    /** POST /api/integration/productReview: writes a review. */
    public void createReviewAsync(CreateProductReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        // No answer body is read: the callback gets a null result once the status is in 200–299.
        a.executeAsync("POST", "/api/integration/productReview", null, body, null, callback);
    }

    /** POST /api/integration/productReviewVoteUp: counts a vote for a review. */
    public void voteUpReviewAsync(VoteReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        // The vote request goes as a JSON body, and success gives a null result.
        a.executeAsync("POST", "/api/integration/productReviewVoteUp", null, body, null, callback);
    }

    /** POST /api/integration/productReviewVoteDown: counts a "not helpful" vote for a review. */
    public void voteDownReviewAsync(VoteReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        // Works like the up-vote call with a different path, and also gives a null result on
        // success.
        a.executeAsync("POST", "/api/integration/productReviewVoteDown", null, body, null, callback);
    }
}
