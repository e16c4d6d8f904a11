// Stand-in for an ExoPlayer internal under its obfuscated name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package com.google.android.exoplayer2;

/** A rating rebuilt from a Bundle: unset, or a percentage. */
public class t_2 implements f_2 {
    public final float a;

    public t_2() {
        this.a = -1.0F;
    }

    public t_2(float percent) {
        this.a = percent;
    }
}
