package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.b0_2;

/**
 * Stand-in for an ExoPlayer internal under its obfuscated name (the real ExoPlayer library is used
 * for playback; this piece is only what the app's merged code names). A media source.
 */
public interface i_2 {
    /** Told when a media source has a new timeline. */
    interface b_2 {
        void a(i_2 source, b0_2 timeline);
    }
}
