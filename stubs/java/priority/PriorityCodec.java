// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is stored or sent anywhere.
package priority;

public final class PriorityCodec {
    public static int encode(Priority priority) {
        return priority.ordinal();
    }

    public static Priority decode(int value) {
        Priority[] all = Priority.values();
        // Unknown values give DEFAULT; the library throws.
        return value >= 0 && value < all.length ? all[value] : Priority.DEFAULT;
    }
}
