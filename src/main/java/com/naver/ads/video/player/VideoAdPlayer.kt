/*
 * Declares the ad video player, which adds playback progress through AdProgressProvider, and a
 * nested listener that receives each playback event for a resolved media item: prepared, play,
 * buffering, pause, resume, end, mute change and error.
 */
package com.naver.ads.video.player

import com.naver.ads.video.VideoAdPlayError
import com.naver.ads.video.vast.ResolvedAdMediaInfo

/**
 * An interface that represents the video player of ads.
 */
interface VideoAdPlayer : AdProgressProvider {
    interface VideoAdPlayerListener {
        fun onPrepared(mediaInfo: ResolvedAdMediaInfo)

        fun onPlay(mediaInfo: ResolvedAdMediaInfo)

        fun onEnded(mediaInfo: ResolvedAdMediaInfo)

        fun onBuffering(mediaInfo: ResolvedAdMediaInfo)

        fun onResume(mediaInfo: ResolvedAdMediaInfo)

        fun onPause(mediaInfo: ResolvedAdMediaInfo)

        fun onMuteChanged(mediaInfo: ResolvedAdMediaInfo, muted: Boolean)

        fun onError(mediaInfo: ResolvedAdMediaInfo, error: VideoAdPlayError)
    }
}
