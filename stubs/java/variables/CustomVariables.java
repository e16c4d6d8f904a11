package variables;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Matomo-style tracker's custom variables (the tracker library is not served):
 * numbered name/value pairs, written as the tracker's JSON ({"1":["name","value"], ...}).
 */
public class CustomVariables {
    private final Map<String, JSONArray> variables = new LinkedHashMap<>();

    public CustomVariables put(int index, String name, String value) {
        if (index > 0 && name != null && value != null) {
            JSONArray pair = new JSONArray();
            pair.put(name);
            pair.put(value);
            variables.put(Integer.toString(index), pair);
        }
        return this;
    }

    @Override
    public String toString() {
        return new JSONObject((Map) variables).toString();
    }
}
