/*
 * Plain result holder that pairs the index, MIME type and format of a video track with those of an
 * audio track, plus a separate track index; the formats may be null.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.utils;

import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MediaExtractorUtils$TrackResult {
    // video
    public int videoTrackIndex;
    public String videoTrackMime;
    @Nullable
    public MediaFormat videoTrackFormat;

    // audio
    public int audioTrackIndex;
    public String audioTrackMime;
    @Nullable
    public MediaFormat audioTrackFormat;

    public int trackIndex;

    @Override
    @NonNull
    public final String toString() {
        return "mVideoTrackIndex=" + this.videoTrackIndex + ", mVideoTrackMime=" + this.videoTrackMime + ", mVideoTrackFormat=" + this.videoTrackFormat + "\n mAudioTrackIndex=" + this.audioTrackIndex + ", mAudioTrackMime=" + this.audioTrackMime + ", mAudioTrackFormat=" + this.audioTrackFormat;
    }
}
