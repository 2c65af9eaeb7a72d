/*
 * A SampleSource that first detects the stream format and then delegates to a concrete reader. The
 * first k() call hands a FormatSniffer and a FormatSnifferCallback to a Loader. The sniffer reads
 * the opening bytes through the shared MMOnceRewindableDataSource. When the callback's b() gets
 * the finished sniffer, it builds an MMExtractorSampleSource with an Mp4Extractor or an
 * MMHlsSampleSource, stores it in reader and gives it the saved seek position; otherwise it
 * records an error. Until reader is set, k() returns false. The monitor of dataSource coordinates
 * the sniffer, the callback and release(), and o()/release() keep a reference count.
 */
package com.linecorp.multimedia.exocomponents;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackInfo;
import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.Loader;
import com.linecorp.multimedia.exceptions.MMUnknowFormatException;

import java.io.EOFException;
import java.io.IOException;

public final class MMAdaptiveSampleSource implements SampleSource, SampleSource.SampleSourceReader {
    /**
     * Null until the callback picks a format. The delegating methods cast it to SampleSourceReader
     * and dereference it, so they require it to be set first.
     */
    public java.lang.Object /* MMExtractorSampleSource or MMHlsSampleSource */ reader;
    /**
     * Last position passed to k(). It is replayed into the reader created once the format is
     * known.
     */
    public long seekPositionUs;
    /**
     * Set when sniffing fails or the format is not recognised. While it is set, k() returns false,
     * and maybeThrowError() throws it as long as no reader exists.
     */
    public IOException error;

    public final Uri uri;
    /**
     * The same wrapped source is used by the sniffer and then passed to the chosen reader. Its
     * monitor guards the sniffer's reads and the cancellation done by release().
     */
    public final MMOnceRewindableDataSource dataSource;
    public final DefaultBandwidthMeter bandwidthMeter;
    public final MMFileCache cache;
    public final String cacheKey;
    public final Looper looper;
    public final MMExtractorSampleSource.MMSampleSourceListener sourceListener;

    public Loader loader;
    public FormatSniffer sniffer;
    public Context context;
    /**
     * Incremented by o(). release() tears things down only when the count drops back to 0.
     */
    public int referenceCount;

    public MMAdaptiveSampleSource(Context context, Uri uri, DefaultUriDataSource dataSource,
                                  DefaultBandwidthMeter bandwidthMeter, MMFileCache cache,
                                  String cacheKey, Looper looper, MMExtractorSampleSource.MMSampleSourceListener sourceListener) {
        this.context = context;
        this.uri = uri;
        this.dataSource = new MMOnceRewindableDataSource(dataSource);
        this.bandwidthMeter = bandwidthMeter;
        this.cache = cache;
        this.cacheKey = cacheKey;
        this.looper = looper;
        this.sourceListener = sourceListener;
    }

    @Override
    public final int a() {
        return ((SampleSourceReader) reader).a();
    }

    @Override
    public final void g(int track, long positionUs) {
        ((SampleSourceReader) reader).g(track, positionUs);
    }

    @Override
    public final long getBufferedPositionUs() {
        return ((SampleSourceReader) reader).getBufferedPositionUs();
    }

    @Override
    public final TrackInfo[] h() {
        return ((SampleSourceReader) reader).h();
    }

    @Override
    public final boolean i(int track, long positionUs) {
        return ((SampleSourceReader) reader).i(track, positionUs);
    }

    @Override
    public final int j(int track, long positionUs, MediaFormatHolder formatHolder, SampleHolder sampleHolder, boolean onlyReadDiscontinuity) {
        return ((SampleSourceReader) reader).j(track, positionUs, formatHolder, sampleHolder, onlyReadDiscontinuity);
    }

    // 3. prepare
    @Override
    public final boolean k(long positionUs) {
        // Recorded before any early return, so a reader created later still starts from the latest
        // requested position.
        seekPositionUs = positionUs;

        // 3-1. prepare 실패인 경우
        if (error != null) {
            return false;
        }

        // 3-2. prepare 성공인 경우 reader 에게 prepare 호출
        SampleSourceReader sampleSourceReader = (SampleSourceReader)reader;
        if (sampleSourceReader != null) {
            return sampleSourceReader.k(positionUs);
        }

        // 3-3. prepare 미호출인 경우 포맷 스니핑 시도
        if (loader == null) {
            // A sniffer is created only when none is pending. Repeated k() calls during sniffing
            // therefore just return false without reading again.
            loader = new Loader("Loader:Format Sniffer");
        }
        if (sniffer == null) {
            sniffer = new FormatSniffer(uri, cacheKey , dataSource);
            // The calling thread's Looper is handed to the Loader together with the sniffer and a
            // new callback.
            loader.c(Looper.myLooper(), sniffer, new FormatSnifferCallback());
        }

        // Still sniffing, so the source is not prepared yet.
        return false;
    }

