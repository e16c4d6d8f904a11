// Stand-in for an ExoPlayer internal under its obfuscated name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package com.google.android.exoplayer2.ui;

import android.view.View;

public class a0_2 {
    /** Click on the view: nothing to do without a player UI behind it. */
    public static void a(a0_2 target, View view) {
    }
}
