/*
 * Hosts the in-stream video ad view, inflating a layout that holds a resizable texture surface and
 * an overlay that starts hidden. Events from the underlying VideoPlayer arrive through
 * videoPlayerListener, which turns playback-state changes into VideoAdPlayer listener callbacks
 * for the current adMediaInfo. Every callback is dropped while adMediaInfo is null. The adState
 * field is shared by the listener and getAdProgress: it decides play versus resume and pause, and
 * whether progress is read from videoPlayer at all.
 */
package com.naver.gfpsdk.adplayer

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdPlayError
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.PlaybackState
import com.naver.ads.video.player.ResizableTextureView
import com.naver.ads.video.player.VideoAdPlayer
import com.naver.ads.video.player.VideoPlayer
import com.naver.ads.video.vast.ResolvedAdMediaInfo
import com.naver.gfpsdk.internal.mediation.VideoAdMutableParam
import com.naver.gfpsdk.mediation.AdVideoPlayer
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

@SuppressLint("ViewConstructor")
internal class InStreamVideoAdPlayback @JvmOverloads constructor(
    videoAdMutableParam: VideoAdMutableParam,
    context: Context
) : FrameLayout(context, null, 0) {
    private val adVideoPlayer: AdVideoPlayer = videoAdMutableParam.adVideoPlayer
    /**
     * Layout child that is set to GONE during construction.
     */
    internal val adOverlayView: ViewGroup
    @VisibleForTesting
    internal val videoAdPlayerListeners: MutableList<VideoAdPlayer.VideoAdPlayerListener> = mutableListOf()

    @VisibleForTesting
    internal var adState: VideoAdState = VideoAdState.STATE_NONE

    @VisibleForTesting
    internal var adMediaInfo: ResolvedAdMediaInfo? = null

    @VisibleForTesting
    internal var lastMuted: Boolean = false

    @VisibleForTesting
    internal var lastAdProgress: VideoProgressUpdate = VideoProgressUpdate.EMPTY

    @VisibleForTesting
    internal lateinit var playerCallback: AdVideoPlayer.PlayerCallback
        private set

    @VisibleForTesting
    internal lateinit var videoAdPlayer: VideoAdPlayer
        private set

    @VisibleForTesting
    internal lateinit var videoPlayer: VideoPlayer
        private set

    init {
        // Inflation must happen before the findViewById calls below, which look up the layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__instream_playback, this)

        val adSurfaceView: ResizableTextureView = findViewById(R.id.ad_surface_view)
        adOverlayView = findViewById(R.id.ad_overlay_view)
        adOverlayView.visibility = GONE
        val videoAdOptions = videoAdMutableParam.videoAdOptions
    }

    fun getAdProgress(): VideoProgressUpdate {
        // In STATE_NONE this returns EMPTY without touching the lateinit videoPlayer, while any
        // other state reads it and fails if it was never assigned. For example, position 3000 and
        // duration 15000 give VideoProgressUpdate(3000, buffered, 15000), which is also cached.
        return (if (adState == VideoAdState.STATE_NONE)
            VideoProgressUpdate.EMPTY
        else with(videoPlayer) {
            val currentPosition: Long = this.currentPosition
            val duration: Long = this.duration
            VideoProgressUpdate(currentPosition, bufferedPosition, duration)
        }).also {
            lastAdProgress = it
        }
    }

    @VisibleForTesting
    internal val videoPlayerListener: VideoPlayer.PlayerListener = object : VideoPlayer.PlayerListener {
        override fun onError(error: Throwable) {
            adMediaInfo?.run {
                videoAdPlayerListeners.forEach {
                    it.onError(this, VideoAdPlayError(VideoAdErrorCode.VIDEO_PLAY_ERROR, error))
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: PlaybackState) {
            adMediaInfo?.run{
                when (playbackState) {
                    PlaybackState.PREPARING -> {
                        // Going back to STATE_NONE makes the next PLAYING report onPlay rather
                        // than onResume and keeps getAdProgress returning EMPTY until then.
                        adState = VideoAdState.STATE_NONE
                        videoAdPlayerListeners.forEach { it.onBuffering(this) }
                    }

                    PlaybackState.PREPARED -> {
                        videoAdPlayerListeners.forEach { it.onPrepared(this) }
                    }

                    PlaybackState.PLAYING -> {
                        val oldAdState: VideoAdState = adState
                        adState = VideoAdState.STATE_PLAYING
                        // Only a PAUSED to PLAYING transition counts as a resume, while a start
                        // from NONE, ENDED or PLAYING reports onPlay.
                        when (oldAdState) {
                            VideoAdState.STATE_PAUSED -> videoAdPlayerListeners.forEach { it.onResume(this) }
                            else -> videoAdPlayerListeners.forEach { it.onPlay(this) }
                        }
                    }

                    PlaybackState.PAUSED -> {
                        // A pause is reported only from PLAYING, so a duplicate PAUSED or a pause
                        // before playback starts produces no onPause.
                        if (adState == VideoAdState.STATE_PLAYING) {
                            adState = VideoAdState.STATE_PAUSED
                            videoAdPlayerListeners.forEach { it.onPause(this) }
                        }
                    }

                    PlaybackState.ENDED -> {
                        adState = VideoAdState.STATE_ENDED
                        videoAdPlayerListeners.forEach { it.onEnded(this) }
                        // The cache is cleared after listeners are notified, but adState stays
                        // ENDED, so a later getAdProgress still reads the player.
                        lastAdProgress = VideoProgressUpdate.EMPTY
                    }

                    else -> {

                    }
                }
            }
        }

        override fun onPlayingChanged(muted: Boolean) {
            // The flag is saved before the null check, so it survives even when there is no media
            // to report it for.
            lastMuted = muted
            adMediaInfo?.let {
                videoAdPlayerListeners.forEach { listener -> listener.onMuteChanged(it, muted) }
            }
        }

    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Each touch is passed to DetectTouchUtils first and then dispatched normally.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
