/*
 * Contract for a media track that can be started with an optional presentation clock, stopped and
 * released, with input and output listeners that can each be given a looper. Input listeners
 * report pending data and fill buffers. Output listeners receive buffers, format changes and
 * errors, and report backpressure.
 */
package com.linecorp.recorder.core;

import android.media.MediaCodec;
import android.os.Looper;

import com.linecorp.opengl.util.LazyStartPresentationClock;
import com.linecorp.recorder.core.tracks.BaseMediaTrack;

import java.nio.ByteBuffer;

public interface MediaTrack {
    void start(LazyStartPresentationClock startTimeClock) throws Exception;
    void stop();
    void release();
    boolean isStarted();

    /**
     * AudioTrackRenderer passes a null looper to both setters.
     */
    void setInputListener(OnInputBufferListener listener, Looper looper);
    void setOutputListener(OnOutputBufferListener listener, Looper looper);

    interface OnInputBufferListener {
        boolean hasPendingBuffer(BaseMediaTrack track);
        void onInputBuffer(BaseMediaTrack track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);
        void onError(Exception e);
    }

    interface OnOutputBufferListener {
        boolean isBackpressured(BaseMediaTrack track);
        void onFormatChanged(BaseMediaTrack track, MediaTrackFormat newFormat);
        void onOutputBuffer(BaseMediaTrack track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);
        void onError(Exception e);
    }
}
