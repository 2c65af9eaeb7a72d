package com.linecorp.advertise.family.api;

import androidx.annotation.NonNull;

/**
 * full screen callback interface of video
 */
public interface OnVideoFullScreenListener {
    /**
     * Receives whether the video is now full screen.
     */
    void OnFullScreen(@NonNull boolean isVideoFullScreen);
}
