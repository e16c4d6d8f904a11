// Stand-in for an ExoPlayer internal under its obfuscated name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package com.google.android.exoplayer2.source;

/** A media source internal; the app's merged callback only names its listener type. */
public final class k_2 {
    private k_2() {
    }

    /** Its listener: the merged callback implements it, and no member of it is called. */
    public interface a_2 {
    }
}
