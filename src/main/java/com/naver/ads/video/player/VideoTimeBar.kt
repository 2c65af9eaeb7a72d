/*
 * Draws a horizontal ad progress bar that reacts to progress pushed through update. update stores
 * the duration and two positions, updateProgressRects turns them into segment edges inside bounds,
 * and invalidate leads to onDraw painting them. bounds exists only after onLayout, which also
 * recomputes the segments. If update runs before the first layout, the segments collapse to zero
 * width until layout happens. The color and corner setters only repaint and never touch the stored
 * progress.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.naver.ads.util.DeviceUtils
import com.naver.ads.video.R
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoProgressUpdate
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class VideoTimeBar(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr), Updatable {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * All three are in milliseconds, and all are zero until update supplies a non-empty progress
     * value.
     */
    private var duration: Long = 0L
    private var bufferedPosition: Long = 0L
    private var position: Long = 0L

    @VisibleForTesting
    internal val playedPaint: Paint = Paint()

    @VisibleForTesting
    internal val bufferedPaint: Paint = Paint()

    @VisibleForTesting
    internal val unplayedPaint: Paint = Paint()
    /**
     * The bar's drawing area, set in onLayout from the padding and barHeight, and the base that
     * both progress rectangles copy.
     */
    private val bounds: RectF = RectF()
    /**
     * Bar thickness in pixels, taken from the style attribute or a 4dp default; onMeasure and
     * onLayout both size the bar from it.
     */
    private val barHeight: Int
    /**
     * A value of zero or below gives square corners in onDraw.
     */
    private var cornerRadius = 0
    /**
     * Only the right edges of these two rectangles change; everything else is copied from bounds
     * in updateProgressRects.
     */
    private val playedRect: RectF = RectF()
    private val bufferedRect: RectF = RectF()

    init {
        // Every attribute has a resource or dp default, so a layout that sets none of them still
        // draws a usable bar.
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.VideoTimeBar
        )
        playedPaint.color =
            array.getColor(
                R.styleable.VideoTimeBar_naver__ads__played_color,
                ContextCompat.getColor(context, R.color.naver__ads__time_bar_played)
            )
        bufferedPaint.color =
            array.getInt(
                R.styleable.VideoTimeBar_naver__ads__buffered_color,
                ContextCompat.getColor(context, R.color.naver__ads__time_bar_buffered)
            )
        unplayedPaint.color =
            array.getInt(
                R.styleable.VideoTimeBar_naver__ads__unplayed_color,
                ContextCompat.getColor(context, R.color.naver__ads__time_bar_unplayed)
            )
        barHeight = array.getDimensionPixelSize(
            R.styleable.VideoTimeBar_naver__ads__bar_height,
            DeviceUtils.dpToPixels(context, DEFAULT_BAR_HEIGHT_DP).toInt()
        )
        cornerRadius = array.getDimensionPixelSize(
            R.styleable.VideoTimeBar_naver__ads__corner_radius,
            DeviceUtils.dpToPixels(context, DEFAULT_CORNER_RADIUS_DP).toInt()
        )
        duration = 0L
        bufferedPosition = 0L
        position = 0L

        // The styled attribute array must be recycled once every value has been read.
        array.recycle()
    }

    /**
     * Sets each segment's right edge to its share of the bar width, capped at bounds.right so
     * positions past the duration do not overflow the bar.
     */
    private fun updateProgressRects() {
        playedRect.set(bounds)
        bufferedRect.set(bounds)

        if (duration > 0) {
            // Example: bounds from 10 to 210 (width 200), position 2500 and duration 10000 give a
            // width of 50 and a right edge of 60.
            val playedWidth = (bounds.width() * position / duration).toInt()
            playedRect.right = (bounds.left + playedWidth).coerceAtMost(bounds.right)
            // Unlike the played width, this one is not truncated to an int, so this edge can fall
            // between pixels.
            val bufferedWidth = bounds.width() * bufferedPosition / duration
            bufferedRect.right = (bounds.left + bufferedWidth).coerceAtMost(bounds.right)
        } else {
            // With no usable duration both segments become empty, because dividing by zero would
            // otherwise be needed.
            bufferedRect.right = bounds.left
            playedRect.right = bounds.left
        }

        invalidate()
    }

    /**
     * Paints in three layers: the unplayed background, then the playedRect segment in
     * bufferedPaint, then the bufferedRect segment in playedPaint on top.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.save()

        // onDraw uses only the right-side radii, so segments keep a square start and a rounded
        // leading edge.
        var rx = if (cornerRadius > 0) cornerRadius.toFloat() else 0f
        val height = bounds.height()
        val top = bounds.centerY() - height / 2
        val bottom = top + height

        when {
            // Without a duration only the plain background is shown.
            duration <= 0 -> {
                canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, unplayedPaint)
            }

            else -> {
                // Background across the whole bar.
                val previousRight = bounds.left
                val currentRight = bounds.right

                // The guard skips drawing when the bar has zero or negative width, such as before
                // layout.
                if (previousRight < currentRight) {
                    canvas.drawRect(previousRight, top, currentRight, bottom, unplayedPaint)
                }

                val playedRight = playedRect.right
                if (previousRight < playedRight) {
                    // A segment that reaches the end of the bar gets square corners so it matches
                    // the background's square end.
                    val playedRx = if (currentRight == playedRight) {
                        // Square corners when the bar reaches the end.
                        0f
                    } else {
                        rx
                    }

                    // The radii come in pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the right side is rounded.
                    val radius = floatArrayOf(0f, 0f, playedRx, playedRx, playedRx, playedRx, 0f, 0f)

                    val path = Path().apply {
                        addRoundRect(
                            RectF(
                                previousRight,
                                top,
                                playedRight,
                                bottom
                            ),
                            radius,
                            Path.Direction.CW
                        )
                    }

                    canvas.drawPath(path, bufferedPaint)
                }

                // This segment is drawn last, so where it overlaps the earlier one its color is
                // the one that shows.
                val bufferedRight = bufferedRect.right
                if (previousRight < bufferedRight) {
                    rx = if (currentRight == bufferedRight) {
                        0f
                    } else {
                        rx
                    }

                    val radius = floatArrayOf(0f, 0f, rx, rx, rx, rx, 0f, 0f)

                    val path = Path().apply {
                        addRoundRect(
                            RectF(
                                previousRight,
                                top,
                                bufferedRight,
                                bottom
                            ),
                            radius,
                            Path.Direction.CW
                        )
                    }

                    canvas.drawPath(path, playedPaint)
                }
            }
        }

        // Restores the canvas state saved at the start of onDraw.
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Centers the bar vertically; for example a 20px tall view with a 4px bar gives a yOffset
        // of 8, so the bar spans 8 to 12.
        val yOffset = ((bottom - top) - barHeight) / 2f
        // Horizontal padding insets the bar, while vertical padding is ignored.
        val startX = paddingLeft.toFloat()
        val endX = (right - left - paddingRight).toFloat()

        bounds.set(startX, yOffset, endX, yOffset + barHeight)

        // The layout can change the width, so the segment edges must be computed again from the
        // new bounds.
        updateProgressRects()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // EXACTLY uses the given height, AT_MOST uses barHeight capped at the limit, and
        // UNSPECIFIED uses barHeight alone.
        val fixedHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> {
                heightSize
            }

            MeasureSpec.AT_MOST -> {
                if (barHeight <= heightSize) {
                    barHeight
                } else {
                    heightSize
                }
            }

            MeasureSpec.UNSPECIFIED -> {
                barHeight
            }

            else -> {
                if (barHeight <= heightSize) {
                    barHeight
                } else {
                    heightSize
                }
            }
        }

        // The width is always the size from the spec, so the bar fills whatever width the parent
        // offers.
        val width = MeasureSpec.getSize(widthMeasureSpec)

        setMeasuredDimension(width, fixedHeight)
    }

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius

        invalidate()
    }

    fun setBufferedColor(@ColorInt bufferedColor: Int) {
        bufferedPaint.color = bufferedColor

        invalidate()
    }

    fun setPlayedColor(@ColorInt playedColor: Int) {
        playedPaint.color = playedColor

        invalidate()
    }

    fun setUnplayedColor(@ColorInt unplayedColor: Int) {
        unplayedPaint.color = unplayedColor

        invalidate()
    }

    /**
     * The display flag and state are ignored, and only the progress values change the bar.
     */
    override fun update(
        state: VideoAdState,
        progressUpdate: VideoProgressUpdate,
        display: Boolean
    ) {
        // The shared EMPTY value resets the bar to the no-duration look, in which only the
        // background is drawn.
        if (progressUpdate == VideoProgressUpdate.EMPTY) {
            duration = 0L
            bufferedPosition = 0L
            position = 0L
        } else {
            duration = progressUpdate.durationTimeMillis
            // position receives the buffered time and bufferedPosition receives the current time,
            // so in onDraw the current time shows in playedPaint over the buffered time in
            // bufferedPaint.
            bufferedPosition = progressUpdate.currentTimeMillis
            position = progressUpdate.bufferedTimeMillis
        }

        updateProgressRects()
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Every touch is first passed to DetectTouchUtils, and normal dispatch then runs
        // unchanged.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    companion object {
        private const val DEFAULT_BAR_HEIGHT_DP = 4.0f
        private const val DEFAULT_CORNER_RADIUS_DP = 2.0f
    }
}
