// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package app.callback;

public final class RequestCodes {
    public enum Offset {
        Login(0);

        private final int offset;

        Offset(int offset) {
            this.offset = offset;
        }

        public int toRequestCode() {
            // Fixed base 1000; the SDK uses its configurable callback offset.
            return 1000 + offset;
        }
    }
}
