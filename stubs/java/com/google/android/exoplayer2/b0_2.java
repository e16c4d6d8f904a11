package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's media timeline under its obfuscated name: the real
 * {@link Timeline}, which media code subclasses.
 */
public abstract class b0_2 extends Timeline {
}
