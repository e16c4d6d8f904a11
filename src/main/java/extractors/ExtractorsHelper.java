/*
 * Static helper that asks an ExoPlayer factory for extractors; the private constructor keeps it
 * from being instantiated.
 */
package extractors;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/**
 * The extractors of a factory for a media URI and its response headers: a factory that does not
 * look at the URI gives its usual set.
 */
public final class ExtractorsHelper {
    private ExtractorsHelper() {
    }

    /**
     * The result is always the factory's no-argument createExtractors, whatever uri and map hold.
     */
    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
