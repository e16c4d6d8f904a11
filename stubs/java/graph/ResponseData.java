// Stand-in for the Shopify Mobile Buy SDK's GraphResponse: the parsed answer of one GraphQL call,
// with its data root and GraphQL errors.
package graph;

import graphql.GraphError;
import graphql.GraphResponse;

import java.util.Collections;
import java.util.List;

public final class ResponseData<T extends GraphResponse> {
    public final T data;
    public final List<GraphError> errors;
    public final boolean hasErrors;

    public ResponseData(T data, List<GraphError> errors) {
        this.data = data;
        this.errors = errors == null ? Collections.<GraphError>emptyList() : errors;
        this.hasErrors = !this.errors.isEmpty();
    }
}
