// Stand-in for an ExoPlayer internal under its obfuscated name (not in ExoPlayer 2.19.1 by this
// name): an extractor of the ts package, handing every call to the library's AC-3 extractor.
package com.google.android.exoplayer2.extractor.ts;

import parser.StreamExtractor;

public class a_2 extends StreamExtractor {
    public a_2() {
        super(new Ac3Extractor());
    }
}
