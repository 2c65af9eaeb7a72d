/*
 * A custom view draws a reward video's progress track as an unplayed background with buffered and
 * played segments, plus a circle marking the reward grant point. The player calls update with
 * progress in milliseconds, and the view stores duration, position and buffered position.
 * internalUpdate then turns these into pixel rectangles inside progressBar and invalidates the
 * view. onLayout sets progressBar to a barHeight-tall strip centred vertically and recomputes the
 * segments, and onDraw paints them. setRewardGrant only stores its value, so the marker moves on
 * the next redraw.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.naver.ads.util.DeviceUtils
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.Updatable
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class RewardVideoTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Updatable {
    /**
     * progressBar is the full track. playedBar and bufferedBar start as copies of it and differ
     * only in their right edge.
     */
    private val progressBar = RectF()
    private val playedBar = RectF()
    private val bufferedBar = RectF()
    private val playedPaint = Paint()
    private val bufferedPaint = Paint()
    private val unplayedPaint = Paint()
    private val barHeight: Int
    private var duration: Long = 0
    private var position: Long = 0
    private var bufferedPosition: Long = 0
    /**
     * This value is divided by duration to place the marker, so it is expected in the same
     * milliseconds.
     */
    private var rewardGrant: Long = 0

    init {
        playedPaint.color = ContextCompat.getColor(context, R.color.gfp__ad__reward_video_time_bar_playing)
        bufferedPaint.color = ContextCompat.getColor(context, R.color.gfp__ad__reward_video_time_bar_buff)
        unplayedPaint.color = ContextCompat.getColor(context, R.color.gfp__ad__reward_video_time_bar_def)
        barHeight = DeviceUtils.dpToIntPixels(context, DEFAULT_BAR_HEIGHT_DP)
        val padding = DeviceUtils.dpToPixels(context, DEFAULT_BAR_PADDING_DP).toInt()
        // There are 2dp of vertical padding on each side. drawTimeBar subtracts both from the 5dp
        // bar, so at density 3 (bar 15px, padding 6px each) the segments are 3px thick.
        setPadding(0, padding, 0, DeviceUtils.dpToPixels(context, DEFAULT_BAR_PADDING_DP).toInt())
    }

    private fun drawCuePoint(canvas: Canvas) {
        if (duration <= 0) return
        if (rewardGrant <= 0) return
        // No marker is drawn without a known duration or grant, or when the grant falls exactly at
        // the end.
        if (duration == rewardGrant) return

        // Example: a 300px track with a grant at 15000 of 30000 ms gives x = 150.
        val x = progressBar.width() * (rewardGrant.toFloat() / duration.toFloat())
        // The radius is half the full barHeight, so the circle is as tall as the whole bar and
        // wider than the thin segments.
        val radius = (progressBar.bottom - progressBar.centerY())
        canvas.drawCircle(x, progressBar.centerY(), radius, playedPaint)
    }

    private fun drawTimeBar(canvas: Canvas) {
        val playedTop: Float
        val playedBottom: Float
        val height = progressBar.height() - paddingTop - paddingBottom
        playedTop = progressBar.centerY() - height / 2
        playedBottom = playedTop + height

        // With no duration, the whole track is drawn at full bar height in the unplayed colour.
        if (duration <= 0) {
            canvas.drawRect(
                progressBar.left,
                progressBar.top,
                progressBar.right,
                progressBar.bottom,
                unplayedPaint
            )
        } else {
            // draw not-played bar
            val unplayedLeft = progressBar.left.coerceAtLeast(bufferedBar.right).coerceAtLeast(playedBar.right)
            val unplayedRight = progressBar.right
            if (unplayedLeft < unplayedRight) {
                canvas.drawRect(
                    unplayedLeft,
                    playedTop,
                    unplayedRight,
                    playedBottom,
                    unplayedPaint
                )
            }

            // draw buffered bar
            val bufferedLeft = bufferedBar.left.coerceAtLeast(playedBar.right)
            val bufferedRight = bufferedBar.right
            if (bufferedBar.right > bufferedLeft) {
                canvas.drawRect(bufferedLeft, playedTop, bufferedRight, playedBottom, bufferedPaint)
            }

            // draw played bar.
            val playedLeft = playedBar.left
            val playedRight = playedBar.right
            // The played part is drawn last, so it sits on top.
            if (playedBar.width() > 0) {
                canvas.drawRect(playedLeft, playedTop, playedRight, playedBottom, playedPaint)
            }
        }
    }

    private fun internalUpdate() {
        bufferedBar.set(progressBar)
        playedBar.set(progressBar)
        if (duration > 0) {
            // Example: a 300px track with 20000 of 30000 ms buffered gives a right edge at left +
            // 200. The buffered edge is truncated to an int, while the played edge keeps its
            // fraction.
            val bufferedRight = (progressBar.width() * bufferedPosition / duration).toInt()
            // The clamp keeps the edge inside the track when the position goes past the duration.
            bufferedBar.right = (progressBar.left + bufferedRight).coerceAtMost(progressBar.right)
            val playedRight = progressBar.width() * position / duration
            playedBar.right = (progressBar.left + playedRight).coerceAtMost(progressBar.right)
        } else {
            bufferedBar.right = progressBar.left
            playedBar.right = progressBar.left
        }
        // invalidate makes the view redraw, so any change in progress or layout shows on screen.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        drawTimeBar(canvas)
        drawCuePoint(canvas)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Example: a 30px view with a 15px bar gives top = 7.5.
        val progressBarTop = (bottom - top - barHeight) / 2f
        val progressBarLeft = paddingLeft.toFloat()
        // The bounds are in parent coordinates, so right - left is this view's own width.
        val progressBarRight = (right - left - paddingRight).toFloat()
        progressBar.set(
            progressBarLeft,
            progressBarTop,
            progressBarRight,
            progressBarTop + barHeight
        )

        internalUpdate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val desiredHeight = barHeight
        // With UNSPECIFIED the height is barHeight, and with AT_MOST it is the smaller of
        // barHeight and the limit. EXACTLY keeps the given size, and the width always takes the
        // spec size.
        if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
            heightSpecSize = desiredHeight
        } else if (heightSpecMode != MeasureSpec.EXACTLY && desiredHeight <= heightSpecSize) {
            heightSpecSize = desiredHeight
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSpecSize)
    }

    fun setRewardGrant(rewardGrant: Long) {
        this.rewardGrant = rewardGrant
    }

    override fun update(
        state: VideoAdState,
        progressUpdate: VideoProgressUpdate,
        muted: Boolean
    ) {
        // EMPTY resets all three values to zero, which draws an empty track and hides the marker.
        if (progressUpdate == VideoProgressUpdate.EMPTY) {
            duration = 0L
            position = 0L
            bufferedPosition = 0L
        } else {
            duration = progressUpdate.durationTimeMillis
            position = progressUpdate.currentTimeMillis
            bufferedPosition = progressUpdate.bufferedTimeMillis
        }
        internalUpdate()
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Each touch is reported to DetectTouchUtils under "com.naver" before normal dispatch, and
        // the result of the normal dispatch is returned.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    companion object {
        const val DEFAULT_BAR_HEIGHT_DP = 5.0f
        const val DEFAULT_BAR_PADDING_DP = 2f
    }
}
