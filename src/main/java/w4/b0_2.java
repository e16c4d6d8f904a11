/*
 * Copies ExoPlayer's Util.SDK_INT once, when this class is first initialised.
 */
package w4;

import com.google.android.exoplayer2.util.Util;

/**
 * The device's API level as the media code reads it.
 */
public final class b0_2 {
    public static final int a = Util.SDK_INT;

    private b0_2() {
    }
}
