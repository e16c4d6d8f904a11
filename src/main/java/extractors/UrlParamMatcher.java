/*
 * Sends ExoPlayer's URI-aware extractor request to extractorsFor, so an implementer can choose
 * extractors by the media URI and its response headers.
 */
package extractors;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/**
 * An ExoPlayer extractors factory that picks the extractors for a URI and its response headers
 * in {@link #extractorsFor(Uri, Map)}.
 */
public interface UrlParamMatcher extends ExtractorsFactory {
    Extractor[] extractorsFor(Uri uri, Map map);

    /**
     * The typed header map reaches extractorsFor as a raw Map unchanged, so the implementer gets
     * exactly what ExoPlayer passed.
     */
    @Override
    default Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return extractorsFor(uri, responseHeaders);
    }
}
