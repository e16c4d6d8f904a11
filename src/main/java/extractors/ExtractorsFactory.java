/*
 * Lets an implementer supply only createDefaultExtractors; the default createExtractors hands that
 * array to ExoPlayer.
 */
package extractors;

import com.google.android.exoplayer2.extractor.Extractor;

/**
 * An ExoPlayer extractors factory whose usual set of extractors comes from
 * {@link #createDefaultExtractors()}.
 */
public interface ExtractorsFactory extends com.google.android.exoplayer2.extractor.ExtractorsFactory {
    Extractor[] createDefaultExtractors();

    /**
     * Every extractor request from ExoPlayer is answered with a call to createDefaultExtractors.
     */
    @Override
    default Extractor[] createExtractors() {
        return createDefaultExtractors();
    }
}
