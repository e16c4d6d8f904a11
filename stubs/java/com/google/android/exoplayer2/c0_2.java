package com.google.android.exoplayer2;

/**
 * Stand-in for an ExoPlayer internal under its obfuscated name (the real ExoPlayer library is used
 * for playback; this piece is only what the app's merged code names). The tracks of the current
 * media.
 */
public class c0_2 {
}
