/*
 * Records failing owners in one process-wide, thread-safe set and logs the throwable once for each
 * handle call. Callers ask isDisabled, or isBlocked, which gives the same answer, before they run
 * that owner's code.
 */
package crash;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a failing feature from crashing the app: a throwable handed to {@link #handle} is logged
 * and the owning class is switched off, so that later calls check {@link #isDisabled} and skip it.
 */
public final class CrashGuard {
    private static final String TAG = "CrashGuard";
    /**
     * Membership is decided by the owner's equals and hashCode. The set is private and only ever
     * added to, so an owner stays switched off for the life of the process.
     */
    private static final Set<Object> disabled = Collections.synchronizedSet(new HashSet<>());

    private CrashGuard() {
    }

    public static boolean isDisabled(Object owner) {
        return owner != null && disabled.contains(owner);
    }

    public static boolean isBlocked(Object owner) {
        return isDisabled(owner);
    }

    public static void handle(Throwable throwable, Object owner) {
        // A null owner is dropped: nothing is recorded and nothing is logged.
        if (owner == null) {
            return;
        }
        disabled.add(owner);
        Log.w(TAG, "Disabled " + owner + " after an error", throwable);
    }
}
