// Stand-in for an ExoPlayer internal under its obfuscated name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package com.google.android.exoplayer2.source;

import java.util.Collections;
import java.util.Map;

/** A progressive media period: only its callback, header map and release step. */
public class l_2 implements p_2 {
    public static final Map<String, String> S = Collections.emptyMap();

    public p_2.a_2 w;

    public void x() {
    }
}
