/*
 * Wraps a native resampler reached through AudioReSamplerJNI. The constructor obtains a native
 * handle, and resample hands that handle plus both buffers' positions and remaining byte counts to
 * the native process call. The Java buffer positions are then moved by the byte counts the native
 * side reports. The handle is released in finalize, so it lives as long as this object.
 */
package com.linecorp.recorder.util;

import com.linecorp.recorder.jni.AudioReSamplerJNI;

import java.nio.ByteBuffer;

public class AudioReSampler {
    public final long handle;

    public enum ConverterType {
        SRC_SINC_BEST_QUALITY(0),
        SRC_SINC_MEDIUM_QUALITY(1),
        SRC_SINC_FASTEST(2),
        SRC_ZERO_ORDER_HOLD(3),
        SRC_LINEAR(4);

        private ConverterType(final int value) {
            this.type = value;
        }

        public int getConst() {
            return type;
        }

        private final int type;
    }

    public AudioReSampler() {
        handle = AudioReSamplerJNI.newInstance();
    }

    /**
     * On success the input position advances by the consumed bytes and the output position by the
     * generated bytes, and limits are untouched. Example: input at 0 with 4096 remaining, native
     * reports 4096 consumed and 8192 generated from output position 100, giving input 4096 and
     * output 8292. A non-zero result throws with the native error message and leaves both
     * positions as they were.
     */
    public final void resample(double ratio, boolean endOfFile, ByteBuffer inputBuffer, ByteBuffer outputBuffer) throws Exception {
        int inputInitialPosition = inputBuffer.position();
        int inputRemaining = inputBuffer.remaining();
        int outputInitialPosition = outputBuffer.position();
        int outputRemaining = outputBuffer.remaining();

        int res = AudioReSamplerJNI.process(handle,
                ratio, endOfFile,
                inputBuffer, inputInitialPosition,
                inputRemaining, outputBuffer,
                outputInitialPosition, outputRemaining);

        if (res != 0) {
            throw new Exception(AudioReSamplerJNI.getErrorMessage(handle));
        }

        long consumed = AudioReSamplerJNI.getConsumedNumOfBytes(handle);
        long generated = AudioReSamplerJNI.getGeneratedNumOfBytes(handle);

        // The native counts are longs and are cast to int for position().
        inputBuffer.position((int) (inputBuffer.position() + consumed));
        outputBuffer.position((int) (outputBuffer.position() + generated));
    }

    @Override
    public final void finalize() throws Throwable {
        AudioReSamplerJNI.release(handle);
        super.finalize();
    }
}
