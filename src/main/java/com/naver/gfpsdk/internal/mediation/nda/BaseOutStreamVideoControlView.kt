/*
 * Provides the base control overlay for an out-stream video ad: it inflates a given layout, binds
 * its playback, rewind, mute, time bar and position views, and turns player state into button
 * state. `initialize` sets the starting selection from the request and attaches the button
 * listeners. After that, each `internalUpdate` applies state changes, mute state and remaining
 * time, then checks whether a playing ad's button should auto-hide. The companion click handlers
 * toggle a button's selection and dispatch the matching PlayerEvent. Whole-view clicks go to
 * `onClick`, which subclasses supply.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.animation.Animator
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.naver.ads.internal.video.TimeCodeUtils
import com.naver.ads.video.R
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.player.VideoTimeBar
import com.naver.ads.video.vast.ResolvedAd
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

abstract class BaseOutStreamVideoControlView(
    context: Context,
    @LayoutRes private val layoutResId: Int
) : ResolvedAdViewGroup(context),
    View.OnClickListener {

    /**
     * While this is null, `updatePlaybackButtonState` returns early, so a playing ad's button is
     * never auto-hidden. It is started only by the HideWithAnimation state.
     */
    var playbackControlAnimator: Animator? = null
    /**
     * Each assignment first cancels a running animator, so a new state never overlaps an animation
     * already in progress. HideWithAnimation keeps the button visible and leaves its final look to
     * the animator.
     */
    var playbackButtonVisibleState: PlaybackButtonVisibleState = PlaybackButtonVisibleState.Hide
        set(value) {
            cancelPlaybackControlAnimator()
            when (value) {
                is PlaybackButtonVisibleState.Show -> {
                    playbackButton.visibility = VISIBLE
                    playbackButton.alpha = 1.0f
                }
                is PlaybackButtonVisibleState.HideWithAnimation -> {
                    playbackButton.visibility = VISIBLE
                    playbackControlAnimator?.start()
                }
                is PlaybackButtonVisibleState.Hide -> {
                    playbackButton.visibility = GONE
                    playbackButton.alpha = 0f
                }
            }
            field = value
        }

    /**
     * These are bound once in `inflateLayout` during construction, so they are set before
     * `initialize` or `internalUpdate` can run.
     */
    lateinit var playbackButton: ImageButton
        private set
    lateinit var rewindButton: ImageView
        private set
    lateinit var muteButton: ImageButton
        private set
    lateinit var timeBar: VideoTimeBar
        private set
    lateinit var progressText: TextView
        private set

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(layoutResId, this)
        playbackButton = findViewById(com.naver.gfpsdk.mediation.nda.R.id.playback_control_button)
        rewindButton = findViewById(com.naver.gfpsdk.mediation.nda.R.id.rewind_button)
        muteButton = findViewById(com.naver.gfpsdk.mediation.nda.R.id.mute_control_button)
        timeBar = findViewById(com.naver.gfpsdk.mediation.nda.R.id.time_bar)
        progressText = findViewById(com.naver.gfpsdk.mediation.nda.R.id.position)
    }

    /**
     * This runs at the end of every `internalUpdate`. A Show state at least 3000 ms old switches
     * to HideWithAnimation, e.g. shown at uptime 10000 and checked at 13000. The new state is no
     * longer Show, so the animation starts only once.
     */
    private fun updatePlaybackButtonState() {
        if (playbackControlAnimator == null) return
        val playbackButtonVisibleState = playbackButtonVisibleState
        if (playbackButtonVisibleState is PlaybackButtonVisibleState.Show &&
            SystemClock.uptimeMillis() - playbackButtonVisibleState.lastUpdateTimeMillis >= KEEP_PLAYBACK_BUTTON_VISIBLE_TIME_MILLIS
        ) {
            this.playbackButtonVisibleState = PlaybackButtonVisibleState.HideWithAnimation
        }
    }


    fun cancelPlaybackControlAnimator() {
        if (playbackControlAnimator?.isStarted == true) {
            playbackControlAnimator?.cancel()
        }
    }


    /**
     * A selected playback button means playing, and a selected mute button means muted. The click
     * handlers and content descriptions rely on this meaning. `setOnClickListener(this)` routes
     * clicks on the whole view to the subclass's `onClick`.
     */
    override fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        val autoPlay = adsRequest.adWillAutoPlay
        playbackButton.isSelected = autoPlay
        playbackButton.setOnClickListener(BaseOutStreamVideoControlClickListener(this, 0))
        updatePlaybackControlButtonContentDescription()
        rewindButton.setOnClickListener(BaseOutStreamVideoControlClickListener(this, 1))
        muteButton.isSelected = adsRequest.adWillPlayMuted
        muteButton.setOnClickListener(BaseOutStreamVideoControlClickListener(this, 2))
        updateMuteControlButtonContentDescription()
        setOnClickListener(this)
    }

    override fun internalUpdate(
        state: VideoAdState,
        adProgress: VideoProgressUpdate,
        muted: Boolean
    ) {
        // The visible state changes only when the state differs from `lastState`, so repeated
        // progress ticks in the same state do not reset the Show timestamp.
        if (lastState != state) {
            playbackButtonVisibleState =
                if (state == VideoAdState.STATE_ENDED) {
                    rewindButton.visibility = VISIBLE
                    cancelPlaybackControlAnimator()
                    PlaybackButtonVisibleState.Hide
                } else {
                    rewindButton.visibility = GONE
                    when (state) {
                        VideoAdState.STATE_PLAYING -> {
                            playbackButton.isSelected = true
                            PlaybackButtonVisibleState.Show(SystemClock.uptimeMillis())
                        }
                        VideoAdState.STATE_PAUSED -> {
                            playbackButton.isSelected = false
                            // Current uptime minus `Long.MAX_VALUE` is negative, so the 3000 ms
                            // check never passes and the button stays shown while paused.
                            PlaybackButtonVisibleState.Show(Long.MAX_VALUE)
                        }
                        else -> {
                            PlaybackButtonVisibleState.Hide
                        }
                    }
                }
            updatePlaybackControlButtonContentDescription()
        }
        muteButton.isSelected = muted
        updateMuteControlButtonContentDescription()
        // Shows the remaining time, clamped at 0, e.g. duration 15000 and position 4000 pass 11000
        // ms to `formatClock`. Each colon is then replaced by another character.
        progressText.text = TimeCodeUtils.formatClock(
            (adProgress.durationTimeMillis - adProgress.currentTimeMillis).coerceAtLeast(0L)
        ).replace(":", "\uee01")
        updatePlaybackButtonState()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Once `lastState` is anything other than STATE_NONE, touches are never intercepted, so
        // the child buttons receive them.
        if (lastState != VideoAdState.STATE_NONE) return false
        return super.onInterceptTouchEvent(ev)
    }

    fun updateMuteControlButtonContentDescription() {
        // Selected means muted, so the description names the unmute action.
        muteButton.contentDescription = if (muteButton.isSelected) {
            context.resources.getString(R.string.naver__ads__player_unmute_description)
        } else {
            context.resources.getString(R.string.naver__ads__player_mute_description)
        }
    }

    fun updatePlaybackControlButtonContentDescription() {
        playbackButton.contentDescription = if (playbackButton.isSelected) {
            context.resources.getString(R.string.naver__ads__player_pause_description)
        } else {
            context.resources.getString(R.string.naver__ads__player_play_description)
        }
    }

    companion object {
        /**
         * Minimum time a playing ad keeps the playback button fully shown before it is hidden with
         * the animator.
         */
        private const val KEEP_PLAYBACK_BUTTON_VISIBLE_TIME_MILLIS: Long = 3000

        // Clicks of the control buttons; BaseOutStreamVideoControlClickListener calls them by mode.
        @JvmStatic
        fun onPlaybackClick(view: BaseOutStreamVideoControlView, button: View) {
            // The old selection decides the event: an unselected (paused) button dispatches Play
            // and a selected one dispatches Pause. The description is refreshed after the toggle.
            val wasSelected = button.isSelected
            button.isSelected = !button.isSelected
            view.dispatchEvent(if (!wasSelected) PlayerEvent.Play else PlayerEvent.Pause)
            view.updatePlaybackControlButtonContentDescription()
        }

        @JvmStatic
        fun onRewindClick(view: BaseOutStreamVideoControlView, button: View) {
            view.dispatchEvent(PlayerEvent.Rewind)
        }

        @JvmStatic
        fun onMuteClick(view: BaseOutStreamVideoControlView, button: View) {
            // An unselected button dispatches Mute and a selected one dispatches Unmute, matching
            // the toggled selection.
            val wasSelected = button.isSelected
            button.isSelected = !button.isSelected
            view.dispatchEvent(if (!wasSelected) PlayerEvent.Mute else PlayerEvent.Unmute)
            view.updateMuteControlButtonContentDescription()
        }
    }

    /**
     * Each touch event goes to `DetectTouchUtils.viewOnTouch` before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    sealed interface PlaybackButtonVisibleState {
        /**
         * `lastUpdateTimeMillis` holds a `SystemClock.uptimeMillis` value or `Long.MAX_VALUE`. As
         * a data class, two Show states with equal times compare equal.
         */
        data class Show(val lastUpdateTimeMillis: Long) : PlaybackButtonVisibleState
        object Hide : PlaybackButtonVisibleState
        object HideWithAnimation : PlaybackButtonVisibleState
    }
}
