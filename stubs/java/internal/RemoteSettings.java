package internal;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Facebook SDK's app settings fetcher (not served): loads record the app id only. */
public final class RemoteSettings {
    public static final RemoteSettings INSTANCE = new RemoteSettings();
    public static final Set<String> loaded = new HashSet<>();

    /** Told when the settings are loaded. */
    public interface Callback {
        void onLoaded();
    }

    private RemoteSettings() {
    }

    public static synchronized void load(String appId, boolean forceRequery) {
        loaded.add(appId);
    }
}
