/*
 * Serves as both the sample source and its own reader. k starts one background load that feeds the
 * stream through an extractor, while this class keeps only the track formats and a running byte
 * count. The callbacks that receive sample data only count bytes, so j never hands out a sample
 * and the buffered position stays zero. Preparation is polled: each call to k checks whether e has
 * marked the tracks as complete and, once it has, builds the track list a single time from the
 * formats gathered under the list's lock.
 */
package com.linecorp.multimedia.exocomponents;

import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackInfo;
import com.google.android.exoplayer.drm.DrmInitData;
import com.google.android.exoplayer.extractor.DefaultExtractorInput;
import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.ExtractorInput;
import com.google.android.exoplayer.extractor.ExtractorOutput;
import com.google.android.exoplayer.extractor.PositionHolder;
import com.google.android.exoplayer.extractor.SeekMap;
import com.google.android.exoplayer.extractor.TrackOutput;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.Loader;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.util.ParsableByteArray;
import com.linecorp.multimedia.exceptions.MMUnknowFormatException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the first extractor that recognises the stream over the data source on a loader thread. The
 * tracks become known when the extractor has reported them; the bytes read are reported to the
 * listener as buffer progress.
 */
public final class MMExtractorSampleSource implements SampleSource, SampleSource.SampleSourceReader {

    public interface MMSampleSourceListener {
        void onSourceBufferProgress();

        void onBufferingUpdate(int percentage);
    }

    public final Uri uri;
    public final String cacheKey;
    public final UriDataSource dataSource;
    public final MMAllocator allocator;
    public final int requestedBufferSize;
    public final MMSampleSourceListener listener;
    public final Extractor[] extractors;

    /**
     * Written by the loadable's c and read by k; both hold the list's own lock while touching it.
     */
    public final List<MediaFormat> formats = new ArrayList<>();
    /**
     * Set by the loadable's e. It is volatile so that k, polling from the caller's thread, sees
     * the change.
     */
    public volatile boolean tracksBuilt;
    /**
     * Total of every length passed to loaded.
     */
    public volatile long bytesLoaded;
    /**
     * Stays null until k builds it; a() and h() read null as no tracks, while m needs it to have
     * been built.
     */
    public TrackInfo[] trackInfos;
    public Loader loader;
    public ExtractingLoadable loadable;
    /**
     * Set by the loader callback's l. Once it is set, k starts no further loader, and
     * maybeThrowError rethrows it.
     */
    public IOException error;
    /**
     * Calls to o minus calls to release; it decides which release stops the load.
     */
    public int referenceCount;

    public MMExtractorSampleSource(Uri uri, String cacheKey, UriDataSource dataSource, MMAllocator allocator,
                                   int requestedBufferSize, MMSampleSourceListener listener, Extractor[] extractors) {
        this.uri = uri;
        this.cacheKey = cacheKey;
        this.dataSource = dataSource;
        this.allocator = allocator;
        this.requestedBufferSize = requestedBufferSize;
        this.listener = listener;
        this.extractors = extractors;
    }

    @Override
    public SampleSourceReader o() {
        // Every caller gets this same object as its reader; only the count records that a caller
        // exists.
        referenceCount++;
        return this;
    }

