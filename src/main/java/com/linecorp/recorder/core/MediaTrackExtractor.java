/*
 * Reads a media file's metadata and feeds its compressed samples, one sample at a time, to
 * caller-supplied MediaTrack consumers. The work runs on a private worker thread driven by
 * ExtractorHandler: metadata and bitrate estimation, then track formats, then track selection and
 * seeking, then teardown. At each step the worker posts a message to OutgoingEventHandler, which
 * calls the listener on the constructing thread's looper. Sample delivery is pulled by the tracks
 * through InternalInputBufferListener. A MediaExtractor yields samples of all tracks interleaved,
 * so samples meant for other tracks are parked in per-track queues. All steps share one
 * InternalExtractingInfo, and fail() ends the run.
 */
package com.linecorp.recorder.core;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.linecorp.recorder.TrimRange;
import com.linecorp.recorder.core.tracks.BaseMediaTrack;
import com.linecorp.recorder.util.MediaMetaInfo;
import com.linecorp.recorder.util.MediaMetaInfoUtil;
import com.linecorp.recorder.util.SampleBufferHolder;
import com.linecorp.recorder.util.SampleBufferPool;
import com.linecorp.recorder.util.SampleBufferQueue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Runs at most one extraction at a time; extractingInfo is non-null only while a run is active,
 * and it is guarded by this object's monitor.
 */
public class MediaTrackExtractor {

    /**
     * Delivers listener callbacks on the looper of the thread that built this object, or on the
     * main looper if that thread has none.
     */
    public final OutgoingEventHandler outgoingHandler;
    /**
     * Supplies holders for samples that are read ahead for another track, and takes them back when
     * they are recycled.
     */
    public final SampleBufferPool bufferPool;
    /**
     * Worker-thread handler; it is assigned on the worker thread before the constructor returns.
     */
    public ExtractorHandler handler;
    /**
     * The active run, or null when idle; fail() clears it, so messages that still carry an old
     * info object are ignored by the checks against it.
     */
    public InternalExtractingInfo extractingInfo;

    public MediaTrackExtractor() {
        // Callbacks go to whichever thread constructs the extractor, so construct it on the thread
        // that should receive them.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        this.outgoingHandler = new OutgoingEventHandler(this, looper);
        this.bufferPool = new SampleBufferPool();

        // The constructor blocks on this variable until the worker thread has created its handler,
        // so start() can post to handler right away.
        final ConditionVariable variable = new ConditionVariable();
        synchronized (this) {
            final MediaTrackExtractor extractor = this;
            final OutgoingEventHandler finalOutgoingHandler = outgoingHandler;
            // The worker thread owns its own Looper; every ExtractorHandler message and every
            // track input callback registered with getLooper() runs here.
            new Thread("MediaTrackExtractor") {
                @Override
                public final void run() {
                    Looper.prepare();
                    Looper looper = Looper.myLooper();
                    extractor.handler = new ExtractorHandler(extractor, looper, finalOutgoingHandler);
                    variable.open();
                    Looper.loop();
                }
            }.start();
        }
        variable.block();
    }

    /**
     * Callbacks run on the outgoing looper in this order: onReady, then createTracks, then
     * onCompleted, with onError if the run fails.
     */
    public interface OnExtractListener {

        /**
         * Times are in microseconds and already reflect the trim range, after the start has been
         * snapped by findStartTime.
         */
        void onReady(String path, MediaMetaInfo metaInfo, long startTimeUs, long endTimeUs);

        /**
         * The returned array is indexed like formats; a null entry leaves that track unselected,
         * and a null array is treated as empty.
         */
        MediaTrack[] createTracks(MediaTrackFormat[] formats);

        /**
         * Receives the playable length in microseconds, i.e. the trimmed end clamped to the file
         * duration, minus the start.
         */
        void onCompleted(long durationUs);

        void onError(Exception error);
    }

