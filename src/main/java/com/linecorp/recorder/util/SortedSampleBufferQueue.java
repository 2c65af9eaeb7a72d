/*
 * Holds sample holders in a priority queue ordered by presentationTimeUs, earliest first,
 * alongside maxBytes and a totalBytes counter that this class never updates itself.
 */
package com.linecorp.recorder.util;

import java.util.Comparator;
import java.util.PriorityQueue;

public class SortedSampleBufferQueue {
    /**
     * A holder's info must not change while it is queued, since heap placement is decided from
     * presentationTimeUs when it is inserted; equal timestamps come out in no fixed order.
     */
    public final PriorityQueue<SampleBufferHolder> holders = new PriorityQueue<SampleBufferHolder>(100, new SampleBufferComparator());

    public final long maxBytes;
    public long totalBytes;

    public SortedSampleBufferQueue(final long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public static class SampleBufferComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            SampleBufferHolder o1SampleBuffer = (SampleBufferHolder)o1;
            SampleBufferHolder o2SampleBuffer = (SampleBufferHolder)o2;

            long o1Time = o1SampleBuffer.info.presentationTimeUs;
            long o2Time = o2SampleBuffer.info.presentationTimeUs;

            if (o1Time < o2Time) {
                return -1;
            } else if (o1Time > o2Time) {
                return 1;
            }

            return 0;
        }
    }
}