    @Override
    public boolean k(long positionUs) {
        // Once the list is built, later calls answer true at once without touching the formats
        // again.
        if (trackInfos != null) {
            return true;
        }
        if (tracksBuilt) {
            synchronized (formats) {
                // Each TrackInfo takes field a and the duration of its format; the lock stops c
                // from adding a format while the array is being sized and filled.
                trackInfos = new TrackInfo[formats.size()];
                for (int i = 0; i < trackInfos.length; i++) {
                    trackInfos[i] = new TrackInfo(formats.get(i).a, formats.get(i).durationUs);
                }
            }
            return true;
        }
        // A load is started only once: an existing loader or a recorded error prevents another.
        // After a failure, k keeps answering false, and the error surfaces only through
        // maybeThrowError.
        if (loader == null && error == null) {
            loader = new Loader("Loader:MMExtractorSampleSource");
            loadable = new ExtractingLoadable();
            // Passes the calling thread's looper, or the main looper when that thread has none.
            loader.c(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), loadable, new Loader.Callback() {
                // b and e do nothing here; only l records anything.
                @Override
                public void b(Loader.Loadable done) {
                }

                @Override
                public void e() {
                }

                @Override
                public void l(Loader.Loadable failed, IOException e) {
                    error = e;
                }
            });
        }
        return false;
    }

    @Override
    public int a() {
        return trackInfos == null ? 0 : trackInfos.length;
    }

    @Override
    public TrackInfo[] h() {
        return trackInfos == null ? new TrackInfo[0] : trackInfos;
    }

    @Override
    public TrackInfo m(int track) {
        // Throws if k has not yet returned true or if track is out of range.
        return trackInfos[track];
    }

    @Override
    public void g(int track, long positionUs) {
    }

    @Override
    public void n(int track) {
    }

    @Override
    public boolean i(int track, long positionUs) {
        return false;
    }

    /** Samples are not queued for reading: always "nothing read". */
    @Override
    public int j(int track, long positionUs, MediaFormatHolder formatHolder, SampleHolder sampleHolder, boolean onlyReadDiscontinuity) {
        return -2;
    }

    @Override
    public long getBufferedPositionUs() {
        return 0;
    }

    @Override
    public void seekToUs(long positionUs) {
    }

    @Override
    public void maybeThrowError() throws IOException {
        if (error != null) {
            throw error;
        }
    }

    @Override
    public void release() {
        // Only the release that brings the count to zero stops the load. It sets the cancelled
        // flag that load checks between steps, calls the loader's b and drops the loader. If no
        // tracks were built and no error was recorded, a later k starts a fresh load.
        if (--referenceCount == 0 && loader != null) {
            loadable.cancelLoad();
            loader.b();
            loader = null;
        }
    }

    public final class ExtractingLoadable implements Loader.Loadable, ExtractorOutput, TrackOutput {
        /**
         * Checked by load on every pass and returned by a(); it is volatile so that a cancel from
         * another thread is seen.
         */
        public volatile boolean cancelled;

        @Override
        public boolean a() {
            return cancelled;
        }

        @Override
        public void cancelLoad() {
            cancelled = true;
        }

        @Override
        public void load() throws IOException, InterruptedException {
            // One holder lives for the whole load, so each reopening of the data source starts at
            // the offset it holds.
            PositionHolder position = new PositionHolder();
            int result = 0;
            Extractor extractor = null;
            while (result == 0 && !cancelled) {
                try {
                    // A returned length of -1 keeps the input's end at -1. Any other length sets
                    // the end to offset plus length, so offset 1000 and length 500 give 1500.
                    long length = dataSource.a(new DataSpec(uri, position.a, -1, cacheKey));
                    DefaultExtractorInput input = new DefaultExtractorInput(dataSource, position.a, length == -1 ? -1 : position.a + length);
                    // The extractor is chosen only on the first pass; later passes reuse it on the
                    // reopened input.
                    if (extractor == null) {
                        // Candidates are tried in array order, and the input's f is set back to 0
                        // after each probe, whether or not the probe matched.
                        for (Extractor candidate : extractors) {
                            if (candidate.e(input)) {
                                input.f = 0;
                                extractor = candidate;
                                break;
                            }
                            input.f = 0;
                        }
                        // If no candidate matches, the load ends with this exception, and the
                        // finally block still closes the source.
                        if (extractor == null) {
                            throw new MMUnknowFormatException("No extractor recognises " + uri);
                        }
                        // The chosen extractor is given this loadable through f once, on the pass
                        // that picked it.
                        extractor.f(this);
                    }
                    // Steps the extractor until it returns non-zero or the load is cancelled.
                    while (result == 0 && !cancelled) {
                        result = extractor.g(input, position);
                    }
                    // A result of 1 is turned back into 0, so the outer loop reopens the source
                    // from whatever offset the holder has. In every other case, the input's d is
                    // saved as the offset and the outer loop stops, because the result is non-zero
                    // or the load is cancelled.
                    if (result == 1) {
                        result = 0;
                    } else {
                        position.a = input.d;
                    }
                } finally {
                    // The source is closed on every pass, including passes where probing or
                    // extraction throws.
                    dataSource.close();
                }
            }
        }

        @Override
        public TrackOutput n(int trackId) {
            // Every track id gets this one object, so formats from all tracks land in one list in
            // the order they arrive.
            return this;
        }

        @Override
        public void e() {
            tracksBuilt = true;
        }

        @Override
        public void p(SeekMap seekMap) {
        }

        @Override
        public void l(DrmInitData drmInitData) {
        }

        @Override
        public void c(MediaFormat format) {
            synchronized (formats) {
                formats.add(format);
            }
        }

        @Override
        public void a(long timeUs, int flags, int size, int offset, byte[] encryptionKey) {
        }

        @Override
        public void b(ParsableByteArray data, int length) {
            // Passes the length to the data's n, then counts it toward bytesLoaded.
            data.n(length);
            loaded(length);
        }

        @Override
        public int d(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException, InterruptedException {
            ((DefaultExtractorInput) input).f(length);
            loaded(length);
            return length;
        }

        /**
         * The listener may be null; when one is set, it is told after every count.
         */
        public void loaded(int length) {
            bytesLoaded += length;
            if (listener != null) {
                listener.onSourceBufferProgress();
            }
        }
    }
}
