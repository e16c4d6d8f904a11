/*
 * Reads the type argument of a subclass when it is constructed, so a generic type survives erasure
 * and can be handed to Gson.
 */
package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a full generic type (e.g. {@code ArrayList<Item>}) for Gson: subclass it with the type
 * as its argument and read {@link #type}.
 */
public abstract class TypeReference<T> {
    public final Type type;

    protected TypeReference() {
        Type superclass = getClass().getGenericSuperclass();
        // A raw subclass with no type argument has a plain Class as its superclass and fails here,
        // instead of yielding an unusable type.
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("Missing type argument on " + getClass());
        }
        // Only the first type argument is taken; for example, new TypeReference<List<Item>>(){}
        // yields List<Item>.
        this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
