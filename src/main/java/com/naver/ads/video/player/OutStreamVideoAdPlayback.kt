/*
 * Hosts an out-stream video ad in a frame that stacks a texture surface, a saved-frame image, a
 * thumbnail, a progress bar, a dim layer and an overlay for ad controls. setupAd loads the request
 * settings and attaches a player listener. That listener turns PlaybackState changes into adState
 * transitions, view visibility updates and VideoAdPlayerListener callbacks, all tied to the
 * current adMediaInfo. release snapshots progress, play and mute state and then releases the
 * player, and resumePlayback later reapplies them with a seek to the saved position. reset clears
 * all per-ad state and detaches the listener.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.naver.ads.internal.video.InternalVideoPlayer
import com.naver.ads.util.MeasureUtils
import com.naver.ads.video.AudioFocusManager
import com.naver.ads.video.R
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdPlayError
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsManager
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.OutStreamVideoAdPlayback.BufferingOrThumbnailVisibleOption.NoneVisible
import com.naver.ads.video.player.OutStreamVideoAdPlayback.BufferingOrThumbnailVisibleOption.Visible
import com.naver.ads.video.vast.ResolvedAdMediaInfo
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class OutStreamVideoAdPlayback @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    private val textureView: ResizableTextureView
    private val bufferingView: ProgressBar
    private val savedFrameView: SavedFrameView
    private val thumbnailView: TransformImageView
    private val videoPlayer: VideoPlayer
    private val dimmedView: View
    internal val adOverlayView: ViewGroup
    internal val adPlayer: VideoAdPlayer
    /**
     * Media of the ad being shown. While it is null, player callbacks send no events and
     * getAdProgress returns the cached value instead of reading the player.
     */
    internal var adMediaInfo: ResolvedAdMediaInfo? = null
    /**
     * Cached copy of the player's play-when-ready flag. setupAd seeds it from the request,
     * getPlayWhenReady refreshes it, and resumePlayback uses it when no override is passed.
     */
    internal var playWhenReady: Boolean = false
    private var muted: Boolean = false
    private var saveLastFrame: Boolean = false
    /**
     * Last known progress. getAdProgress overwrites it from the player while adMediaInfo is set,
     * and resumePlayback seeks to its current time.
     */
    internal var adProgress: VideoProgressUpdate = VideoProgressUpdate.EMPTY
    /**
     * The ad's own lifecycle, kept apart from the player's PlaybackState. It decides whether
     * PLAYING reports onPlay or onResume, and whether PAUSED reports anything at all.
     */
    private var adState: VideoAdState = VideoAdState.STATE_NONE
    /**
     * Decides what updateViewVisibility shows while the video is loading or ended. NoneVisible
     * leaves every view as it is.
     */
    private var bufferingOption: BufferingOrThumbnailVisibleOption = NoneVisible
    private val listeners = mutableListOf<VideoAdPlayer.VideoAdPlayerListener>()
    private val videoPlayerListener = object : VideoPlayer.PlayerListener {
        // Records the mute flag reported by the player and forwards it to each listener as
        // onMuteChanged.
        override fun onPlayingChanged(muted: Boolean) {
            this@OutStreamVideoAdPlayback.muted = muted
            adMediaInfo?.let { adMediaInfo ->
                listeners.forEach { callback ->
                    callback.onMuteChanged(adMediaInfo, muted)
                }
            }
        }

        // Wraps any player throwable in a VIDEO_PLAY_ERROR and forwards it to each listener.
        override fun onError(error: Throwable) {
            adMediaInfo?.let { adMediaInfo ->
                listeners.forEach { callback ->
                    callback.onError(
                        adMediaInfo,
                        VideoAdPlayError(
                            VideoAdErrorCode.VIDEO_PLAY_ERROR,
                            error
                        )
                    )
                }
            }
        }


        override fun onPlaybackStateChanged(playbackState: PlaybackState) {
            // Events are dropped while no ad media is set, so no listener hears about a player
            // that has no ad.
            adMediaInfo?.let { adMediaInfo ->
                when (playbackState) {
                    PlaybackState.IDLE -> {
                        // not used
                    }

                    PlaybackState.PREPARING -> {
                        // Shows the thumbnail or progress bar while the source loads.
                        updateViewVisibility(true, false)

                        listeners.forEach { callback ->
                            callback.onBuffering(adMediaInfo)
                        }
                    }

                    PlaybackState.PREPARED -> {
                        val progress = getAdProgress()
                        // An ended stream that is prepared again more than one second before its
                        // end is treated as fresh. With a 30000 ms duration, a position of 10000
                        // ms is at most 29000, so the state resets to STATE_NONE. A position of
                        // 29500 ms keeps STATE_ENDED.
                        if (isAdEnded() && progress.currentTimeMillis <= progress.durationTimeMillis - 1_000L) {
                            adState = VideoAdState.STATE_NONE
                        }
                        // An ended ad keeps the end-of-video views that the ENDED branch set up.
                        if (!isAdEnded()) {
                            updateViewVisibility(false, false)
                        }
                        listeners.forEach { callback ->
                            callback.onPrepared(adMediaInfo)
                        }
                    }

                    PlaybackState.PLAYING -> {
                        updateViewVisibility(false, false)
                        // Drops any frozen frame so the live surface is what is seen.
                        savedFrameView.frame = null

                        val prevAdState = adState
                        adState = VideoAdState.STATE_PLAYING

                        // The previous state picks the callback. PAUSED reports onResume, NONE or
                        // ENDED report onPlay, and a repeated PLAYING reports nothing.
                        when (prevAdState) {
                            VideoAdState.STATE_PAUSED -> {
                                listeners.forEach { callback ->
                                    callback.onResume(adMediaInfo)
                                }
                            }

                            VideoAdState.STATE_NONE,
                            VideoAdState.STATE_ENDED -> {
                                listeners.forEach { callback ->
                                    callback.onPlay(adMediaInfo)
                                }
                            }

                            else -> Unit
                        }
                    }

                    PlaybackState.PAUSED -> {
                        // Only a pause from the playing state counts. A pause while preparing, or
                        // a repeated pause, sends no onPause and leaves the state alone.
                        if (adState == VideoAdState.STATE_PLAYING) {
                            captureLastFrame()
                            adState = VideoAdState.STATE_PAUSED

                            listeners.forEach { callback ->
                                callback.onPause(adMediaInfo)
                            }
                        }
                    }

                    PlaybackState.ENDED -> {
                        // Freezes the last frame when saving is on, then shows the end views with
                        // the progress bar forced hidden.
                        captureLastFrame()
                        adState = VideoAdState.STATE_ENDED
                        updateViewVisibility(true, true)

                        listeners.forEach { callback ->
                            callback.onEnded(adMediaInfo)
                        }
                        // The cached progress is cleared only after listeners have been told of
                        // the end.
                        adProgress = VideoProgressUpdate.EMPTY
                    }
                }
            }
        }

    }

    /**
     * Inflates the layout and wires the player to the texture view. It also exposes getAdProgress
     * through the adPlayer object that getAdDisplayContainer hands out.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.naver__ads__outstream_video_ad_playback, this)
        setBackgroundColor(Color.BLACK)
        contentDescription = resources.getString(R.string.naver__ads__player_video_ad_description)

        textureView = findViewById(R.id.texture_view)
        bufferingView = findViewById(R.id.buffering_view)
        savedFrameView = findViewById(R.id.frame_view)
        thumbnailView = findViewById(R.id.thumbnail_view)
        videoPlayer = VideoPlayer.create(context).apply {
            setVideoTextureView(textureView)
        }
        dimmedView = findViewById(R.id.dimmed_view)
        adOverlayView = findViewById(R.id.ad_overlay_view)
        adPlayer = object : VideoAdPlayer {

            override fun getAdProgress(): VideoProgressUpdate {
                return this@OutStreamVideoAdPlayback.getAdProgress()
            }
        }
    }

    /**
     * For a Visible option with a drawable, videoVisible true shows the thumbnail and makes the
     * surface invisible (left as is for an InternalVideoPlayer). False hides the thumbnail and
     * shows the surface, and the progress bar stays gone in both cases. For a Visible option
     * without a drawable, the progress bar follows videoVisible unless forceHideBuffering hides
     * it, and the thumbnail stays gone. NoneVisible changes nothing.
     */
    private fun updateViewVisibility(videoVisible: Boolean, forceHideBuffering: Boolean) {
        bufferingOption.let {
            when (it) {
                is Visible -> {
                    val drawableExists = it.drawable != null
                    val imageViewVisibility = if (videoVisible) VISIBLE else GONE
                    if (drawableExists) {
                        bufferingView.visibility = GONE
                        thumbnailView.visibility = imageViewVisibility

                        if (videoVisible) {
                            if (videoPlayer !is InternalVideoPlayer) {
                                textureView.visibility = INVISIBLE
                            }
                        } else {
                            textureView.visibility = VISIBLE
                        }
                    } else {
                        if (forceHideBuffering) {
                            bufferingView.visibility = GONE
                        } else {
                            bufferingView.visibility = imageViewVisibility
                        }
                        thumbnailView.visibility = GONE
                    }
                }

                NoneVisible -> {}
            }
        }

    }

    /**
     * Chosen per ad in setupAd. Visible carries an optional thumbnail drawable with its scale
     * type, and NoneVisible turns off visibility handling.
     */
    interface BufferingOrThumbnailVisibleOption {
        class Visible(
            val drawable: Drawable?,
            val scaleType: ImageView.ScaleType
        ) : BufferingOrThumbnailVisibleOption

        object NoneVisible : BufferingOrThumbnailVisibleOption
    }

    /**
     * The loading views are hidden using the current option before it is switched to NoneVisible,
     * so the first two steps must stay in this order. The method then clears per-ad state and
     * detaches the player listener, so no later player event reaches the listeners.
     */
    fun reset() {
        updateViewVisibility(false, false)
        bufferingOption = NoneVisible
        thumbnailView.setImageDrawable(null)
        adOverlayView.alpha = 0f
        playWhenReady = false
        muted = false
        adProgress = VideoProgressUpdate.EMPTY
        adMediaInfo = null
        adState = VideoAdState.STATE_NONE
        videoPlayer.removePlayerListener(videoPlayerListener)
    }

    fun setupAd(
        adsRequest: VideoAdsRequest,
        adProgress: VideoProgressUpdate = VideoProgressUpdate.EMPTY,
        backBufferDurationMillis: Int,
        bufferingOrThumbnailVisibleOption: BufferingOrThumbnailVisibleOption = NoneVisible,
        dimmedBelowBackgroundColor: Int?,
        videoEnded: Boolean
    ) {
        bufferingOption = bufferingOrThumbnailVisibleOption
        thumbnailView.setImageDrawable(null)
        // The drawable is set only when present, but the scale type is applied either way.
        if (bufferingOrThumbnailVisibleOption is Visible) {
            bufferingOrThumbnailVisibleOption.drawable?.let {
                thumbnailView.setImageDrawable(it)
            }
            thumbnailView.scaleType = bufferingOrThumbnailVisibleOption.scaleType
        }
        // Starts with the loading views shown until the player reports PREPARED or PLAYING.
        updateViewVisibility(true, false)


        dimmedView.visibility = GONE
        // A background color, when given, shows the dim layer with that color. Null leaves the
        // layer hidden.
        if (dimmedBelowBackgroundColor != null) {
            dimmedView.visibility = VISIBLE
            dimmedView.setBackgroundColor(dimmedBelowBackgroundColor)
        }
        adOverlayView.alpha = 1f

        playWhenReady = adsRequest.adWillAutoPlay
        muted = adsRequest.adWillPlayMuted
        this.adProgress = VideoProgressUpdate.withoutBuffer(adProgress)
        // Restores the lifecycle from the caller's progress. An ended video stays ENDED. A
        // positive position such as 5000 ms counts as PAUSED, so the next PLAYING reports
        // onResume. Zero starts at NONE, so it reports onPlay.
        adState = when {
            videoEnded -> VideoAdState.STATE_ENDED
            this.adProgress.currentTimeMillis > 0L -> VideoAdState.STATE_PAUSED
            else -> VideoAdState.STATE_NONE
        }

        videoPlayer.run {
            // Removing before adding keeps the listener registered once when setupAd runs again.
            removePlayerListener(videoPlayerListener)

            mute(muted)
            setBackBufferDurationMillis(backBufferDurationMillis)
            this.playWhenReady = this@OutStreamVideoAdPlayback.playWhenReady
            addPlayerListener(videoPlayerListener)
        }
    }

    internal fun isAdEnded() = adState == VideoAdState.STATE_ENDED

    internal val video: VideoPlayer
        get() = videoPlayer

    /**
     * Only updates the cached flag; the player itself is muted by the next resumePlayback.
     */
    internal fun setMuted(muted: Boolean) {
        this.muted = muted
    }

    fun getAdDisplayContainer(): VideoAdDisplayContainer {
        return VideoAdDisplayContainer(adOverlayView, adPlayer, null)
    }

    /**
     * While an ad is set, reads position, buffered position and duration from the player and
     * caches the result. Without an ad, it returns the last cached value, such as the one saved by
     * release.
     */
    fun getAdProgress(): VideoProgressUpdate {
        if (adMediaInfo != null) {
            adProgress = videoPlayer.run {
                VideoProgressUpdate(
                    currentPosition,
                    bufferedPosition,
                    duration
                )
            }
        }
        return adProgress
    }

    fun getAudioFocusManager(): AudioFocusManager? {
        return videoPlayer.audioFocusManager
    }

    /**
     * Refreshes the cached flag from the player, so a later resumePlayback without an override
     * reuses the player's latest value.
     */
    fun getPlayWhenReady(): Boolean {
        playWhenReady = videoPlayer.playWhenReady
        return playWhenReady
    }

    /**
     * Refreshes the cached mute flag from the player before returning it.
     */
    fun isMuted(): Boolean {
        muted = videoPlayer.isMuted
        return muted
    }

    /**
     * Reapplies mute, position, media URL and bitrate cap only when an ad is set, and a non-null
     * playWhenReady overrides the cached flag. An ended ad gets the end views with the progress
     * bar hidden, and the ads manager is left untouched. Otherwise the flag chooses between
     * resuming and pausing the ads manager.
     */
    fun resumePlayback(
        adsManager: VideoAdsManager,
        playWhenReady: Boolean?
    ) {
        adMediaInfo?.let { resolvedAdMediaInfo ->
            videoPlayer.run {
                mute(muted)
                seekTo(adProgress.currentTimeMillis)
                setVideoPath(resolvedAdMediaInfo.mediaUrl)
                setMaxBitrateKbps(resolvedAdMediaInfo.maxBitrateKbps)
            }
        }
        val playWhenReadyValue = playWhenReady ?: this.playWhenReady
        videoPlayer.playWhenReady = playWhenReadyValue
        if (adState == VideoAdState.STATE_ENDED) {
            updateViewVisibility(true, true)
        } else if (playWhenReadyValue) {
            adsManager.resume()
        } else {
            adsManager.pause()
        }
    }

    /**
     * Captures play, mute and progress state while the player is still alive, then pauses the ads
     * manager. Only after that is the player released, so a later resumePlayback can seek back to
     * the saved position.
     */
    fun release(adsManager: VideoAdsManager) {
        videoPlayer.run {
            playWhenReady = getPlayWhenReady()
            muted = isMuted()
        }
        adProgress = VideoProgressUpdate.withoutBuffer(getAdProgress())
        adsManager.pause()
        videoPlayer.release()
    }

    /**
     * The texture view is measured first, and its ratio-fitted size sets this view's size, with
     * the width raised to the suggested minimum when that is larger. The stacked layers are then
     * forced to exactly that size, while the progress bar is measured with the parent's specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(textureView, widthMeasureSpec, heightMeasureSpec)
        val childWidth: Int = textureView.measuredWidth
        val childHeight: Int = textureView.measuredHeight
        val measuredWidth = View.resolveSize(
            if (suggestedMinimumWidth >= childWidth) suggestedMinimumWidth else childWidth,
            widthMeasureSpec
        )
        val measuredHeight = View.resolveSize(childHeight, heightMeasureSpec)
        MeasureUtils.measureExactly(measuredWidth, savedFrameView, measuredHeight)
        MeasureUtils.measureExactly(measuredWidth, thumbnailView, measuredHeight)
        MeasureUtils.measureExactly(measuredWidth, dimmedView, measuredHeight)
        MeasureUtils.measureExactly(measuredWidth, adOverlayView, measuredHeight)
        measureChild(bufferingView, widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            measuredWidth,
            measuredHeight
        )
    }

    fun setAspectRatio(aspectRatio: Float) {
        textureView.setAspectRatio(aspectRatio)
    }

    fun setResizeType(resizeType: Int) {
        textureView.setResizeType(resizeType)
    }

    /**
     * Turning saving off also drops any frame already held.
     */
    fun setSaveLastFrame(saveLastFrame: Boolean) {
        this.saveLastFrame = saveLastFrame
        if (!saveLastFrame) {
            savedFrameView.frame = null
        }
    }

    /**
     * Applies one transform to both the surface and the thumbnail so the thumbnail lines up with
     * the video.
     */
    fun setTransformOptions(transformOption: TransformOption) {
        textureView.transformOption = transformOption
        thumbnailView.transform = transformOption
    }

    /**
     * Builds a TransformOption from the point (x, y), a vertical offset of offsetY and a fixed
     * third argument.
     */
    fun setTransformOptions(x: Float, y: Float, offsetY: Float) {
        setTransformOptions(TransformOption(PointF(x, y), PointF(0f, offsetY), 16))
    }

    /**
     * Copies the current surface bitmap together with its transform matrix, so the frozen frame
     * sits where the video was. Does nothing unless saving is enabled.
     */
    private fun captureLastFrame() {
        if (saveLastFrame) {
            savedFrameView.frame = textureView.bitmap
            savedFrameView.imageMatrix = textureView.getTransform(null)
        }
    }

    /**
     * Passes each touch to DetectTouchUtils before the normal dispatch, whose result is returned
     * unchanged.
     */
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }
}
