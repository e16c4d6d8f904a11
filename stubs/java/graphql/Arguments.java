// Stand-in for the GraphQL support library's Arguments used by the Shopify Mobile Buy SDK: a field's
// argument list, opened by its first argument and closed only when one was written.
package graphql;

public class Arguments {
    public final StringBuilder builder;
    public boolean empty = true;

    protected Arguments(StringBuilder builder) {
        this.builder = builder;
    }

    /** Starts the argument name; the caller writes its value. */
    public Arguments addArgument(String name) {
        builder.append(empty ? '(' : ',');
        empty = false;
        builder.append(name).append(':');
        return this;
    }

    public Arguments a(String name) {
        return addArgument(name);
    }

    /** Closes the argument list when it was opened. */
    public void end() {
        if (!empty) {
            builder.append(')');
        }
    }
}
