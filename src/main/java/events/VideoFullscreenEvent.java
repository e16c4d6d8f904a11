/*
 * Carries a video's media string and the position to resume from.
 */
package events;

/**
 * EventBus event asking to show a product video full screen from a playback position.
 */
public final class VideoFullscreenEvent {
    public final String media;
    /**
     * Playback position, handed to the full-screen player so it continues where the inline video
     * stopped.
     */
    public final long position;

    public VideoFullscreenEvent(String media, long position) {
        this.media = media;
        this.position = position;
    }
}
