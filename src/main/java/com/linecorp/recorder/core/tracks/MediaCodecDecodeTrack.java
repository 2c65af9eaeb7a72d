/*
 * Builds a MediaCodec decoder for the format's MIME type and configures it from buildOutputFormat
 * with no output surface, so decoded data stays in codec buffers rather than being rendered. Every
 * lifecycle hook is empty and shouldRender always returns false. The reported output format merges
 * what the codec announces with defaults taken from the format the track was built with.
 */
package com.linecorp.recorder.core.tracks;

import android.media.MediaCodec;

import com.linecorp.opengl.util.LazyStartPresentationClock;
import com.linecorp.recorder.core.MediaTrackFormat;

public class MediaCodecDecodeTrack extends MediaCodecTrack {
    public final MediaTrackFormat format;

    public MediaCodecDecodeTrack(MediaTrackFormat format) {
        this.format = format;
    }

    @Override
    public final MediaCodec createCodec() throws Exception {
        MediaTrackFormat format = this.format;

        MediaCodec codec = null;
        try {
            codec = MediaCodec.createDecoderByType(format.getMimeType());
            codec.configure(format.buildOutputFormat(), null, null, 0);
        } catch (Exception e) {
            if (codec != null) {
                codec.release();
            }
            throw e;
        }
        return codec;
    }

    @Override
    public final void onConfigured(MediaCodec codec, LazyStartPresentationClock clock) {

    }

    @Override
    public final void onStopping() {

    }

    @Override
    public final void onStarted() {

    }

    @Override
    public final void onReleased() {

    }

    @Override
    public final boolean shouldRender(MediaCodec.BufferInfo bufferInfo) {
        return false;
    }

    @Override
    public final MediaTrackFormat createOutputFormat(MediaCodec codec) {
        // Fields the codec's output format lacks are presumably filled from the constructor's
        // format.
        return MediaTrackFormat.mergeWithDefaults(codec.getOutputFormat(), format);
    }

    @Override
    public final void onInputQueued() {

    }
}
