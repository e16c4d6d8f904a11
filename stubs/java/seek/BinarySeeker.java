// Stand-in for an ExoPlayer internal under an invented name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package seek;

public class BinarySeeker {
    public interface TimeConverter {
        long computeDelay(long value);
    }
}
