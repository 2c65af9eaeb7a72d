// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer.extractor.mp4;

import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.ExtractorInput;
import com.google.android.exoplayer.extractor.ExtractorOutput;
import com.google.android.exoplayer.extractor.PositionHolder;

/** There is no MP4 parser here: the sniff never matches, so callers report an unknown format. */
public final class Mp4Extractor implements Extractor {
    @Override
    public void a() {
    }

    @Override
    public boolean e(ExtractorInput input) {
        return false;
    }

    @Override
    public void f(ExtractorOutput output) {
    }

    @Override
    public int g(ExtractorInput input, PositionHolder seekPosition) {
        return -1;
    }
}