    /**
     * Per-run state, written by the worker thread and by the outgoing handler; each message passes
     * the same instance along.
     */
    public static class InternalExtractingInfo {
        public final String path;
        public final TrimRange trimRange;
        public final OnExtractListener listener;

        /**
         * Set on the worker before Ready is posted.
         */
        public MediaMetaInfo metaInfo;
        public MediaTrackFormat[] formats;
        /**
         * Both start with the trim range values, or with zero and Long.MAX_VALUE when there is no
         * trim; the worker then adjusts them.
         */
        public long startTimeUs;
        public long endTimeUs;

        public MediaExtractor extractor;
        /**
         * Timestamp of the first sample read in a trimmed run; readSample subtracts it so output
         * timestamps start at zero.
         */
        public long firstSampleTime;
        /**
         * Indices of tracks that have been given end-of-stream; the run finishes once this set's
         * size reaches addedTrackCount.
         */
        public final HashSet<Integer> finishedTracks = new HashSet<>();
        /**
         * True from the start when there is no trim, so firstSampleTime stays 0 and timestamps
         * pass through unchanged.
         */
        public boolean startTimeSet;
        public MediaTrack[] tracks;
        public SampleBufferQueue[] queues;
        /**
         * Number of non-null entries in tracks, counted while tracks are selected.
         */
        public int addedTrackCount;
        /**
         * Null on a normal finish; fail(null) marks completion rather than an error.
         */
        public Exception error;

        public InternalExtractingInfo(String path, TrimRange trimRange, OnExtractListener listener) {
            this.path = path;
            this.trimRange = trimRange;
            this.listener = listener;
            startTimeSet = (trimRange == null);
            firstSampleTime = 0;
            endTimeUs = (trimRange != null) ? trimRange.getEndTimeUs() : Long.MAX_VALUE;
            startTimeUs = (trimRange != null) ? trimRange.getStartTimeUs() : 0;
        }
    }

    /**
     * Converts worker messages into listener calls on the caller-side looper.
     */
    public static class OutgoingEventHandler extends Handler {
        public final MediaTrackExtractor extractor;

        public OutgoingEventHandler(MediaTrackExtractor extractor, Looper looper) {
            super(looper);
            this.extractor = extractor;
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message carries the shared InternalExtractingInfo in obj.
            InternalExtractingInfo info = (InternalExtractingInfo) msg.obj;
            OnExtractListener listener = info.listener;
            if (listener == null) {
                // No listener to notify.
                return;
            }
            switch (msg.what) {
                case 0: // Ready
                    listener.onReady(info.path, info.metaInfo, info.startTimeUs, info.endTimeUs);
                    break;
                case 1: // Create tracks
                    // createTracks runs while holding the extractor's monitor, so a concurrent
                    // start() or fail() waits for it; the identity check drops a run that fail()
                    // has already cleared.
                    synchronized (extractor) {
                        if (extractor.extractingInfo == info) {
                            info.tracks = listener.createTracks(info.formats);
                            // An empty array makes the worker find zero added tracks and fail with
                            // the nothing-to-extract error.
                            if (info.tracks == null) {
                                info.tracks = new MediaTrack[0];
                            }
                            synchronized (extractor) {
                                ExtractorHandler handler = extractor.handler;
                                // The re-entrant inner lock repeats the check before handing the
                                // tracks back to the worker as message 1.
                                if (handler != null && extractor.extractingInfo == info) {
                                    handler.sendMessage(handler.obtainMessage(1, info));
                                }
                            }
                        }
                    }
                    break;
                case 2: // Extraction started
                    synchronized (extractor) {
                        if (extractor.extractingInfo == info) {
                            // Here metaInfo.duration is in milliseconds, hence the multiplication
                            // by 1000. Example: a 10,000 ms file trimmed from 2,000,000 to
                            // 5,000,000 µs gives min(5,000,000, 10,000,000) − 2,000,000 =
                            // 3,000,000 µs; with no trim it gives 10,000,000 µs.
                            long realEndTimeUs = Math.min(info.endTimeUs, info.metaInfo.duration * 1000L);
                            listener.onCompleted((realEndTimeUs - info.startTimeUs));
                        }
                    }
                    break;
                // Any message code without a case here, such as 3, produces no callback.
                case 4: // Fail
                    listener.onError(info.error);
                    break;
            }
        }
    }

