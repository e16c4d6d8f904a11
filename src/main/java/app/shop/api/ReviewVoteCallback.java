/*
 * Reports the result of voting a product review up: failure logs the vote request with the
 * exception and reference and reports false, and success reports true with no values.
 */
package app.shop.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.VoteReviewRequest;

import java.util.List;
import java.util.Map;

public class ReviewVoteCallback implements ApiCallback<Void> {

    public final ResultCallback callback;
    public final VoteReviewRequest request;
    public final String reference;

    public ReviewVoteCallback(VoteReviewRequest voteReviewRequest, String reference, ResultCallback callback) {
        request = voteReviewRequest;
        this.reference = reference;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        ErrorLogger.log(request, e, "Novamart", "/api/integration/productReviewVoteUp", reference);
        callback.onResult(false);
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
        // The Void body carries nothing, so only the success flag is passed on.
        callback.onResult(true);
    }

    /**
     * Transfer progress is ignored; only completion reaches callback.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
