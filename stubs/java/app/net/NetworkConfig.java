// Stand-in for the network-logging SDK's configuration as the app names it: holds the header
// store whose named maps the app fills; nothing is sent.
package app.net;

public final class NetworkConfig {
    private static final NetworkConfig INSTANCE = new NetworkConfig();
    public final HeaderStore headerStore = new HeaderStore();

    private NetworkConfig() {
    }

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }
}