    /**
     * Processes the run's steps on the worker thread: 0 prepares, 1 selects tracks and seeks, 2
     * tears down and reports, and 3 quits the looper and empties the pool.
     */
    public static class ExtractorHandler extends Handler {
        public final MediaTrackExtractor extractor;
        public final OutgoingEventHandler eventHandler;

        public ExtractorHandler(MediaTrackExtractor extractor, Looper looper, OutgoingEventHandler eventHandler) {
            super(looper);
            this.extractor = extractor;
            this.eventHandler = eventHandler;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    InternalExtractingInfo info = (InternalExtractingInfo) msg.obj;
                    String path = info.path;
                    // Each numeric field is parsed in its own try, so one missing or malformed
                    // value leaves that field unset without skipping the rest. A failure outside
                    // those inner blocks ends metadata reading early but still releases the
                    // retriever.
                    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                    MediaMetaInfo metaInfo = new MediaMetaInfo();
                    try {
                        metadataRetriever.setDataSource(path);
                        String hasAudio = metadataRetriever.extractMetadata(16);
                        metaInfo.hasAudio = (hasAudio != null && hasAudio.contains("yes"));
                        String hasVideo = metadataRetriever.extractMetadata(17);
                        metaInfo.hasVideo = (hasVideo != null && hasVideo.contains("yes"));
                        metaInfo.mimeType = metadataRetriever.extractMetadata(12);
                        metaInfo.title = metadataRetriever.extractMetadata(7);
                        metaInfo.album = metadataRetriever.extractMetadata(1);
                        metaInfo.albumArtist = metadataRetriever.extractMetadata(13);
                        metaInfo.artist = metadataRetriever.extractMetadata(2);
                        metaInfo.author = metadataRetriever.extractMetadata(3);
                        metaInfo.writer = metadataRetriever.extractMetadata(11);
                        try {
                            String totalBitRate = metadataRetriever.extractMetadata(20);
                            metaInfo.totalBitRate = Integer.parseInt(totalBitRate);
                        } catch (Exception e) {
                        }
                        metaInfo.cdTrackNumber = metadataRetriever.extractMetadata(0);
                        metaInfo.compilation = metadataRetriever.extractMetadata(15);
                        metaInfo.composer = metadataRetriever.extractMetadata(4);
                        metaInfo.date = metadataRetriever.extractMetadata(5);
                        metaInfo.year = metadataRetriever.extractMetadata(8);
                        metaInfo.discNumber = metadataRetriever.extractMetadata(14);
                        try {
                            String duration = metadataRetriever.extractMetadata(9);
                            metaInfo.duration = Long.parseLong(duration);
                        } catch (Exception e) {
                        }
                        metaInfo.genre = metadataRetriever.extractMetadata(6);
                        metaInfo.location = metadataRetriever.extractMetadata(23);
                        metaInfo.numberOfTracks = metadataRetriever.extractMetadata(10);
                        try {
                            String videoWidth = metadataRetriever.extractMetadata(18);
                            metaInfo.videoWidth = Integer.parseInt(videoWidth);
                        } catch (Exception e) {
                        }
                        try {
                            String videoHeight = metadataRetriever.extractMetadata(19);
                            metaInfo.videoHeight = Integer.parseInt(videoHeight);
                        } catch (Exception e) {
                        }
                        try {
                            String videoRotation = metadataRetriever.extractMetadata(24);
                            metaInfo.videoRotation = Integer.parseInt(videoRotation);
                        } catch (Exception e) {
                        }
                        String capturedFps = metadataRetriever.extractMetadata(25);
                        metaInfo.capturedFps = Float.parseFloat(capturedFps);
                    } catch (Exception e) {
                    } finally {
                        try {
                            metadataRetriever.release();
                        } catch (Exception e) {
                        }
                    }
                    // A total bitrate is split between audio and video only when it was parsed.
                    // Files with both kinds estimate audio by sampling, and single-kind files give
                    // the whole total to that kind.
                    if (metaInfo.totalBitRate != null) {
                        if (metaInfo.hasAudio && metaInfo.hasVideo) {
                            // Estimate the audio bitrate by sampling a few audio frames.
                            MediaExtractor me = new MediaExtractor();
                            Integer audioBitrate = null;
                            try {
                                me.setDataSource(path);
                                int trackCount = me.getTrackCount();
                                long commonDuration = 0;
                                boolean audioSelected = false;
                                // The 4 MiB default buffer size and the single pass only apply if
                                // no audio track overrides them.
                                int audioMaxSampleSize = 1024 * 1024 * 4;
                                int limitIteration = 10;
                                for (int i = 0; i < trackCount; i++) {
                                    MediaFormat mf = me.getTrackFormat(i);
                                    String mime = mf.getString(MediaFormat.KEY_MIME);
                                    if (mime != null && mime.startsWith("audio")) {
                                        audioMaxSampleSize = mf.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                                        long trackDuration = mf.getLong(MediaFormat.KEY_DURATION);
                                        // Tracks longer than 3,000,000 µs are sampled at ten
                                        // points spaced a tenth of the duration apart. Shorter
                                        // ones are sampled once, from the start. Example: a
                                        // 10,000,000 µs track seeks to 1 s, 2 s, … after each
                                        // pass.
                                        if (trackDuration > 3000000L) {
                                            commonDuration = trackDuration / 10;
                                        } else {
                                            limitIteration = 1;
                                        }
                                        me.selectTrack(i);
                                        audioSelected = true;
                                    } else {
                                        me.unselectTrack(i);
                                    }
                                }
                                if (audioSelected) {
                                    long totalBits = 0, totalDuration = 0;
                                    ByteBuffer buffer = ByteBuffer.allocateDirect(audioMaxSampleSize);
                                    for (int iteration = 0; iteration < limitIteration; iteration++) {
                                        long sampleTime = me.getSampleTime();
                                        // Each pass reads up to three samples. Duration runs from
                                        // the first sample's timestamp to the timestamp of the
                                        // sample after the last one read, and byte counts come
                                        // from buffer.remaining() after each read.
                                        for (int i = 0; i < 3; i++) {
                                            if (me.getSampleTrackIndex() >= 0) {
                                                me.readSampleData(buffer, 0);
                                                long newSampleTime = me.getSampleTime();
                                                totalBits += buffer.remaining();
                                                me.advance();
                                                totalDuration += (newSampleTime - sampleTime);
                                                sampleTime = newSampleTime;
                                            } else {
                                                break;
                                            }
                                        }
                                        if (me.getSampleTrackIndex() >= 0) {
                                            long lastSampleTime = me.getSampleTime();
                                            totalDuration += (lastSampleTime - sampleTime);
                                        }
                                        // With commonDuration 0, this seek rewinds to the start,
                                        // but only when limitIteration is 1.
                                        me.seekTo(commonDuration * (iteration + 1), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                    }
                                    if (totalDuration > 0 && totalBits > 0) {
                                        // Byte count per microsecond, times 8 for bits, times
                                        // 1,000,000 for per second. Example: 1,200 bytes over
                                        // 75,000 µs gives 0.016 × 8 × 1,000,000 = 128,000 bits/s.
                                        audioBitrate = (int) ((((float) totalBits) / totalDuration) * 8 * 1000000);
                                    }
                                }
                            } catch (Exception e) {
                            } finally {
                                me.release();
                            }
                            if (audioBitrate != null) {
                                metaInfo.audioAvgBitRate = audioBitrate;
                                // The video share is whatever remains of the container total once
                                // the estimated audio rate is subtracted.
                                metaInfo.videoAvgBitRate = metaInfo.totalBitRate - metaInfo.audioAvgBitRate;
                            } else {
                                metaInfo.videoAvgBitRate = metaInfo.totalBitRate;
                            }
                        } else if (metaInfo.hasAudio && !metaInfo.hasVideo) {
                            metaInfo.audioAvgBitRate = metaInfo.totalBitRate;
                        } else if (!metaInfo.hasAudio && metaInfo.hasVideo) {
                            metaInfo.videoAvgBitRate = metaInfo.totalBitRate;
                        }
                    }
                    info.metaInfo = metaInfo;
                    try {
                        if (info.trimRange != null) {
                            // Snaps the requested start to a position chosen by the trim's seek
                            // flag, so the reported start can differ from the requested one.
                            info.startTimeUs = MediaMetaInfoUtil.findStartTime(
                                info.trimRange.toSeekFlag(),
                                info.trimRange.getStartTimeUs(), path
                            );
                        }
                        // Example: a requested end of 1,000,000 µs with a found start of 1,200,000
                        // µs becomes 1,250,000 µs, a 50 ms window.
                        if (info.endTimeUs < info.startTimeUs) {
                            // End time is before the found start time; move it just past the start.
                            info.endTimeUs = info.startTimeUs + 50000L;
                        }
                    } catch (Exception e) {
                    }
                    // Ready is posted before the extractor is opened, so onReady arrives even if
                    // opening later fails.
                    eventHandler.sendMessage(eventHandler.obtainMessage(0, info));
                    try {
                        // This extractor stays open for the whole run and is released only in step
                        // 2.
                        info.extractor = new MediaExtractor();
                        info.extractor.setDataSource(path);
                        int n = info.extractor.getTrackCount();
                        info.formats = new MediaTrackFormat[n];
                        for (int i = 0; i < n; i++) {
                            MediaFormat mf = info.extractor.getTrackFormat(i);
                            MediaTrackFormat.MandatoryValues values = MediaTrackFormat.parseValues(mf);
                            MediaTrackFormat mtf = new MediaTrackFormat(mf, values);
                            // Video tracks take the retriever's rotation when one was parsed,
                            // written into the values used to build the format.
                            if (mtf.isVideo() && info.metaInfo.videoRotation != null) {
                                values.rotation = info.metaInfo.videoRotation;
                            }
                            info.formats[i] = mtf;
                        }
                        // The worker now idles until the outgoing handler returns the listener's
                        // tracks as message 1.
                        eventHandler.sendMessage(eventHandler.obtainMessage(1, info));
                    } catch (IOException e) {
                        // On failure fail() posts teardown, which reports onError through message
                        // 4.
                        extractor.fail(e);
                    }
                    break;
                case 1:
                    info = (InternalExtractingInfo) msg.obj;
                    // Track index i lines up with extractor track i; it assumes tracks has no more
                    // entries than the file has tracks.
                    int n = info.tracks.length;
                    info.queues = new SampleBufferQueue[n];
                    MediaExtractor me = info.extractor;
                    for (int i = 0; i < n; i++) {
                        // Each selected track pulls input on this worker looper through its own
                        // listener and gets an empty queue for read-ahead samples.
                        if (info.tracks[i] != null) {
                            me.selectTrack(i);
                            InternalInputBufferListener listener = new InternalInputBufferListener(extractor, info);
                            info.tracks[i].setInputListener(listener, getLooper());
                            info.queues[i] = new SampleBufferQueue();
                            info.addedTrackCount++;
                        } else {
                            me.unselectTrack(i);
                        }
                    }
                    // Returns without posting message 2, so onCompleted is not sent for this run.
                    if (info.addedTrackCount <= 0) {
                        extractor.fail(new Exception("All tracks are unselected. Nothing to extract."));
                        return;
                    }
                    // Without a trim, reading starts at the file's beginning with no seek.
                    if (info.trimRange != null) {
                        me.seekTo(info.startTimeUs, info.trimRange.toSeekFlag());
                    }
                    // Sample flow starts when the tracks begin calling their input listeners; this
                    // message only drives onCompleted on the caller side.
                    eventHandler.sendMessage(eventHandler.obtainMessage(2, info));
                    break;
                case 2:
                    info = (InternalExtractingInfo) msg.obj;
                    // Teardown tolerates a run that failed before tracks were created.
                    n = (info.tracks != null) ? info.tracks.length : 0;
                    me = info.extractor;
                    // Releasing before the tracks are detached means no track can reach this
                    // extractor afterwards through its listener.
                    if (me != null) {
                        me.release();
                        info.extractor = null;
                    }
                    for (int i = 0; i < n; i++) {
                        if (info.tracks[i] != null) {
                            info.tracks[i].setInputListener(null, null);
                        }
                    }
                    // The run is complete when every added track has been marked finished.
                    boolean complete = (info.addedTrackCount <= info.finishedTracks.size());
                    if (info.error != null) {
                        if (info.error == null) {
                            throw new IllegalStateException("Could not dispatch Fail. Because exception is null.");
                        }
                        // The run had a stored error, so onError is reported.
                        eventHandler.sendMessage(eventHandler.obtainMessage(4, info));
                    } else if (complete) {
                        // Code 3 signals completion to the outgoing handler.
                        eventHandler.sendMessage(eventHandler.obtainMessage(3, info));
                    } else {
                        // A teardown without an error before every track has finished is turned
                        // into a failure.
                        info.error = new Exception("Did not extract completely. Something's wrong.");
                        if (info.error == null) {
                            throw new IllegalStateException("Could not dispatch Fail. Because exception is null.");
                        }
                        eventHandler.sendMessage(eventHandler.obtainMessage(4, info));
                    }
                    break;
                case 3:
                    // Quitting the looper ends the worker thread, so this extractor cannot run
                    // again after this message.
                    getLooper().quit();

                    // Release internal generated samples.
                    SampleBufferPool bufferPool = extractor.bufferPool;
                    bufferPool.directPools.clear();
                    bufferPool.heapPools.clear();
                    bufferPool.pooledBytes = 0L;
                    break;
            }
        }
    }

