/*
 * A FrameLayout for ad media that always keeps its own background layer: a center-cropped image
 * with a tinted overlay view on top. The two blur methods either fill this layer or clear it, by
 * setting the image and the overlay color together. When content children are present, onMeasure
 * sizes the view to the largest of them. It then forces the background, and every child tagged
 * FOLLOW_MEDIA_VIEW_SIZE, to exactly that size. The removal overrides keep the background
 * attached, and each touch is reported to DetectTouchUtils before normal dispatch.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.ads.util.MeasureUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import kotlin.math.max

class NdaMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), NdaMedia {

    companion object {
        /**
         * A child whose tag equals this string is left out of the size calculation and is then
         * measured exactly to the final width and height.
         */
        const val FOLLOW_MEDIA_VIEW_SIZE = "follow_media_view_size"
    }

    private val backgroundContainer = FrameLayout(context).apply {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private val thumbnailImageView = ImageView(context).apply {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val blurView: View = View(context).apply {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun disableBackgroundBlur() {
        // Clearing the image and making the overlay transparent leaves the background layer
        // drawing nothing.
        thumbnailImageView.setImageDrawable(null)
        blurView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun enableBackgroundBlur(blurDrawable: Drawable) {
        thumbnailImageView.setImageDrawable(blurDrawable)
        // 50% black overlay
        blurView.setBackgroundColor(Color.argb(127, 0, 0, 0))
    }

    init {
        // The overlay is added after the image so it draws on top of it. The container is added in
        // init, so it sits at index 0, behind any content added later.
        backgroundContainer.addView(thumbnailImageView)
        backgroundContainer.addView(blurView)

        addView(backgroundContainer)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Use as-is if only single view is added
        if (childCount == 1) {
            // A single child is normally just the background container, so plain FrameLayout
            // measuring is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Size to the largest child, ignoring the background and views that follow the media view size
        var totalWidth = 0
        var totalHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child == backgroundContainer) {
                continue
            }
            if (FOLLOW_MEDIA_VIEW_SIZE == child.tag) {
                continue
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            var childWidth = child.measuredWidth
            var childHeight = child.measuredHeight
            // Only the width is floored by suggestedMinimumWidth. For example, a 300px child under
            // an AT_MOST 200 spec resolves to 200, and under an EXACTLY 400 spec it resolves to
            // 400.
            totalWidth = max(totalWidth, View.resolveSize(max(childWidth, suggestedMinimumWidth), widthMeasureSpec))
            totalHeight = max(totalHeight, View.resolveSize(childHeight, heightMeasureSpec))
        }

        // A second pass is needed because the final totals are known only after every content
        // child has been measured.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (FOLLOW_MEDIA_VIEW_SIZE == child.tag) {
                MeasureUtils.measureExactly(totalWidth, child, totalHeight)
            }
        }

        // If every child was skipped, the totals stay 0, so the background is measured to 0x0.
        MeasureUtils.measureExactly(totalWidth, backgroundContainer, totalHeight)

        setMeasuredDimension(totalWidth, totalHeight)
    }

    /**
     * Re-adding the container puts it back at index 0, so content added afterwards still draws
     * above it.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        // Keep backgroundContainer alive
        addView(backgroundContainer)
    }

    override fun removeView(view: View?) {
        // Prevent removing backgroundContainer
        if (backgroundContainer != view) {
            // Every other view, including null, is passed on to the normal removal.
            super.removeView(view)
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // The touch is reported first; the return value is left to the normal dispatch.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }
}
