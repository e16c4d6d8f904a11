package playback;

/**
 * A playback owner that CallbackDispatcher (kind 5) keeps as its target; the dispatcher calls no
 * member of it.
 */
public interface PlaybackHandler {
}
