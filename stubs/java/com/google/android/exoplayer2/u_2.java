package com.google.android.exoplayer2;

/**
 * Stand-in for an ExoPlayer internal under its obfuscated name (the real ExoPlayer library is used
 * for playback; this piece is only what the app's merged code names). Playback speed and pitch.
 */
public final class u_2 implements f_2 {
    /** The speed; 1 is normal speed. */
    public final float a;
    /** The pitch; 1 is normal pitch. */
    public final float b;

    public u_2(float speed, float pitch) {
        this.a = speed;
        this.b = pitch;
    }
}
