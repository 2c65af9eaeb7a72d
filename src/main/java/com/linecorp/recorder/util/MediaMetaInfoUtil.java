/*
 * Picks a start time near startTimeUs that matches a track's first sample after seeking, using two
 * passes over a MediaExtractor with every track selected. The first pass seeks to startTimeUs,
 * records each track's first sample time via collectFirstSampleTimes, and takes the one nearest
 * the request with findClosestTime. The second pass reopens the source, seeks to that time in the
 * opposite direction, and again takes the nearest first sample. Each extractor is released in a
 * finally block even when a step throws.
 */
package com.linecorp.recorder.util;

import android.media.MediaExtractor;

public class MediaMetaInfoUtil {
    /**
     * Returns the non-null entry with the smallest absolute distance to keySeekTimeUs, and ties
     * keep the earlier entry. An empty or all-null array gives null. Example: {1000, null, 3000}
     * with key 2600 gives diffs 1600 and 400, so the result is 3000.
     */
    public static Long findClosestTime(final Long[] times, final long keySeekTimeUs) {
        Long closest = null;
        long min = Long.MAX_VALUE;
        for (int index = 0; index < times.length; index++) {
            if (times[index] == null) {
                continue;
            }

            long diff = Math.abs(keySeekTimeUs - times[index]);
            if (diff < min) {
                min = diff;
                closest = times[index];
            }
        }

        return closest;
    }

    /**
     * Walks samples in stream order and stores each track's first sample time at its track index,
     * until every slot is filled or no samples remain. Slots must start null: a pre-filled slot is
     * never counted, so the loop would then run to the end of the stream. The extractor is left
     * advanced.
     */
    public static void collectFirstSampleTimes(final MediaExtractor extractor, final Long[] firstSampleTimes) {
        int collectedCount = 0;

        while (true) {
            int trackIndex = extractor.getSampleTrackIndex();
            if (trackIndex < 0) {
                break;
            }

            if (firstSampleTimes[trackIndex] == null) {
                ++collectedCount;
                firstSampleTimes[trackIndex] = extractor.getSampleTime();
            }

            if (collectedCount == firstSampleTimes.length) {
                break;
            }

            extractor.advance();
        }
    }

    public static long findStartTime(int seekMode, long startTimeUs, String mediaUri) throws Exception {
        Long[] firstSampleTimes = null;
        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(mediaUri);
            int trackCount = extractor.getTrackCount();
            if (trackCount <= 0) {
                throw new Exception("Not available tracks.");
            }

            firstSampleTimes = new Long[trackCount];
            for (int index = 0; index < trackCount; index++) {
                extractor.selectTrack(index);
            }

            extractor.seekTo(startTimeUs, seekMode);
            collectFirstSampleTimes(extractor, firstSampleTimes);
        } finally {
            extractor.release();
        }

        // Entries stay null for tracks with no sample after the seek; if every entry is null the
        // method throws.
        Long requestingTimeUs = findClosestTime(firstSampleTimes, startTimeUs);

        if (requestingTimeUs == null) {
            throw new Exception("Not found reasonable start time.");
        }

        extractor = new MediaExtractor();
        firstSampleTimes = null;
        try {
            extractor.setDataSource(mediaUri);
            int trackCount = extractor.getTrackCount();

            firstSampleTimes = new Long[trackCount];
            for (int index = 0; index < trackCount; index++) {
                extractor.selectTrack(index);
            }

            int seekMode2 = seekMode;
            // Reverses the first pass's direction so the second seek searches the other side of
            // requestingTimeUs. For closest-sync, it seeks forward when the first result landed
            // before startTimeUs and backward otherwise.
            switch (seekMode2) {
                case MediaExtractor.SEEK_TO_PREVIOUS_SYNC: {
                    seekMode2 = MediaExtractor.SEEK_TO_NEXT_SYNC;
                } break;
                case MediaExtractor.SEEK_TO_NEXT_SYNC: {
                    seekMode2 = MediaExtractor.SEEK_TO_PREVIOUS_SYNC;
                } break;
                case MediaExtractor.SEEK_TO_CLOSEST_SYNC: {
                    if (requestingTimeUs < startTimeUs) {
                        seekMode2 = MediaExtractor.SEEK_TO_NEXT_SYNC;
                    } else {
                        seekMode2 = MediaExtractor.SEEK_TO_PREVIOUS_SYNC;
                    }
                } break;
            }

            extractor.seekTo(requestingTimeUs, seekMode2);
            collectFirstSampleTimes(extractor, firstSampleTimes);
        } finally {
            extractor.release();
        }

        // The final answer is nearest to requestingTimeUs, not to the original startTimeUs.
        Long finalStartTimeUs = findClosestTime(firstSampleTimes, requestingTimeUs);
        if (finalStartTimeUs == null) {
            throw new Exception("Not found reasonable start time.");
        } else {
            return finalStartTimeUs;
        }
    }
}
