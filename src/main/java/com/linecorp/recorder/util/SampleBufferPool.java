/*
 * Recycles sample buffers by size class. Sizes are grouped into buckets of 256-byte chunks:
 * computeBucket maps a byte count to the base-2 exponent of its chunk count, rounded up. obtain
 * returns a pooled holder from the matching direct or heap bucket, or allocates a new one. recycle
 * clears a holder and puts it back. pooledBytes tracks the capacity idle in both pools, and when
 * recycle pushes it above maxPooledBytes, holders are dropped from the largest buckets until it
 * falls to half the limit.
 */
package com.linecorp.recorder.util;

import android.media.MediaCodec;
import android.util.SparseArray;

import com.linecorp.opengl.math.MathUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.Queue;

public class SampleBufferPool {
    public final int chunkSize = 256;
    public final long maxPooledBytes;
    public long pooledBytes;

    public final SparseArray<Queue<SampleBufferHolder>> directPools = new SparseArray<Queue<SampleBufferHolder>>();
    public final SparseArray<Queue<SampleBufferHolder>> heapPools = new SparseArray<Queue<SampleBufferHolder>>();

    public SampleBufferPool() {
        // Default cap is 5 × 1024 × 1024 = 5,242,880 bytes.
        this(5 * 1024 * 1024);
    }

    public SampleBufferPool(long maxPooledBytes) {
        this.maxPooledBytes = maxPooledBytes;
    }

    /**
     * Returns ceil(log2(ceil(capacity / 256))), and 0 for anything up to 256. Example: 1100 is 5
     * chunks, the highest set bit of 5 gives 2, and 5 is not a power of two, so the bucket is 3.
     * Exactly 1024 is 4 chunks, bucket 2.
     */
    public final int computeBucket(final int capacity) {
        if (capacity <= chunkSize) {
            return 0;
        }

        // ceil
        int num = capacity / chunkSize;
        if ((capacity % chunkSize) != 0) {
            num += 1;
        }

        int i = 0;
        if (num > 0) {
            int x = num;
            // Binary search for the highest set bit of num, leaving i = floor(log2(num)).
            if ((x & 0xFFFF0000) != 0) { x >>= 16; i |= 16; }
            if ((x & 0x0000FF00) != 0) { x >>= 8; i |= 8; }
            if ((x & 0x000000F0) != 0) { x >>= 4; i |= 4; }
            if ((x & 0x0000000C) != 0) { x >>= 2; i |= 2; }
            if ((x & 0x00000002) != 0) { i |= 1; }
        }

        // Rounds up when num is not a power of two; here num is always at least 2, because
        // capacity exceeds 256.
        if (num <= 0 || ((num - 1) & num) != 0) {
            // pow2 이 아니거나 number=0 이면
            i++;
        }

        return i;
    }

    /**
     * Direct and heap buckets are separate, so a heap request never gets a direct buffer. A pooled
     * holder's info was already reset by recycle, so only the byte order is reapplied. A new
     * buffer is sized from the bucket, so its capacity can exceed requestSize; callers should rely
     * on limit or info.size, not capacity.
     */
    public final SampleBufferHolder obtain(int requestSize, boolean allocateDirectBuffer, ByteOrder byteOrder) {
        int bufferIndex = computeBucket(requestSize);
        Queue<SampleBufferHolder> buffers;

        if (allocateDirectBuffer) {
            buffers = directPools.get(bufferIndex);
        } else {
            buffers = heapPools.get(bufferIndex);
        }

        SampleBufferHolder poolHolder = null;
        if (buffers != null) {
            poolHolder = buffers.poll();
        }

        if (poolHolder != null) {
            // pooledBytes counts only idle buffers, so a handed-out buffer leaves the count.
            pooledBytes -= poolHolder.buffer.capacity();
            poolHolder.buffer.order(byteOrder);
            return poolHolder;
        }

        int bufferSize = MathUtil.powerOfTwo(computeBucket(requestSize)) * chunkSize;

        ByteBuffer sampleBuffer;
        if (allocateDirectBuffer) {
            sampleBuffer = ByteBuffer.allocateDirect(bufferSize);
        } else {
            sampleBuffer = ByteBuffer.allocate(bufferSize);
        }
        sampleBuffer.order(byteOrder);

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        return new SampleBufferHolder(sampleBuffer, info);
    }

