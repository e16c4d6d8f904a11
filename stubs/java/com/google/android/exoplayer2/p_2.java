// Stand-in for an ExoPlayer internal under its obfuscated name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package com.google.android.exoplayer2;

/** A media item rebuilt from a Bundle: id, clipping, configuration and metadata. */
public class p_2 implements f_2 {
    public final String a;
    public final e_2 b;
    public final g_2 c;
    public final MediaMetadata d;

    public p_2(String id, e_2 clipping, Object playback, g_2 configuration, MediaMetadata metadata) {
        this.a = id;
        this.b = clipping;
        this.c = configuration;
        this.d = metadata;
    }

    /** Bundle key of a field. */
    public static String a(int field) {
        return Integer.toString(field, 36);
    }

    public static class g_2 implements f_2 {
        public static final g_2 l = new g_2();
        /** Creator of configurations from a Bundle; none is registered here. */
        public static Object m;

        /** Live playback: target, minimum and maximum offset (ms), minimum and maximum speed. */
        public long a = C.TIME_UNSET;
        public long b = C.TIME_UNSET;
        public long c = C.TIME_UNSET;
        public float d = C.RATE_UNSET;
        public float e = C.RATE_UNSET;

        public static String a(int field) {
            return Integer.toString(field, 36);
        }
    }

    public static class d_2 implements f_2 {
        /** Creator of clipping settings from a Bundle; none is registered here. */
        public static Object l;

        public long a;
        public long b = Long.MIN_VALUE;
        public boolean c;
        public boolean d;
        public boolean e;

        public static String a(int field) {
            return Integer.toString(field, 36);
        }

        public static class a_2 {
            public long a;
            public long b = Long.MIN_VALUE;
            public boolean c;
            public boolean d;
            public boolean e;

            public e_2 a() {
                e_2 clipping = new e_2();
                clipping.a = a;
                clipping.b = b;
                clipping.c = c;
                clipping.d = d;
                clipping.e = e;
                return clipping;
            }
        }
    }

    public static class e_2 extends d_2 {
        public static final e_2 m = new e_2();
    }
}
