package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's player under the obfuscated name the app's merged code casts to: the
 * real SimpleExoPlayer (ExoPlayer 2.19.1) with the short method names that code calls.
 */
@SuppressWarnings("deprecation")
public class x_2 extends SimpleExoPlayer {

    public x_2(Context context) {
        super(new SimpleExoPlayer.Builder(context));
    }

    /** Seeks to a position in milliseconds. */
    public void Y(long positionMs) {
        seekTo(positionMs);
    }

    /** Releases the player. */
    public void g0() {
        release();
    }

    /** The duration in milliseconds. */
    public long H() {
        return getDuration();
    }

    /** The playback position in milliseconds. */
    public long S() {
        return getCurrentPosition();
    }

    /** Plays (true) or pauses (false) once ready. */
    public void u(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }
}
