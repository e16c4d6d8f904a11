// Stand-in for an ExoPlayer internal under its obfuscated name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package com.google.android.exoplayer2.source;

/** A media period; its callback hears when the period can continue loading. */
public interface p_2 {
    interface a_2 {
        void a(Object period);
    }
}
