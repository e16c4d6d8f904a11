// Stand-in for the social SDK's app-activation event (app events logger) as the app names it:
// counts the activations and, as the SDK does, runs the app's auto-events activation (the merged
// TaggedCallback, tag 0) with the app settings it has (none fetched here); nothing is sent.
package app.misc;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public final class AppActivation {
    public static final AtomicInteger activations = new AtomicInteger();

    private AppActivation() {
    }

    public static void activate(Context context) {
        activations.incrementAndGet();
        new app.dispatch.TaggedCallback(new app.callback.AppSettings(), app.sdk.SocialSdk.getApplicationId()).activateApp();
    }
}
