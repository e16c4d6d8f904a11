// Stand-in for the GraphQL support library's AbstractQuery used by the Shopify Mobile Buy SDK: the
// base of the generated query builders, which write GraphQL text into one shared StringBuilder.
package graphql;

public abstract class CustomerWriter<T extends CustomerWriter<T>> {
    public final StringBuilder a;
    public final StringBuilder builder;
    public final StringBuilder buffer;

    protected CustomerWriter(StringBuilder a) {
        this.a = a;
        this.builder = a;
        this.buffer = a;
    }

    /** Starts a field of this selection, with a comma after an earlier field. */
    @SuppressWarnings("unchecked")
    public T b(String fieldName) {
        int length = a.length();
        if (length > 0) {
            char last = a.charAt(length - 1);
            if (last != '{' && last != '(' && last != ',' && last != ' ') {
                a.append(',');
            }
        }
        a.append(fieldName);
        return (T) this;
    }

    public T startField(String fieldName) {
        return b(fieldName);
    }

    public T addField(String fieldName) {
        return b(fieldName);
    }

    /** Starts an inline fragment on a concrete type; the caller closes its brace. */
    @SuppressWarnings("unchecked")
    public T c(String typeName) {
        b("__typename");
        a.append(",...on ").append(typeName).append('{');
        return (T) this;
    }

    /** The GraphQL text written so far. */
    @Override
    public String toString() {
        return a.toString();
    }

    /** Writes a string as a GraphQL string literal. */
    public static void appendQuotedString(StringBuilder out, String value) {
        out.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    public static void appendQuoted(StringBuilder out, String value) {
        appendQuotedString(out, value);
    }

    public static void write(StringBuilder out, String value) {
        appendQuotedString(out, value);
    }

    public static void writeString(StringBuilder out, String value) {
        appendQuotedString(out, value);
    }

    public static void writeValue(StringBuilder out, String value) {
        appendQuotedString(out, value);
    }
}