    /**
     * Serves each selected track's input requests; all calls run on the worker looper, so the
     * shared extractor, queues and finished set are used from one thread.
     */
    public static class InternalInputBufferListener implements MediaTrack.OnInputBufferListener {
        public final MediaTrackExtractor extractor;
        public final InternalExtractingInfo info;

        public InternalInputBufferListener(MediaTrackExtractor extractor, InternalExtractingInfo info) {
            this.extractor = extractor;
            this.info = info;
        }

        @Override
        public final boolean hasPendingBuffer(BaseMediaTrack source) {
            InternalExtractingInfo info = this.info;
            int currentTrackIndex = info.extractor.getSampleTrackIndex();
            // A negative index means the extractor has no more samples.
            if (currentTrackIndex < 0) {
                return true;
            }
            // Finds the source's position in tracks by identity; it stays -1 if the source is not
            // listed.
            int selfTrackIndex = -1;
            for (int i = 0, n = info.tracks.length; i < n; i++) {
                if (info.tracks[i] == source) {
                    selfTrackIndex = i;
                    break;
                }
            }
            if (currentTrackIndex == selfTrackIndex) {
                if (isTrackFinished(selfTrackIndex)) {
                    // Samples of a finished track are skipped so the next track's sample becomes
                    // current, and that track is then released.
                    if (info.addedTrackCount > info.finishedTracks.size()) {
                        // There are tracks which are not finished yet.
                        MediaExtractor mediaExtractor = info.extractor;
                        while (currentTrackIndex == selfTrackIndex) {
                            mediaExtractor.advance();
                            currentTrackIndex = mediaExtractor.getSampleTrackIndex();
                            if (currentTrackIndex < 0) {
                                break;
                            }
                        }
                        if (currentTrackIndex >= 0) {
                            info.tracks[currentTrackIndex].release();
                        }
                    }
                } else {
                    return true;
                }
            } else if (isTrackFinished(currentTrackIndex)) {
                return true;
            } else {
                // not finished yet
                info.tracks[currentTrackIndex].release();
            }
            // Reached in the branches above that hand the turn to another track.
            return false;
        }

