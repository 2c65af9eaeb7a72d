/*
 * Draws the default controls over a video ad: playback, mute, close and CTA buttons plus a time
 * bar, each shown or hidden by RenderingOptions. initialize must run before the controls respond:
 * it sets their starting selected states from the request and wires click listeners that flip the
 * selection and dispatch PlayerEvents. internalUpdate shows or hides the playback button when the
 * ad state changes and fades it out once 3000 ms have passed since it was shown during play.
 * buttonVisibleState holds the current button state and the timestamp the fade check reads, and
 * tapping the group's background shows the button again.
 */
package com.naver.ads.video.player

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import androidx.core.view.isVisible

import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.ads.ui.CtaTextView
import com.naver.ads.video.R
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.vast.ResolvedAd
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

@SuppressLint("ViewConstructor")
internal open class DefaultResolvedAdViewGroup(
    context: Context,
    private val renderingOptions: RenderingOptions,
) : ResolvedAdViewGroup(context),
    View.OnClickListener {

    private val playbackButton: ImageButton
    private val muteButton: ImageButton
    private val closeButton: ImageView

    private val timeBar: VideoTimeBar
    private val ctaButton: CtaTextView
    private val hideAnimator: Animator

    /**
     * Starts as Hide and changes only when showPlaybackControlButton is true, because
     * setPlaybackButtonState ignores calls otherwise.
     */
    private var buttonVisibleState: PlaybackButtonVisibleState = PlaybackButtonVisibleState.Hide

    init {
        LayoutInflater.from(context).inflate(R.layout.naver__ads__default_resolved_ad_view, this)

        // The playback button starts hidden and fully transparent; only setPlaybackButtonState
        // reveals it.
        playbackButton = findViewById<ImageButton>(R.id.playback_control_button).apply {
            isVisible = false
            alpha = 0f
        }
        muteButton = findViewById<ImageButton>(R.id.mute_control_button).apply {
            isVisible = renderingOptions.showMuteControlButton
        }
        closeButton = findViewById<ImageView>(R.id.close_button).apply {
            isVisible = renderingOptions.showCloseButton
        }
        timeBar = findViewById<VideoTimeBar>(R.id.time_bar).apply {
            isVisible = renderingOptions.showTimeBar
        }
        ctaButton = findViewById<CtaTextView>(R.id.cta_button).apply {
            isVisible = renderingOptions.showCtaButton
        }

        // Fades the playback button from opaque to transparent over 500 ms, then hides it in
        // onAnimationEnd. On Android, cancel also calls onAnimationEnd, which is why
        // setPlaybackButtonState cancels before it sets visibility.
        hideAnimator = ObjectAnimator.ofFloat(playbackButton, View.ALPHA, 1f, 0f).apply {
            duration = 500
            interpolator = CubicBezierInterpolator.FADE_OUT
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    playbackButton.isVisible = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    override fun internalUpdate(
        state: VideoAdState,
        adProgress: VideoProgressUpdate,
        muted: Boolean,
    ) {
        // Button changes happen only on a state transition. Playing stamps the current uptime so
        // the fade timer starts; paused stamps Long.MAX_VALUE, making the elapsed time negative so
        // the button stays.
        if (lastState != state) {
            when (state) {
                VideoAdState.STATE_PLAYING -> {
                    playbackButton.isSelected = true
                    setPlaybackButtonState(PlaybackButtonVisibleState.Show(SystemClock.uptimeMillis()))
                }
                VideoAdState.STATE_PAUSED -> {
                    playbackButton.isSelected = false
                    setPlaybackButtonState(
                        PlaybackButtonVisibleState.Show(
                            lastUpdateTimeMillis = Long.MAX_VALUE
                        )
                    )
                }
                else -> setPlaybackButtonState(PlaybackButtonVisibleState.Hide)
            }

            updatePlaybackDescription()
        }
        // The mute button's selection is synced on every update, whatever the state.
        muteButton.isSelected = muted

        (buttonVisibleState as? PlaybackButtonVisibleState.Show)?.let {
            // Runs on every update. Shown at 10000 ms and checked at 13000 ms gives 3000 >= 3000,
            // so the fade starts. The state then leaves Show, so the fade starts only once.
            if (SystemClock.uptimeMillis() - it.lastUpdateTimeMillis >= hideDelayMs) {
                setPlaybackButtonState(PlaybackButtonVisibleState.HideWithAnimation)
            }
        }
    }

    /**
     * A background tap shows the button. While playing it also restarts the 3000 ms timer; in any
     * other state it stays up indefinitely.
     */
    override fun onClick(view: View) {
        val lastUpdateMillis = if (lastState == VideoAdState.STATE_PLAYING) {
            SystemClock.uptimeMillis()
        } else {
            Long.MAX_VALUE
        }
        setPlaybackButtonState(PlaybackButtonVisibleState.Show(lastUpdateTimeMillis = lastUpdateMillis))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Defers to the default interception only in STATE_NONE; in every other state it returns
        // false so child buttons receive touches.
        return if (lastState == VideoAdState.STATE_NONE) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    private fun updatePlaybackDescription() {
        // Selected means playing, so the label describes the pause action, and unselected
        // describes play.
        playbackButton.contentDescription = if (playbackButton.isSelected) {
            context.resources.getString(R.string.naver__ads__player_pause_description)
        } else {
            context.resources.getString(R.string.naver__ads__player_play_description)
        }
    }

    override fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        // Selected stands for playing, so the initial state follows whether the ad will autoplay.
        playbackButton.isSelected = adsRequest.adWillAutoPlay
        playbackButton.setOnClickListener { onPlaybackClicked(it) }
        updatePlaybackDescription()

        muteButton.isSelected = adsRequest.adWillPlayMuted
        muteButton.setOnClickListener { onMuteClicked(it) }
        updateMuteDescription()

        closeButton.setOnClickListener { onCloseClicked(it) }

        ctaButton.setOnClickListener { onCtaClicked(it) }

        // The group's own click goes to onClick, which re-shows the playback button.
        setOnClickListener(this)
    }

    private fun onPlaybackClicked(view: View) {
        // The toggled selection decides the event: selected dispatches Play, unselected Pause, and
        // the description then follows.
        view.isSelected = !view.isSelected
        dispatchEvent(
            if (view.isSelected) {
                PlayerEvent.Play
            } else {
                PlayerEvent.Pause
            }
        )
        updatePlaybackDescription()
    }

    private fun onMuteClicked(view: View) {
        // Selected stands for muted; toggling dispatches Mute or Unmute to match the new state.
        view.isSelected = !view.isSelected
        dispatchEvent(
            if (view.isSelected) {
                PlayerEvent.Mute
            } else {
                PlayerEvent.Unmute
            }
        )
        updateMuteDescription()
    }

    private fun onCloseClicked(view: View) {
        dispatchEvent(PlayerEvent.Close)
    }

    private fun onCtaClicked(view: View) {
        dispatchEvent(PlayerEvent.Click)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, event);
        return super.dispatchTouchEvent(event)
    }

    private fun updateMuteDescription() {
        // Selected means muted, so the label offers unmute.
        muteButton.contentDescription = if (muteButton.isSelected) {
            context.resources.getString(R.string.naver__ads__player_unmute_description)
        } else {
            context.resources.getString(R.string.naver__ads__player_mute_description)
        }
    }

    private fun setPlaybackButtonState(buttonVisibleState: PlaybackButtonVisibleState) {
        // With the playback control disabled every call is a no-op, so buttonVisibleState stays
        // Hide and the fade check never fires.
        if (renderingOptions.showPlaybackControlButton) {
            cancelHideAnimation()
            when (buttonVisibleState) {
                is PlaybackButtonVisibleState.Show -> {
                    playbackButton.isVisible = true
                    playbackButton.alpha = 1f
                }
                is PlaybackButtonVisibleState.HideWithAnimation -> {
                    // The button stays visible for the fade; the animator's end listener hides it.
                    playbackButton.isVisible = true
                    hideAnimator.start()
                }
                is PlaybackButtonVisibleState.Hide -> {
                    playbackButton.isVisible = false
                    playbackButton.alpha = 0f
                }
            }
            this.buttonVisibleState = buttonVisibleState
        }
    }

    private fun cancelHideAnimation() {
        if (hideAnimator.isStarted) {
            hideAnimator.cancel()
        }
    }

    /**
     * Each flag defaults to true and is read once in init to set a control's visibility;
     * showPlaybackControlButton also gates every later playback button change.
     */
    data class RenderingOptions(
        val showPlaybackControlButton: Boolean = true,
        val showMuteControlButton: Boolean = true,
        val showCloseButton: Boolean = true,
        val showTimeBar: Boolean = true,
        val showCtaButton: Boolean = true,
    )

    /**
     * Every group this factory creates shares the same RenderingOptions.
     */
    internal class Factory(private val renderingOptions: RenderingOptions) : ResolvedAdViewGroup.Factory {
        override fun create(context: Context): ResolvedAdViewGroup {
            return DefaultResolvedAdViewGroup(
                context = context,
                renderingOptions = renderingOptions,
            )
        }
    }

    private companion object {
        /**
         * Time in ms, measured on the uptime clock, that the playback button stays fully shown
         * during play before fading.
         */
        private const val hideDelayMs = 3000L
        private const val noEndTime = Long.MAX_VALUE
    }
}
