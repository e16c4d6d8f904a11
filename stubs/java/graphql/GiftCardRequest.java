// Stand-in for the GraphQL support library's ID type used by the Shopify Mobile Buy SDK (a node id
// written as a quoted string in queries and read back from responses).
package graphql;

import java.io.Serializable;

public final class GiftCardRequest implements Serializable {
    public final String id;
    public final String value;
    public final String a;

    public GiftCardRequest(String id) {
        if (id == null) {
            throw new IllegalArgumentException("id can't be null");
        }
        this.id = id;
        this.value = id;
        this.a = id;
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GiftCardRequest && ((GiftCardRequest) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
