package com.naver.gfpsdk.internal

import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.PlayerEvent

/**
 * Controls the video of a native ad; the renderer that owns the video implements it.
 */
internal abstract class GfpNativeVideoController {
    interface VideoLifecycleCallbacks

    abstract fun mute(muted: Boolean)

    abstract fun isMuted(): Boolean

    abstract fun isPlaying(): Boolean

    abstract fun dispatchUserActivationPlayerEvent(event: PlayerEvent)

    abstract fun getAdProgress(): VideoProgressUpdate

    abstract fun play()

    abstract fun pause()

    abstract fun seekTo(positionMillis: Long)

    abstract fun setCallback(callbacks: VideoLifecycleCallbacks)

    abstract fun stop()
}
