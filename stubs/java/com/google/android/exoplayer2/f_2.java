package com.google.android.exoplayer2;

import android.os.Bundle;

/**
 * Stand-in for an ExoPlayer internal under its obfuscated name (the real ExoPlayer library is used
 * for playback; this piece is only what the app's merged code names). An object that can be
 * rebuilt from a Bundle.
 */
public interface f_2 {
    /** Rebuilds an object from a Bundle. */
    interface a_2 {
        f_2 e(Bundle bundle);
    }
}
