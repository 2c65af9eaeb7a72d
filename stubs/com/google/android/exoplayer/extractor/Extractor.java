// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer.extractor;

import java.io.IOException;

public interface Extractor {
    /** Notifies a seek: the next read starts from a new position. */
    void a();

    /** Sniffs the input; true if this extractor reads the format. */
    boolean e(ExtractorInput input) throws IOException, InterruptedException;

    /** Sets the output that receives the tracks and samples. */
    void f(ExtractorOutput output);

    /** Reads from the input: 0 continue, 1 seek to the position set in the holder, -1 end of input. */
    int g(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException;
}
