// Stand-in for the Shopify Mobile Buy SDK's GraphCallResult: what a GraphQL call hands its callback,
// either the parsed response or the failure that stopped the call.
package graph;

import graphql.GraphResponse;

public abstract class ApiResult<T extends GraphResponse> {

    public static final class ApiSuccess<T extends GraphResponse> extends ApiResult<T> {
        public final ResponseData<T> response;

        public ApiSuccess(ResponseData<T> response) {
            this.response = response;
        }
    }

    public static final class FailureResult<T extends GraphResponse> extends ApiResult<T> {
        /**
         * Any exception here; the SDK's failure result holds its GraphError type.
         */
        public final Exception error;

        public FailureResult(Exception error) {
            this.error = error;
        }
    }
}
