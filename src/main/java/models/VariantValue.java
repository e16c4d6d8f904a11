/*
 * Holds one option value with a fixed name and an availability flag that starts as true until
 * setAvailable changes it.
 */
package models;

/** One value of a variant option (e.g. "M" of "Size") as the chooser shows it: available or not. */
public class VariantValue {
    public final String name;
    public boolean available = true;

    public VariantValue(String name) {
        this.name = name;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
