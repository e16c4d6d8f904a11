// Stand-in for an ExoPlayer internal under an invented name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package player;

public final class Listeners {
    public interface Event {
        void invoke(Object listener);
    }

    public interface IterationFinishedEvent {
        void onIterationFinished(Object listener, FlagSet flags);
    }
}
