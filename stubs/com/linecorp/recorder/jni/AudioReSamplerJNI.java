// Stand-in for the maker's native audio resampler (JNI), which is not available here: no resampler is made, so
// initialize() and process() answer "failed" with an error message, and the other calls do nothing.
package com.linecorp.recorder.jni;

import java.nio.ByteBuffer;

public final class AudioReSamplerJNI {
    private AudioReSamplerJNI() {
    }

    public static long newInstance() {
        return 0L;
    }

    public static int initialize(long handle, int converterType, int channels) {
        return -1;
    }

    public static int process(long handle, double ratio, boolean endOfFile, ByteBuffer input, int inputPosition,
            int inputRemaining, ByteBuffer output, int outputPosition, int outputRemaining) {
        return -1;
    }

    public static String getErrorMessage(long handle) {
        return "The native audio resampler is not available here";
    }

    public static long getConsumedNumOfBytes(long handle) {
        return 0L;
    }

    public static long getGeneratedNumOfBytes(long handle) {
        return 0L;
    }

    public static void release(long handle) {
    }
}
