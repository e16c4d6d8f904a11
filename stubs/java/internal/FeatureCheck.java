// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package internal;

public final class FeatureCheck {
    public interface Callback {
        void onEnabledChanged(boolean enabled);
    }
}
