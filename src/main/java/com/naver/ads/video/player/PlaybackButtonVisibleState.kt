/*
 * Visibility states for playback buttons: shown since a given time, hidden with animation, or
 * hidden.
 */
package com.naver.ads.video.player

internal sealed interface PlaybackButtonVisibleState {

    data class Show(val lastUpdateTimeMillis: Long) : PlaybackButtonVisibleState

    object HideWithAnimation : PlaybackButtonVisibleState

    object Hide : PlaybackButtonVisibleState
}
