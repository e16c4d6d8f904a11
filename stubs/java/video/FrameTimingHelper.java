// Stand-in for an ExoPlayer internal under an invented name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package video;

public class FrameTimingHelper {
    public long vsyncDurationNs;
    public long vsyncOffsetNs;

    public static class DisplayHelper {
        public interface Listener {
            void updateRefreshRate(android.view.Display display);
        }
    }
}