        /**
         * Fills one input buffer for source: first from its queue, otherwise by reading forward.
         * Samples met along the way that belong to other tracks are parked in those tracks' queues
         * until this track's own sample or end of input is reached.
         */
        @Override
        public void onInputBuffer(BaseMediaTrack source, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
            SampleBufferPool bufferPool = extractor.bufferPool;
            InternalExtractingInfo info = this.info;
            MediaExtractor mediaExtractor = info.extractor;

            int selfTrackIndex = -1;
            for (int i = 0, n = info.tracks.length; i < n; i++) {
                if (info.tracks[i] == source) {
                    selfTrackIndex = i;
                    break;
                }
            }
            // A finished track only ever receives empty end-of-stream buffers from here on.
            if (isTrackFinished(selfTrackIndex)) {
                // Already finished, Can not extract more.
                signalEndOfStream(buffer, bufferInfo);
                return;
            }
            // Queued samples are delivered before reading on, so each track keeps its sample
            // order.
            SampleBufferHolder holder = info.queues[selfTrackIndex].poll();
            if (holder != null) {
                SampleBufferHolder.transferSample(holder.buffer, holder.info, buffer, bufferInfo);
                bufferPool.recycle(holder);

                // A queued end-of-stream holder finishes the track when it is consumed, not when
                // it was queued.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    markTrackFinished(selfTrackIndex);
                }
                return;
            }
            // Each pass either fills this track's buffer and stops, or parks one foreign sample
            // and advances.
            for (; ; ) {
                int currentTrackIndex = mediaExtractor.getSampleTrackIndex();
                if (currentTrackIndex < 0) {
                    signalEndOfStream(buffer, bufferInfo);
                    markTrackFinished(selfTrackIndex);
                    break;
                } else if (selfTrackIndex == currentTrackIndex) {
                    // False means the sample lies past endTimeUs or could not be read. The buffer
                    // is then overwritten with end-of-stream, and the extractor still advances.
                    if (!readSample(buffer, bufferInfo)) {
                        signalEndOfStream(buffer, bufferInfo);
                        markTrackFinished(selfTrackIndex);
                    }
                    mediaExtractor.advance();
                    break;
                } else {
                    // Sample belongs to another track; queue it for that track.
                    holder = bufferPool.obtain(buffer.capacity(), buffer.isDirect(), buffer.order());
                    // The holder matches this buffer's capacity, directness and byte order so the
                    // sample can later be copied into that track's buffer.
                    boolean read = readSample(holder.buffer, holder.info);
                    if (read) {
                        info.queues[currentTrackIndex].add(holder);
                    } else if (isTrackFinished(currentTrackIndex)) {
                        bufferPool.recycle(holder);
                    } else {
                        // Queues an end-of-stream marker so that track ends the next time it asks
                        // for input.
                        signalEndOfStream(holder.buffer, holder.info);
                        info.queues[currentTrackIndex].add(holder);
                    }
                }
                mediaExtractor.advance();
            }
        }