    public final void recycle(SampleBufferHolder holder) {
        ByteBuffer sampleBuffer = holder.buffer;
        // clear() resets position and limit but not the contents.
        sampleBuffer.clear();
        holder.info.set(0, 0, 0, 0);

        int capacity = sampleBuffer.capacity();
        // Only capacities of 256 times a power of two are pooled, so computeBucket maps them back
        // to the bucket that obtain asks for; anything else is dropped after the reset. Example:
        // 2048 is 8 chunks, bucket 3, while 768 is 3 chunks and is rejected.
        if (capacity <= 0 || (capacity % chunkSize) != 0 ||  ((capacity / chunkSize) & (capacity / chunkSize - 1)) != 0) {
            return;
        }

        int bufferIndex = computeBucket(sampleBuffer.capacity());
        boolean direct = sampleBuffer.isDirect();
        SparseArray<Queue<SampleBufferHolder>> heapBuffers = heapPools;
        SparseArray<Queue<SampleBufferHolder>> directBuffers = directPools;

        SparseArray<Queue<SampleBufferHolder>> buffers = direct ? directBuffers : heapBuffers;
        Queue<SampleBufferHolder> freeQueue = buffers.get(bufferIndex);
        if (freeQueue == null) {
            freeQueue = new LinkedList<SampleBufferHolder>();
            buffers.put(bufferIndex, freeQueue);
        }
        freeQueue.add(holder);
        pooledBytes += sampleBuffer.capacity();
        // SparseArray keeps its keys ascending, so walking indexes downward visits the largest
        // buckets first. Direct and heap queues at the same index are polled alternately, and
        // polled holders are discarded. Indexes are positions, not bucket numbers, so the two
        // pools may be at different buckets in one pass, and the holder just recycled may itself
        // be discarded.
        if (pooledBytes > maxPooledBytes) {
            // shrink the pool to half of the limit, starting from the largest buckets
            long minSize = maxPooledBytes / 2;

            int directSize = directBuffers.size();
            int heapSize = heapBuffers.size();
            int maxBucketSize = Math.max(directSize, heapSize) - 1;

            boolean done = false;
            for (int index = maxBucketSize; index >= 0; index--) {
                Queue<SampleBufferHolder> directQ = null;
                Queue<SampleBufferHolder> heapQ = null;

                if (directSize > index) {
                    directQ = directBuffers.get(directBuffers.keyAt(index));
                }

                if (heapSize > index) {
                    heapQ = heapBuffers.get(heapBuffers.keyAt(index));
                }

                SampleBufferHolder d;
                SampleBufferHolder h;
                while (directQ != null || heapQ != null) {
                    if (directQ != null) {
                        d = directQ.poll();
                        if (d != null) {
                            long s = d.buffer.capacity();
                            pooledBytes -= s;
                            // Stops right after the poll that brings pooledBytes to minSize or
                            // below; that holder is discarded as well.
                            if (pooledBytes <= minSize) {
                                done = true;
                                break;
                            }
                        } else {
                            directQ = null;
                        }
                    }

                    if (heapQ != null) {
                        h = heapQ.poll();
                        if (h != null) {
                            long s = h.buffer.capacity();
                            pooledBytes -= s;

                            if (pooledBytes <= minSize) {
                                done = true;
                                break;
                            }
                        } else {
                            heapQ = null;
                        }
                    }
                }

                if (done) {
                    break;
                }
            }
        }
    }
}
