package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an ExoPlayer internal under its obfuscated name (the real ExoPlayer library is used
 * for playback; this piece is only what the app's merged code names). The player's internal side,
 * whose handler {@link #n} takes message numbers.
 */
public class k_2 {
    public final a_2 n;

    public k_2(Looper looper) {
        this.n = new a_2(new Handler(looper));
    }

    /** Sends message numbers to the player's internal thread. */
    public static final class a_2 {
        public final Handler handler;

        public a_2(Handler handler) {
            this.handler = handler;
        }

        public boolean f(int what) {
            return handler.sendEmptyMessage(what);
        }
    }
}
