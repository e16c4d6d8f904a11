// Stand-in for the GraphQL support library's AbstractResponse used by the Shopify Mobile Buy SDK:
// the base of the generated response objects, holding the fields parsed from the JSON answer
// under their response keys (field names or aliases).
package graphql;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class GraphResponse implements Serializable {
    public final Map<String, Object> values = new LinkedHashMap<>();
    public final Map<String, Object> fieldValues = values;
    public final Map<String, Object> h = values;

    /** The key a field's value is kept under (its response key). */
    public String getFieldKey(String fieldName) {
        return fieldName;
    }

    public Object getField(String key) {
        return values.get(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Object e(String key) {
        return values.get(key);
    }

    public Object field(String key) {
        return values.get(key);
    }

    public GiftCardRequest getId() {
        Object id = values.get("id");
        return id == null ? null : new GiftCardRequest(id.toString());
    }

    public String g(String fieldName) {
        return getFieldKey(fieldName);
    }

    /** The GraphQL type name the server answered for this object. */
    public String a() {
        return (String) values.get("__typename");
    }
}
