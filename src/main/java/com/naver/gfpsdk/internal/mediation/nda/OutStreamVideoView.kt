/*
 * Builds an out-stream video ad container by inflating one of two layouts, then keeps the playback
 * view and an auto-play notice label found in it. setAutoPlayNotice shows or hides that label
 * based on network type, a restriction time and the play-when-ready flag. Each touch is passed to
 * DetectTouchUtils.viewOnTouch before normal dispatch.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.network.NetworkTypeChangeDetector
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.text.MessageFormat

class OutStreamVideoView @JvmOverloads constructor(context: Context, useClickableControlView: Boolean = false) :
    FrameLayout(context) {

    internal val videoAdPlayback: OutStreamVideoAdPlayback

    @VisibleForTesting
    internal val autoPlayNoticeView: TextView

    internal var aspectRatio = 1.0F

    init {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below only work after it, and both layouts must contain both IDs.
        View.inflate(
            context,
            if (useClickableControlView) R.layout.gfp__ad__out_stream_video_view_for_clickable else R.layout.gfp__ad__out_stream_video_view,
            this
        )
        isFocusable = true
        videoAdPlayback = findViewById(R.id.gfp__ad__video_ad_playback)
        autoPlayNoticeView = findViewById(R.id.auto_play_notice)
    }

    internal fun setAutoPlayNotice(playbackRestrictionMillis: Int, currentTimeMillis: Long, playWhenReady: Boolean) {
        // The notice shows only off Wi-Fi, when the restriction is positive, is not Int.MAX_VALUE,
        // exceeds currentTimeMillis, and playback should start. Example: 30000 on mobile data with
        // current 10000 formats the string with 30.
        if (NetworkTypeChangeDetector.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI &&
            playbackRestrictionMillis > 0 &&
            playbackRestrictionMillis != Int.MAX_VALUE &&
            playbackRestrictionMillis > currentTimeMillis &&
            playWhenReady
        ) {
            autoPlayNoticeView.visibility = VISIBLE
            autoPlayNoticeView.text = MessageFormat.format(
                resources.getString(R.string.gfp__ad__out_stream_video_auto_play_with_time_restriction),
                playbackRestrictionMillis / 1000)
        } else {
            // Hiding also empties the text, so an earlier message does not remain in the label.
            autoPlayNoticeView.visibility = GONE
            autoPlayNoticeView.text = ""
        }
    }

    override fun dispatchTouchEvent(me:MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver",this,me);
        return super.dispatchTouchEvent(me);
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
