// Stand-in for the GraphQL support library's Input type used by the Shopify Mobile Buy SDK: an
// optional input field, written only when it was given a value (null included).
package graphql;

import java.util.List;

public final class Inputs<T> {
    public final T a;
    public final T value;
    public final boolean h;
    public final boolean defined;

    private Inputs(T value, boolean defined) {
        this.a = value;
        this.value = value;
        this.h = defined;
        this.defined = defined;
    }

    public static <T> Inputs<T> of(T value) {
        return new Inputs<>(value, true);
    }

    /** Given when the value is not null, else left out. */
    public static <T> Inputs<T> optional(T value) {
        return value == null ? Inputs.<T>undefined() : of(value);
    }

    public static <T> Inputs<List<T>> ofList(List<T> values) {
        return new Inputs<>(values, true);
    }

    public static <T> Inputs<T> undefined() {
        return new Inputs<>(null, false);
    }
}
