/*
 * Pairs a ByteBuffer with its MediaCodec.BufferInfo and provides transferSample, which copies one
 * sample, or as much of it as fits, from one buffer into another while keeping both BufferInfo
 * records in step.
 */
package com.linecorp.recorder.util;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class SampleBufferHolder {
    public final ByteBuffer buffer;
    public final MediaCodec.BufferInfo info;

    public SampleBufferHolder(final ByteBuffer buffer, final MediaCodec.BufferInfo info) {
        this.buffer = buffer;
        this.info = info;
    }

    /**
     * Copies from src's position into dst's position, gives dst src's byte order, and returns the
     * bytes written. Example: src remaining 1000 and dst remaining 600 writes 600, sets dst info
     * to size 600 at the old dst position, and sets src info to the new src position with size
     * 400, so a later call can move the rest.
     */
    public static int transferSample(final ByteBuffer src, final MediaCodec.BufferInfo srcBufferInfo, final ByteBuffer dst, final MediaCodec.BufferInfo dstBufferInfo) {
        int dstBufferOffset = dst.position();
        dst.order(src.order());

        int srcRemaining = src.remaining();
        int dstRemaining = dst.remaining();
        int writeDataSize;
        if (srcRemaining > dstRemaining) {
            // 해당 sampleBuffer를 dst.remaining 까지만 write할 byteBuffer 의 limit 를 설정
            // limit 까지만 put
            // 원래 limit 로 설정

            writeDataSize = dstRemaining;
            int limit = src.limit();
            src.limit(src.position() + writeDataSize);
            dst.put(src);
            src.limit(limit);

            // set dst
            dstBufferInfo.set(dstBufferOffset, writeDataSize, srcBufferInfo.presentationTimeUs, srcBufferInfo.flags);
            // update src
            srcBufferInfo.set(src.position(), src.remaining(), srcBufferInfo.presentationTimeUs, srcBufferInfo.flags);
        } else {
            // Whole sample fits: dst is flipped so its position returns to 0 and its limit marks
            // the end of the data. Its info size comes from srcBufferInfo.size, which must equal
            // src's remaining bytes.
            writeDataSize = srcRemaining;
            dst.put(src);
            dst.flip();

            // set dst
            dstBufferInfo.set(dstBufferOffset, srcBufferInfo.size, srcBufferInfo.presentationTimeUs, srcBufferInfo.flags);
        }

        return writeDataSize;
    }
}
