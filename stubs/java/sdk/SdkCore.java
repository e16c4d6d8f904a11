// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package sdk;

public final class SdkCore {
    public static final SdkCore INSTANCE = new SdkCore();
}
