// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer;

import java.io.IOException;

/** A source of media samples; o() registers a reader, each matched by one release(). */
public interface SampleSource {
    SampleSourceReader o();

    interface SampleSourceReader {
        /** Number of tracks. */
        int a();

        /** Enables a track at a position. */
        void g(int track, long positionUs);

        long getBufferedPositionUs();

        /** All track infos. */
        TrackInfo[] h();

        /** Continues buffering; true when samples are ready. */
        boolean i(int track, long positionUs);

        /** Reads a format or a sample into the holders. */
        int j(int track, long positionUs, MediaFormatHolder formatHolder, SampleHolder sampleHolder, boolean onlyReadDiscontinuity);

        /** Prepares; true once the tracks are known. */
        boolean k(long positionUs);

        /** Info of one track. */
        TrackInfo m(int track);

        void maybeThrowError() throws IOException;

        /** Disables a track. */
        void n(int track);

        void release();

        void seekToUs(long positionUs);
    }
}
