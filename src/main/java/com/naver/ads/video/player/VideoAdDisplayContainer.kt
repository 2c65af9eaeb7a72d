package com.naver.ads.video.player

import android.view.ViewGroup

/**
 * A standard container that contains content required for ad playback, a video player, and a ad label UI.
 *
 * @param adContainer a container being used for AdDisplay.
 * @param adPlayer [VideoAdPlayer] instance for ads playback.
 * @param companionAdSlot not null when the companion ad are displayed.
 */
data class VideoAdDisplayContainer constructor(
    val adContainer: ViewGroup,
    val adPlayer: VideoAdPlayer,
    val companionAdSlot: CompanionAdSlot?
)
