// Stand-in for an ExoPlayer internal under its obfuscated name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package m3;

import android.os.Bundle;
import com.google.android.exoplayer2.Bundleable;

/** Audio attributes: content type, flags, usage and capture policy. */
public class c_2 implements Bundleable {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    /**
     * The fifth argument is dropped, so toBundle writes only keys "0" to "3", while ExoPlayer also
     * bundles spatialization behavior.
     */
    public c_2(int contentType, int flags, int usage, int capturePolicy, Object unused) {
        this.a = contentType;
        this.b = flags;
        this.c = usage;
        this.d = capturePolicy;
    }

    /** Bundle key of a field. */
    public static String b(int field) {
        return Integer.toString(field, 36);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(b(0), a);
        bundle.putInt(b(1), b);
        bundle.putInt(b(2), c);
        bundle.putInt(b(3), d);
        return bundle;
    }
}
