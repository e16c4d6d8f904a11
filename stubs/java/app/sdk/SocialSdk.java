// Stand-in for the social (Facebook-style) SDK's entry point as the app names it: keeps the
// application id and the initialized state, and runs the SDK's background work on its executor.
// No service is reached.
package app.sdk;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SocialSdk {
    public static final SocialSdk INSTANCE = new SocialSdk();
    public static volatile boolean autoInitEnabled;
    private static volatile String applicationId;
    private static volatile boolean initialized;
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private SocialSdk() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static synchronized void initialize(Context context) {
        // Only sets the flag; the SDK also reads its application id from manifest metadata.
        initialized = true;
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
