/*
 * Two static null guards around ExoPlayer's bundle restoration. A missing list gives back the
 * caller's default, and a missing bundle gives null, without calling the creator.
 */
package w4;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.util.BundleableUtil;

import java.util.List;

/**
 * Rebuilds media objects from bundles where the bundle may be missing.
 */
public final class b_2 {
    private b_2() {
    }

    /** The objects of a bundle list, or the given default when the list is missing. */
    public static List b(Bundleable.Creator creator, List<Bundle> bundles, List defaultValue) {
        return bundles == null ? defaultValue : BundleableUtil.fromBundleList(creator, bundles);
    }

    /** The object of a bundle, or null when the bundle is missing. */
    public static <T> T c(Bundleable.Creator creator, Bundle bundle) {
        // The cast is unchecked, so a creator of another type fails only where the caller uses the
        // result.
        return bundle == null ? null : (T) creator.fromBundle(bundle);
    }
}
