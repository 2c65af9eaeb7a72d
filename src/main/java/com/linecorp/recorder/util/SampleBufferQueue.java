/*
 * FIFO of sample holders that keeps totalBytes as the sum of the queued buffers' capacities, not
 * their filled sizes; maxBytes, 5 × 1024 × 1024 by default, is only stored here.
 */
package com.linecorp.recorder.util;

import java.util.LinkedList;

// what if 0 byte sample?
public class SampleBufferQueue {
    public final long maxBytes;
    public long totalBytes;

    public final LinkedList<SampleBufferHolder> holders;

    public SampleBufferQueue() {
        this(5 * 1024 * 1024);
    }

    public SampleBufferQueue(final long maxBytes) {
        this.holders = new LinkedList<SampleBufferHolder>();
        this.maxBytes = maxBytes;
    }

    public final void add(SampleBufferHolder holder) {
        holders.add(holder);
        totalBytes += holder.buffer.capacity();
    }

    /**
     * An empty queue returns null and leaves totalBytes unchanged.
     */
    public final SampleBufferHolder poll() {
        SampleBufferHolder holder = holders.poll();

        if (holder == null) {
            return null;
        }

        totalBytes -= holder.buffer.capacity();
        return holder;
    }
}
