// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package sdk;

public final class OrderController {
    public static final OrderController INSTANCE = new OrderController();
    public static final Setting setting = new Setting();

    public void initialize() {
    }

    public static final class Setting {
        /** Off: automatic events are never enabled. */
        public boolean isEnabled() {
            return false;
        }
    }
}
