/*
 * Video ad control overlay that swaps the usual playback button for a rewind button once the ad
 * reaches the ended state. The rewind button copies the playback button's layout params so it sits
 * in the same place, and each state change flips which of the two is visible. While rewind is
 * showing, clicks on the overlay skip the base click handling. The rewind click listener is
 * attached only in initialize, so before that call the button dispatches nothing.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import androidx.annotation.VisibleForTesting
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.DefaultResolvedAdViewGroup
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.vast.ResolvedAd
import com.naver.gfpsdk.mediation.ndarichmedia.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

@SuppressLint("ViewConstructor")
internal class Evp2VideoControlView private constructor(context: Context) :
    DefaultResolvedAdViewGroup(
        context,
        DefaultResolvedAdViewGroup.RenderingOptions()
    ) {

    /**
     * The constructor is private, so the player can create this view only through this
     * ResolvedAdViewGroup factory.
     */
    class Factory : ResolvedAdViewGroup.Factory {
        override fun create(context: Context): ResolvedAdViewGroup {
            return Evp2VideoControlView(context)
        }
    }

    @VisibleForTesting
    internal val playbackButton: View = findViewById(com.naver.ads.video.R.id.playback_control_button)

    /**
     * Reads playbackButton's layout params, so it must be declared after playbackButton; property
     * initializers run in declaration order.
     */
    @VisibleForTesting
    internal val rewindButton: ImageButton =
        ImageButton(context).apply {
            layoutParams = playbackButton.layoutParams
            setBackgroundResource(R.drawable.gfp__ad__evp2_player_rewind)
            visibility = GONE
        }.also { addView(it) }

    override fun internalUpdate(state: VideoAdState, adProgress: VideoProgressUpdate, muted: Boolean) {
        super.internalUpdate(state, adProgress, muted)
        // Visibility changes only when the state differs from lastState, so repeated progress
        // updates in the same state leave both buttons alone.
        if (lastState != state) {
            val ended = state == VideoAdState.STATE_ENDED
            rewindButton.visibility = if (ended) VISIBLE else GONE
            playbackButton.visibility = if (ended) GONE else VISIBLE
        }
    }

    override fun onClick(v: View) {
        // While the rewind button is visible, taps on the overlay do not reach the base click
        // handling.
        if (rewindButton.visibility != VISIBLE) {
            super.onClick(v)
        }
    }

    override fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        super.initialize(trackingProvider, adsRequest, adsRenderingOptions)
        // Clicking rewind dispatches PlayerEvent.Rewind through the base group once it has been
        // initialized.
        rewindButton.setOnClickListener { dispatchEvent(PlayerEvent.Rewind) }
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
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
