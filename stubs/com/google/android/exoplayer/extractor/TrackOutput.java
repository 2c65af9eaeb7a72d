// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer.extractor;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.util.ParsableByteArray;

import java.io.IOException;

public interface TrackOutput {
    /** Sample metadata. */
    void a(long timeUs, int flags, int size, int offset, byte[] encryptionKey);

    /** Sample data from a byte array. */
    void b(ParsableByteArray data, int length);

    /** Track format. */
    void c(MediaFormat format);

    /** Sample data from the input; returns the bytes taken, or -1 at the end of input. */
    int d(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException, InterruptedException;
}
