/*
 * Mutable holder whose public value starts as an empty ArrayList with the given capacity and may
 * be replaced later.
 */
package app.support;

import java.util.ArrayList;

/** A value handed around before it is complete; here a list of the given initial capacity. */
public class ValueHolder {
    public Object value;

    public ValueHolder(int initialCapacity) {
        this.value = new ArrayList<>(initialCapacity);
    }
}
