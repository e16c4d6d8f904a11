package com.google.android.exoplayer2;

/**
 * Stand-in for an ExoPlayer internal under its obfuscated name (the real ExoPlayer library is used
 * for playback; this piece is only what the app's merged code names). A task of the player whose
 * {@link #d()} runs it.
 */
public class z_2 {
    public final Runnable task;

    public z_2(Runnable task) {
        this.task = task;
    }

    public void d() {
        task.run();
    }
}
