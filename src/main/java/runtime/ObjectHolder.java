/*
 * A single public slot with no synchronisation; value is null until some holder sets it.
 */
package runtime;

/**
 * A mutable reference that code can share and set later (e.g. a launcher that is released after
 * its first result).
 */
public final class ObjectHolder<T> {
    public T value;
}