        @Override
        public final void onError(Exception error) {
            extractor.fail(error);
        }

        public final boolean isTrackFinished(int trackIndex) {
            return info.finishedTracks.contains(trackIndex);
        }

        /**
         * Once all added tracks are finished, fail(null) posts teardown, which reports completion.
         */
        public final void markTrackFinished(int trackIndex) {
            HashSet<Integer> finishedTracks = info.finishedTracks;
            finishedTracks.add(trackIndex);
            if (info.addedTrackCount <= finishedTracks.size()) {
                extractor.fail(null); // All finished
            }
        }

        /**
         * Writes an empty buffer with only the end-of-stream flag set and a timestamp of 0.
         */
        public static void signalEndOfStream(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
            buffer.position(0);
            buffer.limit(0);
            bufferInfo.set(0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }

        /**
         * Copies the extractor's current sample into buffer at its position and fills bufferInfo.
         * It does not advance the extractor.
         */
        public final boolean readSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
            InternalExtractingInfo info = this.info;
            long sampleTimeUs = info.extractor.getSampleTime();
            // Samples after the trim end are rejected. Example: endTimeUs 5,000,000 rejects a
            // sample at 5,010,000.
            if (sampleTimeUs > info.endTimeUs) {
                return false;
            }
            // The first sample read in a trimmed run sets the time base.
            if (!info.startTimeSet) {
                info.startTimeSet = true;
                info.firstSampleTime = sampleTimeUs;
            }
            // Example: with a first sample at 1,980,000 µs, a sample at 2,013,000 µs is output at
            // 33,000 µs.
            sampleTimeUs -= info.firstSampleTime;
            int offset = buffer.position();
            int extractFlags = info.extractor.getSampleFlags();
            int bufferFlags = 0;
            // Only a flag value that equals SAMPLE_FLAG_SYNC maps to BUFFER_FLAG_SYNC_FRAME; any
            // other value leaves the flags at 0.
            if (extractFlags == MediaExtractor.SAMPLE_FLAG_SYNC) {
                bufferFlags = MediaCodec.BUFFER_FLAG_SYNC_FRAME;
            }
            if (extractFlags == MediaExtractor.SAMPLE_FLAG_ENCRYPTED) {
                // Not support encrypted media.
                throw new UnsupportedOperationException("Encrypted sample is not supported yet.");
            }
            // The buffer's position is reset to offset and its limit is set to the sample's end,
            // so the bytes read lie between position and limit.
            int size = info.extractor.readSampleData(buffer, offset);
            buffer.position(offset);
            buffer.limit(offset + size);
            if (size < 0) {
                return false;
            }
            bufferInfo.offset = offset;
            bufferInfo.size = size;
            bufferInfo.flags = bufferFlags;
            bufferInfo.presentationTimeUs = sampleTimeUs;
            return true;
        }
    }

    /**
     * Ends the active run. A null error means normal completion. The call does nothing when no run
     * is active, so repeated calls after the first are ignored.
     */
    public final synchronized void fail(Exception error) {
        if (extractingInfo == null) {
            return;
        }
        InternalExtractingInfo info = this.extractingInfo;
        info.error = error;
        handler.sendMessage(handler.obtainMessage(2, info));
        // Clearing the active run makes the outgoing handler ignore late messages for it and lets
        // start() accept a new run.
        extractingInfo = null;
    }

    /**
     * Begins a run asynchronously: results come back only through listener callbacks on the
     * outgoing looper.
     */
    public final synchronized void start(String filePath, TrimRange trimRange, OnExtractListener listener) {
        // A second start() is rejected until fail() has ended the previous run.
        if (extractingInfo != null) {
            throw new IllegalStateException("Extractor is already started.");
        }
        extractingInfo = new InternalExtractingInfo(filePath, trimRange, listener);
        handler.sendMessage(handler.obtainMessage(0, extractingInfo));
    }
}
