// Stand-in for the Shopify Mobile Buy SDK's GraphQL error entry (one element of a response's
// "errors" list).
package graphql;

public final class GraphError {
    public final String message;
    public final String code;

    public GraphError(String message, String code) {
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {
        return message;
    }
}
