// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by. HLS segments are not loaded here: the source never
// becomes prepared and reports that as its error.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackInfo;

import java.io.IOException;

public final class HlsSampleSource implements SampleSource, SampleSource.SampleSourceReader {
    public final HlsChunkSource chunkSource;
    /** Track count and track infos. */
    public int h;
    public TrackInfo[] l = new TrackInfo[0];
    private int referenceCount;

    public HlsSampleSource(HlsChunkSource chunkSource, DefaultLoadControl loadControl, int bufferSizeContribution) {
        this.chunkSource = chunkSource;
    }

    @Override
    public SampleSourceReader o() {
        referenceCount++;
        return this;
    }

    @Override
    public int a() {
        return h;
    }

    @Override
    public void g(int track, long positionUs) {
    }

    @Override
    public long getBufferedPositionUs() {
        return 0;
    }

    @Override
    public TrackInfo[] h() {
        return l;
    }

    @Override
    public boolean i(int track, long positionUs) {
        return false;
    }

    @Override
    public int j(int track, long positionUs, MediaFormatHolder formatHolder, SampleHolder sampleHolder, boolean onlyReadDiscontinuity) {
        return -2;
    }

    @Override
    public boolean k(long positionUs) {
        return false;
    }

    @Override
    public TrackInfo m(int track) {
        return l[track];
    }

    @Override
    public void maybeThrowError() throws IOException {
        throw new IOException("HLS playback is not supported here: " + chunkSource.playlistUrl);
    }

    @Override
    public void n(int track) {
    }

    @Override
    public void release() {
        referenceCount--;
    }

    @Override
    public void seekToUs(long positionUs) {
    }
}
