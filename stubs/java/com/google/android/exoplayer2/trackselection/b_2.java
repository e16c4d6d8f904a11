// Stand-in for an ExoPlayer internal under its obfuscated name (not in ExoPlayer 2.19.1 by this
// name): the default track selector's parameters, rebuilt from a Bundle. Only the members the
// merged classes call.
package com.google.android.exoplayer2.trackselection;

import android.os.Bundle;

/** Track selection parameters restored from a saved Bundle; the merged classes only pass them on. */
public class b_2 extends f_2 implements com.google.android.exoplayer2.f_2 {
    /** The saved entries these parameters were built from. */
    public final Bundle a;

    public b_2(Bundle values) {
        this.a = values;
    }

    /** Builder of parameters, starting from a saved Bundle. */
    public static class e_2 {
        private final Bundle values;

        public e_2(Bundle bundle, Object unused) {
            this.values = bundle == null ? new Bundle() : new Bundle(bundle);
        }

        /** Builds the parameters. */
        public b_2 a() {
            return new b_2(values);
        }
    }
}
