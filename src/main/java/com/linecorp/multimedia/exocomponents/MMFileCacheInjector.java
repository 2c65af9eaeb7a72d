/*
 * Warms a media file cache in the background by running an MP4 extractor over a cache-backed data
 * source and discarding everything it extracts. For each cache key, preCache builds a transfer
 * listener that enforces request, byte and connection limits, a data source from MMConfig, and an
 * ExtractorHolder whose output is an EmptyExtractorOutput. It then queues an ExtractingRunnable on
 * a three-thread pool. activeExtractions maps cache keys to queued or running tasks; it is guarded
 * by locking the map itself, and each task removes its own entry when it ends. Extraction stops at
 * end of input, on a failure, or when an EmptyTrackOutput limit throws.
 */
package com.linecorp.multimedia.exocomponents;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.drm.DrmInitData;
import com.google.android.exoplayer.extractor.DefaultExtractorInput;
import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.ExtractorInput;
import com.google.android.exoplayer.extractor.ExtractorOutput;
import com.google.android.exoplayer.extractor.PositionHolder;
import com.google.android.exoplayer.extractor.SeekMap;
import com.google.android.exoplayer.extractor.TrackOutput;
import com.google.android.exoplayer.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.TransferListener;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.util.MimeTypes;
import com.google.android.exoplayer.util.ParsableByteArray;
import com.linecorp.multimedia.MMConfig;

