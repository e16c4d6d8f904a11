// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package app.callback;

public class AppSettings {
    public boolean enabled;
}
