/*
 * Shared static state for one load at a time: a thread-safe queue of waiting listeners and an
 * atomic flag marking whether the load runs. Both are static, so every caller shares one queue and
 * one flag.
 */
package app.callback;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The listeners that wait for a load to finish, and whether that load is still running;
 * ScheduledTask.NOTIFY_LISTENERS tells each listener and ends the load.
 */
public final class CompletionNotifier {
    /** The waiting listeners, in the order they came. */
    public static final Queue<Listener> listeners = new ConcurrentLinkedQueue<>();
    /** Set while the load runs. */
    public static final AtomicBoolean inProgress = new AtomicBoolean(false);

    /**
     * Not instantiable; only the static members are used.
     */
    private CompletionNotifier() {
    }

    /** A listener told once the load has finished. */
    public interface Listener extends app.alerts.CompletionListener {
    }
}