import java.io.EOFException;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MMFileCacheInjector {

    public final Context appContext;

    public final String cacheDirectory;
    public final MMFileCache fileCache;

    /**
     * Null when MMConfig supplies no file cache; preCache touches it only after checking
     * fileCache.
     */
    public final ExecutorService executor;

    public final HashMap<String, ExtractingRunnable> activeExtractions = new HashMap<>();

    public MMFileCacheInjector(Context context) {
        appContext = context.getApplicationContext();

        cacheDirectory = MMConfig.getCacheDirectory(context);
        fileCache = MMConfig.getFileCache(context);

        if (fileCache != null) {
            ThreadPoolExecutor threadPool;
            synchronized (MMConfig.class) {
                MMConfig.initThreadPool();
                synchronized (MMConfig.ThreadPoolSupplier.class) {
                    // Three core and three maximum threads with an unbounded queue, so at most
                    // three extractions run at once and further submissions wait instead of being
                    // rejected.
                    threadPool = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
                }
            }
            executor = threadPool;
        } else {
            executor = null;
        }
    }

    /**
     * Does nothing without a file cache or when the key already has cached fragments. Any
     * exception during setup, including the rate-limit RuntimeException from the listener
     * constructor, is swallowed and nothing is queued.
     */
    public final void preCache(Uri uri, String key) {
        synchronized (activeExtractions) {
            if (fileCache != null) {
                try {
                    String extractorKey = MMConfig.makeCacheKey(key);
                    if (!fileCache.hasFragments(extractorKey)) {
                        PreCacheNetworkTransferListener transferListener = new PreCacheNetworkTransferListener(extractorKey);
                        UriDataSource dataSource = MMConfig.createDataSource(appContext, fileCache, null, false, transferListener, null);

                        Mp4Extractor m4aExtractor = new Mp4Extractor();

                        EmptyExtractorOutput dummyOutput = new EmptyExtractorOutput();

                        ExtractorHolder extractorHolder = new ExtractorHolder(new Extractor[] {m4aExtractor}, dummyOutput);

                        ExtractingRunnable extractingRunnable = new ExtractingRunnable(uri, extractorKey, dataSource, extractorHolder);
                        executor.submit(extractingRunnable);

                        // The put follows submit but happens while the map is still locked, and
                        // run locks the same map to remove the entry, so a task that finishes at
                        // once cannot remove its entry before it is added.
                        activeExtractions.put(extractorKey, extractingRunnable);
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        if (executor != null) {
            executor.shutdown();
        }

        super.finalize();
    }

    public class ExtractingRunnable implements Runnable {
        public final Uri uri;
        /**
         * Used both as the DataSpec key when opening the source and as this task's key in
         * activeExtractions.
         */
        public final String cacheKey;

        public final DataSource dataSource;
        public final ExtractorHolder extractorHolder;

        /**
         * Byte offset for the next open of the data source; it starts at 0, keeps the value g
         * wrote when g returns 1, and otherwise is taken from input.d after a pass.
         */
        public final PositionHolder position;

        /**
         * Makes extractor.a() run only on the first pass, not again when the source is reopened
         * after a seek.
         */
        public boolean needsInit;

        public ExtractingRunnable(Uri uri, String cacheKey, DataSource dataSource, ExtractorHolder extractorHolder) {
            this.uri = uri;
            this.dataSource = dataSource;
            this.extractorHolder = extractorHolder;
            this.cacheKey = cacheKey;

            position = new PositionHolder();
            position.a = 0;
            needsInit = true;
        }

        /**
         * Each outer pass opens the data source at the current position with unbounded length,
         * picks the extractor and calls g until it returns non-zero. A result of 1 is reset to 0
         * in the finally block, so the loop reopens at the position g stored. Any other result
         * ends the loop. An exception still runs the finally block, closing the source, and then
         * propagates to run.
         */
        public final void extract() throws IOException, InterruptedException {
            // 0: continue reading, 1: seek requested
            int result = 0;
            while (result == 0) {
                DefaultExtractorInput input = null;
                try {
                    long position = this.position.a;
                    // Unless dataSource.a returns -1, its value is made absolute, e.g. position
                    // 1000 and 500 give 1500.
                    long length = dataSource.a(new DataSpec(uri, position, -1L, cacheKey));
                    if (length != -1L) {
                        length += position;
                    }
                    input = new DefaultExtractorInput(dataSource, position, length);
                    // After the first pass this returns the already chosen extractor without
                    // looking at the new input.
                    Extractor extractor = extractorHolder.selectExtractor(input);
                    if (needsInit) {
                        extractor.a();
                        needsInit = false;
                    }
                    while (result == 0) {
                        result = extractor.g(input, this.position);
                    }
                } catch (Exception e) {
                    synchronized (MMConfig.class) {
                    }
                    throw e;
                } finally {
                    if (result == 1) {
                        result = 0;
                    } else if (input != null) {
                        position.a = input.d;
                    }
                    dataSource.close();
                }
            }
        }

        @Override
        public final void run() {
            try {
                extract();
            } catch (Exception e) {
                new RuntimeException(e);
            } finally {
                synchronized (activeExtractions) {
                    activeExtractions.remove(cacheKey);
                }
            }
        }
    }

    /**
     * Remembers the first extractor that accepts the input, so later passes reuse it.
     */
    public static final class ExtractorHolder {
        public final Extractor[] extractors;
        public final ExtractorOutput output;
        public Extractor matchedExtractor;

        public ExtractorHolder(Extractor[] extractors, ExtractorOutput output) {
            this.extractors = extractors;
            this.output = output;
        }

        /**
         * Tries each extractor in array order; an EOFException counts as a non-match, and input.f
         * is set back to 0 after every attempt, matched or not. The first match is kept, given the
         * output through f(output) once, and returned. With no match an IOException is thrown,
         * which ends the extraction.
         */
        public final Extractor selectExtractor(ExtractorInput input) throws IOException, InterruptedException {
            if (matchedExtractor != null) {
                return matchedExtractor;
            }

            for (Extractor extractor : extractors) {
                boolean extractorSniffed = false;
                try {
                    extractorSniffed = extractor.e(input);
                } catch (EOFException ignored) {
                }

                if (extractorSniffed) {
                    ((DefaultExtractorInput) input).f = 0;
                    matchedExtractor = extractor;
                    break;
                }

                ((DefaultExtractorInput) input).f = 0;
            }

            if (matchedExtractor == null) {
                throw new IOException("Not matched extractor.");
            }

            matchedExtractor.f(output);

            return matchedExtractor;
        }
    }

    /**
     * Hands each track a new EmptyTrackOutput, but all of them share one PositionHolder, so the
     * byte count adds up across tracks. The seek map, DRM data and the e() callback are ignored.
     */
    public static final class EmptyExtractorOutput implements ExtractorOutput {

        public final PositionHolder positionHolder = new PositionHolder();
        public final long maxBytes;
        public final long maxDurationMs;

        public EmptyExtractorOutput() {
            maxBytes = Long.MAX_VALUE;
            // 5 * 1000 = 5000 ms, compared with the last sample timestamp; with maxBytes at
            // Long.MAX_VALUE the byte limit cannot realistically trip.
            maxDurationMs = 5 * 1000;
        }

        @Override
        public final TrackOutput n(int trackId) {
            return new EmptyTrackOutput(positionHolder, maxBytes, maxDurationMs);
        }

        @Override
        public final void e() {
        }

        @Override
        public final void p(SeekMap seekMap) {
        }

        @Override
        public final void l(DrmInitData drmInitData) {
        }
    }

    public static final class EmptyTrackOutput implements TrackOutput {

        public final long maxBytes;
        public final long maxDurationMs;

        /**
         * Set from MimeTypes.d(format.a) when the track format arrives; while false, checkLimits
         * never throws.
         */
        public boolean limitEnabled;
        public PositionHolder positionHolder;
        public long lastTimestampUs = 0;

        public EmptyTrackOutput(PositionHolder positionHolder, long maxBytes, long maxDurationMs) {
            this.positionHolder = positionHolder;
            this.maxBytes = maxBytes;
            this.maxDurationMs = maxDurationMs;
        }

        /**
         * Called only from d, so bytes counted in b and a timestamp stored by a are checked at the
         * next d call. The InterruptedException passes out through extractor.g and extract, ending
         * the task. Integer division turns microseconds into milliseconds: 5,000,999 us gives 5000
         * ms and passes, while 5,001,000 us gives 5001 and throws.
         */
        public final void checkLimits() throws InterruptedException {
            if (!limitEnabled) {
                return;
            }

            if (positionHolder.a > maxBytes) {
                throw new InterruptedException("Over limit bytes");
            }

            if (lastTimestampUs / 1000 > maxDurationMs) {
                throw new InterruptedException("Over limit duration");
            }
        }

        @Override
        public final int d(ExtractorInput extractorInput, int length, boolean allowEndOfInput) throws IOException, InterruptedException {
            // The length is counted before the check and before the input call, so it stays in the
            // total even when a limit throws or an EOFException makes this return -1.
            positionHolder.a += length;
            try {
                checkLimits();
                ((DefaultExtractorInput) extractorInput).f(length);
                return length;
            } catch (EOFException e) {
                return -1;
            }
        }

        /**
         * Adds the sample bytes to the shared total without checking limits.
         */
        @Override
        public final void b(ParsableByteArray data, int length) {
            data.n(length);
            positionHolder.a += length;
        }

        @Override
        public final void c(MediaFormat format) {
            limitEnabled = MimeTypes.d(format.a);
        }

        @Override
        public final void a(long timestampUs, int flags, int size, int offset, byte[] encryptionKey) {
            // Only the timestamp is kept, for the duration limit.
            lastTimestampUs = timestampUs;
        }
    }

    /**
     * Limits a single preCache request: more than 100 connection callbacks or more than 100 MiB
     * transferred make a callback throw a RuntimeException. The constructor also limits how often
     * a key is requested, using static state shared by all instances.
     */
    public static final class PreCacheNetworkTransferListener implements TransferListener {

        public static HashMap<String, Integer> requestCounts = new HashMap<>();
        public static long windowStartMillis = 0;

        public int connectionCount = 0;
        public long bytesTransferred = 0;

        /**
         * Trace: a key seen for the first time is stored with 0 and the window restarts now.
         * Within the hour each repeat adds 1, so the 52nd construction reaches 51 and throws, and
         * later ones keep throwing because the count is not stored. When a repeat comes more than
         * an hour after the window start, it clears every count without being counted. A new key
         * also moves the window start for all keys.
         */
        public PreCacheNetworkTransferListener(String key) throws Exception {
            long currentTime = System.currentTimeMillis();

            Integer requestCount = requestCounts.get(key);
            if (requestCount == null) {
                windowStartMillis = currentTime;
                requestCounts.put(key, 0);
            } else {
                // 60 * 60 * 1000 = 3,600,000 ms, one hour.
                if ((currentTime - windowStartMillis) > 60 * 60 * 1000) {
                    requestCounts.clear();
                } else {
                    requestCount += 1;
                    if (requestCount > 50) {
                        fail("Too many request per hour.");
                    } else {
                        requestCounts.put(key, requestCount);
                    }
                }
            }
        }

        @Override
        public final void a() {
        }

        @Override
        public final void b(int bytes) {
            bytesTransferred += bytes;
            // 100 * 1024 * 1024 = 104,857,600 bytes, summed over this listener's lifetime.
            if (bytesTransferred > 100 * 1024 * 1024) {
                fail("Too many byte transfered.");
            }
        }

        @Override
        public final void c() {
            connectionCount += 1;
            // The 101st call throws.
            if (connectionCount > 100) {
                fail("Too many connection opened.");
            }
        }

        /**
         * Always throws, so the caller's code after the call is skipped.
         */
        public final void fail(String message) {
            RuntimeException exception = new RuntimeException(message);
            synchronized (MMConfig.class) {
            }
            throw exception;
        }
    }

}
