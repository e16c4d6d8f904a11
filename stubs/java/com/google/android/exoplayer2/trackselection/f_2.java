// Stand-in for an ExoPlayer internal under its obfuscated name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package com.google.android.exoplayer2.trackselection;

/** Track selection parameters; the merged classes only pass them on. */
public class f_2 {
}
