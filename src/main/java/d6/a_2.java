/*
 * Copies the type captured by TypeReference into the public final field b.
 */
package d6;

import java.lang.reflect.Type;

import reflect.TypeReference;

/**
 * A captured generic type for Gson, read as {@link #b}.
 */
public abstract class a_2<T> extends TypeReference<T> {
    public final Type b = type;
}
