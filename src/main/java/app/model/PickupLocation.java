/*
 * Plain, unstored holder for a pick-up location. Its toString builds the label shown for it.
 */
package app.model;

/**
 * A store pick-up location of the checkout's delivery options: its id, name, the handle that the
 * web checkout's pick-up inputs use, and its address.
 */
public class PickupLocation {

    public String id;
    public String name;
    public String handle;
    public String address;

    @Override
    public String toString() {
        // Name "A" with address "B" gives "A, B". A null or empty address gives just "A", and a
        // null name with no address gives "null".
        return address != null && !address.isEmpty() ? name + ", " + address : String.valueOf(name);
    }
}
