// Stand-in for an ExoPlayer internal under an invented name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package tracks;

public class TrackState {
    public com.google.android.exoplayer2.source.TrackGroupArray groups;
}
