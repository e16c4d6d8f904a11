// Stand-in for the social SDK's app-activation event (app events logger) as the app names it:
// counts the activations; nothing is sent.
package app.misc;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public final class AppActivation {
    public static final AtomicInteger activations = new AtomicInteger();

    private AppActivation() {
    }

    public static void activate(Context context) {
        activations.incrementAndGet();
    }
}
