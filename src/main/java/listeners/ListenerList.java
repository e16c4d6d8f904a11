/*
 * Holds only nested callback interfaces, and the private constructor prevents instances.
 * FinishedEvent and IterationListener have the same shape, a listener plus a FlagSet, and differ
 * only in method name.
 */
package listeners;

import com.google.android.exoplayer2.util.FlagSet;

/**
 * Callbacks that a list of player listeners calls: one event for each listener, and the end of
 * an iteration with the flags of the events that were sent in it.
 */
public final class ListenerList {
    private ListenerList() {
    }

    /** An event sent to each listener. */
    public interface Event {
        /**
         * The listener arrives as Object, so implementations cast it to the type they expect.
         */
        void invoke(Object listener);
    }

    /** Told, for each listener, that an iteration of events has finished. */
    public interface FinishedEvent {
        void onPlayerEvent(Object listener, FlagSet flags);
    }

    /** Told, for each listener, that an iteration of events has finished. */
    public interface IterationListener {
        void onIterationFinished(Object listener, FlagSet flags);
    }
}