    @Override
    public final TrackInfo m(int track) {
        return ((SampleSourceReader) reader).m(track);
    }

    @Override
    public final void maybeThrowError() throws IOException {
        // A reader's own error takes precedence; the sniffing error is reported only while no
        // reader exists.
        if (reader != null) {
            ((SampleSourceReader) reader).maybeThrowError();
        }
        else if (error != null) {
            throw error;
        }
    }

    @Override
    public final void n(int track) {
        ((SampleSourceReader) reader).n(track);
    }

    @Override
    public final SampleSourceReader o() {
        // Each o() takes a reference that a later release() must give back.
        referenceCount++;
        return this;
    }

    @Override
    public final void release() {
        // 12. release process
        if (--referenceCount == 0) {
            // 12-1. release reader instance
            if (reader != null) {
                SampleSourceReader sampleSourceReader = (SampleSourceReader)reader;
                sampleSourceReader.release();
                reader = null;
            }
            // 12-2. release sniffer instance
            else {
                // Taking the dataSource lock waits out any byte read the sniffer is doing. Setting
                // cancelled makes the sniffer's next locked check return.
                synchronized (dataSource) {
                    if (sniffer != null) {
                        sniffer.cancelled = true;
                        sniffer = null;
                    }
                }

                try {
                    // No reader took over the stream the sniffer opened, so it is closed here.
                    dataSource.close();
                } catch (IOException e) {
                    // no-op
                }
            }

            if (loader != null) {
                loader.b();
                loader = null;
            }
        }

        // 12-3. nullify context
        context = null;
    }

    @Override
    public final void seekToUs(long positionUs) {
        ((SampleSourceReader) reader).seekToUs(positionUs);
    }

    /**
     * Receives the sniffer's result. e() and l() close the data source and clear sniffer, and l()
     * also records the error. b() builds the reader for the detected format.
     */
    public class FormatSnifferCallback implements Loader.Callback {
        @Override
        public void e() {
            try {
                dataSource.close();
            } catch (IOException e) {
                // no-op
            }

            sniffer = null;
        }

        @Override
        public void b(Loader.Loadable loadable) {
            // A sniffer cancelled by release() produces no reader and leaves sniffer as it is.
            if (loadable.a()) {
                return;
            }

            int format = ((FormatSniffer) loadable).format;
            switch (format) {
                case FormatSniffer.FORMAT_MP4: {
                    dataSource.rewind();

                    // create media extractor sample source
                    MMAllocator allocator = new MMAllocator();
                    Extractor mp4Extractor = new Mp4Extractor();
                    // 10485760 is 10 * 1024 * 1024. It is passed together with a single
                    // Mp4Extractor.
                    MMExtractorSampleSource extractorSampleSource = new MMExtractorSampleSource(uri, cacheKey, dataSource, allocator, 10485760, sourceListener, new Extractor[] { mp4Extractor });

                    // start extractor sample source
                    extractorSampleSource.o();
                    // The new reader is referenced via o(), published in reader, and then given
                    // seekPositionUs, so the delegating methods can use it immediately.
                    reader = extractorSampleSource;
                    extractorSampleSource.k(seekPositionUs);

                    // Blocks this callback for up to 2000 ms unless dataSource.rewindPending is
                    // already set. An interrupt just ends the wait early.
                    synchronized (dataSource) {
                        if (!dataSource.rewindPending) {
                            try {
                                dataSource.wait(2000);
                            } catch (InterruptedException e) {
                                // no-op
                            }
                        }
                    }

                    break;
                }
                case FormatSniffer.FORMAT_M3U: {
                    dataSource.rewind();

                    // create hls sample source
                    MMAllocator allocator = new MMAllocator();
                    DefaultLoadControl loadControl = new DefaultLoadControl(allocator);
                    MMDefaultFormatVariantsSelector formatEvaluator = new MMDefaultFormatVariantsSelector();

                    // Fragments cached under a non-empty cacheKey are removed before the HLS
                    // source is built. With no cache or an empty key, nothing is removed.
                    if (cache != null) {
                        if (!TextUtils.isEmpty(cacheKey)) {
                            cache.removeAllFragments(cacheKey);
                        }
                    }

                    MMHlsSampleSource hlsSource = new MMHlsSampleSource(context, uri, dataSource, looper, loadControl, bandwidthMeter, formatEvaluator);

                    // start hls sample source
                    hlsSource.o();
                    reader = hlsSource;
                    hlsSource.k(seekPositionUs);

                    synchronized (dataSource) {
                        if (!dataSource.rewindPending) {
                            try {
                                dataSource.wait(2000);
                            } catch (InterruptedException e) {
                                // no-op
                            }
                        }
                    }

                    break;
                }
                default: {
                    // Any other format leaves reader null and stores the error, so k() keeps
                    // returning false and maybeThrowError() throws it.
                    error = new MMUnknowFormatException("Not supported format. In MMAdaptiveSampleSource.");
                    break;
                }
            }

            // Cleared in every outcome. With reader or error now set, k() does not start another
            // sniff.
            sniffer = null;
        }

