/*
 * Owns an MPEG-4 MediaMuxer writing to outPath, together with a SampleBufferQueueForMuxer sized
 * for trackCount tracks. It also keeps maps from track keys to muxer track indexes and per-track
 * end-of-stream flags. reset ends a session: when finishing is set, it flushes the queued samples
 * and writes an end-of-stream sample to every muxer track not yet marked ended. It then releases
 * the muxer and empties the per-track queues.
 */
package com.linecorp.recorder.util;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.util.SparseArray;

import com.linecorp.recorder.core.tracks.BaseMediaTrack;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class MuxerHelper {
    public final int trackCount;
    public final MediaMuxer muxer;

    public final SampleBufferQueueForMuxer bufferQueue;

    public final ArrayList<Integer> trackIndexes = new ArrayList<Integer>();
    public final SparseArray<Integer> trackIndexMap = new SparseArray<Integer>();
    /**
     * Keyed by muxer track index; a missing entry counts as not ended.
     */
    public final SparseArray<Boolean> trackEosFlags = new SparseArray<Boolean>();
    public final HashMap<BaseMediaTrack, Long> trackStates = new HashMap<BaseMediaTrack, Long>();

    public boolean finishing;
    public long limit = Long.MAX_VALUE;
    public boolean started = false;

    public MuxerHelper(final long maxBytesPerTrack, final long maxDeltaTimeUs, final long limit, final String outPath, final int trackCount) throws IOException {
        muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        this.trackCount = trackCount;

        bufferQueue = new SampleBufferQueueForMuxer(trackCount, maxBytesPerTrack, maxDeltaTimeUs);

        this.limit = limit;
    }

    public final void reset() {
        if (finishing)  {
            bufferQueue.flushSamples(muxer, true);

            // One-byte direct buffer shared by every end-of-stream write; the info size is 0, so
            // no payload is written.
            ByteBuffer eosBuffer = ByteBuffer.allocateDirect(1);
            for (Integer muxerTrackIndex : trackIndexes) {
                Boolean trackEos = trackEosFlags.get(muxerTrackIndex);
                if (trackEos == null || trackEos == false) {
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    info.set(0, 0, 0,  MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    muxer.writeSampleData(muxerTrackIndex, eosBuffer, info);
                }
            }
        }

        // Released whether or not finishing was set; the muxer field is final, so this helper
        // cannot mux again after reset.
        muxer.release();

        bufferQueue.setSampleCount(0);
        for (int index = 0; index < bufferQueue.getTrackCount(); index++) {
            SortedSampleBufferQueue trackQueue = bufferQueue.getQueues()[index];
            trackQueue.holders.clear();
            trackQueue.totalBytes = 0L;
        }

        trackIndexMap.clear();
        finishing = false;
    }
}
