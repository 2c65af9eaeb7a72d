/*
 * Serializable result bundling an info object, an extra object and the video state; the
 * two-argument constructor reuses info as extra, and toString prints info and state but not extra.
 */
package com.linecorp.multimedia.ui.fullscreen;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class VideoActivityResult implements Serializable {

    @NonNull public final Serializable info;
    @NonNull public final Serializable extra;
    @NonNull public final MMVideoState videoState;

    public VideoActivityResult(@NonNull Serializable info, @NonNull MMVideoState videoState) {
        this.info = info;
        extra = info;
        this.videoState = videoState;
    }

    public VideoActivityResult(@NonNull Serializable info, @NonNull Serializable extra, @NonNull MMVideoState videoState) {
        this.info = info;
        this.extra = extra;
        this.videoState = videoState;
    }

    @Override
    public final String toString() {
        return new StringBuilder("[VideoActivityResult] ")
                .append("info:").append(info)
                .append(", videoState:").append(videoState)
                .toString();
    }
}
