/*
 * Chooses whether audio and video tracks are enabled; construction throws if both are disabled.
 */
package com.linecorp.recorder

data class BasicTrackSelector(
    val enableAudioTrack: Boolean = true,
    val enableVideoTrack: Boolean = true
) {
    init {
        if (!enableAudioTrack && !enableVideoTrack) {
            throw RuntimeException("not supported to be disable both of tracks.")
        }
    }
}
