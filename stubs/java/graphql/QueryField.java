// Stand-in for the Shopify Mobile Buy SDK's query directive (e.g. @inContext(country:DE,language:EN)),
// written after the word "query" or "mutation" of an operation.
package graphql;

import java.util.LinkedHashMap;
import java.util.Map;

public final class QueryField {
    public final String name;
    public final Map<String, String> arguments;

    /** @param arguments argument names and their values, written as given (enum values unquoted) */
    public QueryField(String name, Map<String, String> arguments) {
        this.name = name;
        this.arguments = arguments == null ? new LinkedHashMap<>() : arguments;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("@").append(name);
        if (!arguments.isEmpty()) {
            out.append('(');
            String separator = "";
            for (Map.Entry<String, String> argument : arguments.entrySet()) {
                out.append(separator).append(argument.getKey()).append(':').append(argument.getValue());
                separator = ",";
            }
            out.append(')');
        }
        return out.toString();
    }
}
