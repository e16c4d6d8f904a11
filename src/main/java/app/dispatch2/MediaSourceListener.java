package app.dispatch2;

/**
 * Sends message 22 through the handler of the held object's listener whenever a media source
 * reports new info.
 */
public final class MediaSourceListener implements com.google.android.exoplayer2.source.i_2.b_2 {
    public final com.google.android.exoplayer2.s_2 player;

    public MediaSourceListener(com.google.android.exoplayer2.s_2 player) {
        this.player = player;
    }

    /**
     * The source and timeline are ignored. Every report posts message 22 again, so repeated
     * reports each send it.
     */
    @Override
    public final void a(com.google.android.exoplayer2.source.i_2 source, com.google.android.exoplayer2.b0_2 timeline) {
        ((com.google.android.exoplayer2.k_2) player.d).n.f(22);
    }
}
