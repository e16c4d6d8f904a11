package com.google.android.exoplayer2;

/**
 * Stand-in for an ExoPlayer internal under its obfuscated name (the real ExoPlayer library is used
 * for playback; this piece is only what the app's merged code names). The player's list of media
 * sources; {@link #d} is told when their information changes.
 */
public class s_2 {
    public final Object d;

    public s_2(Object listener) {
        this.d = listener;
    }
}
