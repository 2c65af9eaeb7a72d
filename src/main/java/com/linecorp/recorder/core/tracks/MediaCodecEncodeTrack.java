/*
 * Builds a MediaCodec encoder for the format's MIME type and configures it with buildCodecFormat
 * and CONFIGURE_FLAG_ENCODE, without a surface or crypto. Every lifecycle hook is empty and
 * shouldRender always returns false. The reported output format merges what the encoder announces
 * with defaults from the configured format, much like the decode track.
 */
package com.linecorp.recorder.core.tracks;

import android.media.MediaCodec;

import com.linecorp.opengl.util.LazyStartPresentationClock;
import com.linecorp.recorder.core.MediaTrackFormat;

import java.io.IOException;

public class MediaCodecEncodeTrack extends MediaCodecTrack {
    public final MediaTrackFormat format;

    public MediaCodecEncodeTrack(MediaTrackFormat format) {
        this.format = format;
    }

    @Override
    public final MediaCodec createCodec() throws IOException {
        MediaTrackFormat format = this.format;

        MediaCodec codec = null;
        try {
            codec = MediaCodec.createEncoderByType(format.getMimeType());
            codec.configure(format.buildCodecFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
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
    public final void onStarted() {

    }

    @Override
    public final void onInputQueued() {

    }

    @Override
    public final void onStopping() {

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
        return MediaTrackFormat.mergeWithDefaults(codec.getOutputFormat(), format);
    }
}