        @Override
        public void l(com.google.android.exoplayer.upstream.Loader.Loadable loadable, IOException e) {
            try {
                dataSource.close();
            } catch (IOException e1) {
                // no-op
            }

            sniffer = null;
            // Storing the load error makes later k() calls return false and maybeThrowError()
            // throw it.
            error = e;
        }
    }

    /**
     * Reads the stream one byte at a time and compares each byte with "#EXTM3U". The first
     * mismatch means MP4 and a full match means M3U. Any read failure sets FORMAT_UNKNOWN and
     * rethrows.
     */
    public static class FormatSniffer implements Loader.Loadable {
        private final static int FORMAT_UNKNOWN = 0;
        private final static int FORMAT_MP4 = 1;
        private final static int FORMAT_M3U = 2;

        public final static char[] EXTM3U_SGINATURE = new char[] { '#', 'E', 'X', 'T', 'M', '3', 'U' };

        public final Uri uri;
        /**
         * k() fills this with cacheKey. It goes into the same DataSpec slot that MMCacheDataSource
         * reads back as key.
         */
        public final String userAgent;
        public final MMOnceRewindableDataSource dataSource;

        /**
         * Checked by load() while holding the dataSource lock. It is set by release() under that
         * lock and by cancelLoad() without it; volatile makes the unlocked write visible.
         */
        public volatile boolean cancelled;
        public int format;

        public FormatSniffer(Uri uri, String userAgent, MMOnceRewindableDataSource dataSource) {
            this.uri = uri;
            this.userAgent = userAgent;
            this.dataSource = dataSource;
        }

        @Override
        public boolean a() {
            return cancelled;
        }

        @Override
        public void cancelLoad() {
            this.cancelled = true;
        }

        @Override
        public void load() throws IOException, InterruptedException {
            byte[] buffer = new byte[1];

            try {
                synchronized (dataSource) {
                    if (cancelled) {
                        return;
                    }

                    // Opens from position 0 with unbounded length (-1), but only if the sniffer
                    // has not been cancelled.
                    dataSource.a(new DataSpec(uri, 0, 0, -1, userAgent, 0));
                }

                // i. checking m3u format
                for (int pos = 0; pos < EXTM3U_SGINATURE.length; pos++) {
                    synchronized (dataSource) {
                        if (cancelled) {
                            return;
                        }

                        int bytesRead = dataSource.read(buffer, 0, 1);
                        // A stream shorter than the 7-character signature, such as one of 3 bytes,
                        // fails as EOF, and the catch turns that into FORMAT_UNKNOWN.
                        if (bytesRead != 1) {
                            throw new EOFException("Can not read from data source for format sniffing.");
                        }
                    }

                    // 하나라도 다를 경우 mp4 로
                    if (EXTM3U_SGINATURE[pos] != buffer[0]) {
                        // For example, a stream starting with "#EXTINF" differs at position 4 ('I'
                        // against 'M'), so it is classed as MP4 after five bytes.
                        this.format = FORMAT_MP4;
                        return;
                    }
                }

                // All 7 bytes matched "#EXTM3U".
                this.format = FORMAT_M3U;
            }
            catch (IOException e) {
                // The format is marked unknown before the exception is rethrown to the Loader.
                this.format = FORMAT_UNKNOWN;
                throw e;
            }
        }
    }
}
