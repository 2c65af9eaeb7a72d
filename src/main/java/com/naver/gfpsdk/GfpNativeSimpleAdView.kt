/*
 * Shows a simple native ad whose media view sets the size of the whole view. An optional
 * background, a badge container and an internal top container are stacked around it.
 * setNativeSimpleAd moves the ad's NativeSimpleApi tracking onto this view. onMeasure sizes
 * everything from the media view's measurement, and onLayout centers each visible child. The
 * view-group overrides keep badgeContainer and additionalContainer on top and stop the built-in
 * containers from being removed through removeView.
 */
package com.naver.gfpsdk

import com.naver.gfpsdk.internal.BackgroundWithShadowView
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IntRange
import androidx.annotation.VisibleForTesting
import androidx.core.view.updateLayoutParams
import com.naver.ads.NasLogger
import com.naver.ads.util.MeasureUtils
import com.naver.ads.util.Validate
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.mediation.NativeSimpleApi
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class GfpNativeSimpleAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewExtensions {

    /**
     * Gfp media view.
     */
    val mediaView: GfpMediaView = GfpMediaView(context, null).apply {
        // Centered wrap-content params; measureChild in onMeasure reads them when sizing the media
        // view.
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    /**
     * Optional. When set, onMeasure sizes it, removeAllViews re-adds it beneath the media view,
     * and its first child serves as the shadowed background.
     */
    @VisibleForTesting
    internal var backgroundContainer: BackgroundContainer? = null

    /**
     * Params object that updateBackgroundMargins edits and assigns to the background view; while
     * it is null, margin updates are ignored.
     */
    @VisibleForTesting
    internal var backgroundLayoutParams: LayoutParams? = null

    /**
     * Container for the ad badge.
     */
    val badgeContainer: FrameLayout = FrameLayout(context)

    @VisibleForTesting
    internal var api: NativeSimpleApi? = null

    /**
     * If the ad already tracks this view, nothing happens. Otherwise the ad is untracked from any
     * other view and this view's previous api is untracked. The new api then tracks this view.
     */
    fun setNativeSimpleAd(nativeSimpleAd: GfpNativeSimpleAd) {
        val newApi = nativeSimpleAd.nativeSimpleApi

        Validate.checkNotNull(newApi, "NativeSimpleApi is null.")

        val track = newApi.trackedAdView

        if (track == this) {
            NasLogger.info(TAG, "Same 'GfpNativeSimpleAdView' and 'NativeSimpleApi', so no need to track it back.")
            return
        } else if (track != null) {
            NasLogger.info(TAG, "There is a 'GfpNativeSimpleAdView' that was previously tracked by the given 'GfpNativeSimpleAd'.")
            track.api?.untrackView(track)
            track.api = null
        }

        api?.untrackView(this)

        api = newApi

        newApi.mediaAltText?.let { mediaView.contentDescription = it }
        newApi.trackView(this)
    }

    /** Internal container that is kept on top of the other children. */
    val additionalContainer: FrameLayout = FrameLayout(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Added in this order, so additionalContainer is drawn over the badge, which is drawn over the
     * media view.
     */
    init {
        addView(mediaView)
        addView(badgeContainer)
        addView(additionalContainer)
    }

    /**
     * After every insertion, the badge and then additionalContainer are raised to the top.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        super.bringChildToFront(badgeContainer)
        super.bringChildToFront(additionalContainer)
    }

    /**
     * Bringing any other child forward re-raises both containers, so that child can only reach the
     * spot just below them.
     */
    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        if (badgeContainer != child) {
            if (additionalContainer != child) {
                super.bringChildToFront(badgeContainer)
                super.bringChildToFront(additionalContainer)
            }
        }
    }

    /**
     * Ignores gravity and margins: each non-GONE child is centered on its measured size. Example:
     * a 400 px wide view with a 300 px child gives left 50 and right 350. A 400 px child in a 300
     * px view gets left -50 and overhangs both sides equally.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null) {
                val view = if (child.visibility != View.GONE) child else null
                if (view != null) {
                    val childLeft = (right - left - view.measuredWidth) / 2
                    val childTop = (bottom - top - view.measuredHeight) / 2
                    val childRight = childLeft + view.measuredWidth
                    val childBottom = childTop + view.measuredHeight
                    view.layout(childLeft, childTop, childRight, childBottom)
                }
            }
        }
    }

    /**
     * Only the media view, additionalContainer, the background and the badge are measured here;
     * any other child keeps its last measured size for onLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(mediaView, widthMeasureSpec, heightMeasureSpec)
        val childWidth = mediaView.measuredWidth
        val childHeight = mediaView.measuredHeight
        val suggestedWidth = suggestedMinimumWidth

        // Width is the larger of the media width and suggestedMinimumWidth, resolved against the
        // spec. Example: media 300 and minimum 320 give 320 under AT_MOST 360, but 400 under
        // EXACTLY 400.
        val measureAdViewWidth = View.resolveSize(
            if (suggestedWidth < childWidth) childWidth else suggestedWidth,
            widthMeasureSpec
        )
        // Height comes only from the media view, resolved against the spec.
        val measureAdViewHeight = View.resolveSize(childHeight, heightMeasureSpec)

        // Ad mute containers are resized before additionalContainer is measured, so the new params
        // take effect in this same pass.
        for (i in 0 until additionalContainer.childCount) {
            val adMuteView = additionalContainer.getChildAt(i)
            if (adMuteView is GfpAdMuteView) {
                // The ad choices container covers either the whole ad view or only the media area.
                val (width, height) = if (adMuteView.placeInAdViewCorner) {
                    measureAdViewWidth to measureAdViewHeight
                } else {
                    childWidth to childHeight
                }
                adMuteView.adChoicesContainer.updateLayoutParams<FrameLayout.LayoutParams> {
                    this.width = width
                    this.height = height
                    this.gravity = Gravity.CENTER
                }
            }
        }

        // Fills the resolved ad size exactly.
        MeasureUtils.measureExactly(measureAdViewWidth, additionalContainer, measureAdViewHeight)

        backgroundContainer?.let {
            // A positive maxWidth below the ad width caps the background. Example: maxWidth 300
            // with ad width 360 gives 300, while maxWidth 0 or 400 gives 360. The badge gets the
            // same box.
            val width = if (it.maxWidth in 1 until measureAdViewWidth) {
                it.maxWidth
            } else {
                measureAdViewWidth
            }
            MeasureUtils.measureExactly(width, it, measureAdViewHeight)
            MeasureUtils.measureExactly(width, badgeContainer, measureAdViewHeight)
        } ?: run {
            // Without a background, the badge matches the media view's size instead.
            MeasureUtils.measureExactly(childWidth, badgeContainer, childHeight)
        }

        setMeasuredDimension(measureAdViewWidth, measureAdViewHeight)
    }

    /**
     * Rebuilds the fixed stack after clearing: background at the bottom, then media, badge and
     * additionalContainer.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        backgroundContainer?.let { addView(it) }
        addView(mediaView)
        addView(badgeContainer)
        addView(additionalContainer)
    }

    /**
     * Removing the media view, badge or additionalContainer is ignored; backgroundContainer and
     * other children can be removed.
     */
    override fun removeView(view: View?) {
        if (additionalContainer != view) {
            if (mediaView != view) {
                if (badgeContainer != view) {
                    super.removeView(view)
                }
            }
        }
    }

    /**
     * Each touch event goes to DetectTouchUtils before normal dispatch.
     */
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Background holder whose width the outer onMeasure caps with maxWidth; it reports touches to
     * DetectTouchUtils like the outer view.
     */
    class BackgroundContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {
        /**
         * 0 means no cap; only values from 1 up to one less than the ad width take effect.
         */
        @IntRange(from = 0)
        internal var maxWidth: Int = 0

        override fun dispatchTouchEvent(me: MotionEvent): Boolean {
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

    /**
     * First child of backgroundContainer when it is a BackgroundWithShadowView. Null when there is
     * no container, the container is empty, or the child is another type.
     */
    private val backgroundView: BackgroundWithShadowView?
        get() = backgroundContainer?.takeIf { it.childCount > 0 }?.getChildAt(0) as? BackgroundWithShadowView

    /** The last value is the shadow basis: 1 left, 2 right, 4 top, 8 bottom. */
    internal fun updateBackgroundMargins(left: Int, top: Int, right: Int, bottom: Int, shadowBasis: Int) {
        // Margins are written into the params even when no background view exists; assigning them
        // back to the view makes it lay out again.
        val params = backgroundLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        backgroundView?.let {
            it.shadowBasis = shadowBasis
            it.layoutParams = params
        }
    }

    /**
     * No-op without a background view; invalidate redraws it with the new alpha.
     */
    internal fun updateBackgroundAlpha(alpha: Float) {
        backgroundView?.let {
            it.alpha = alpha
            it.invalidate()
        }
    }

    /**
     * Sets the shadow radius and invalidates so the shadow is redrawn; no-op without a background
     * view.
     */
    internal fun updateBackgroundShadowRadius(radius: Float) {
        backgroundView?.let {
            it.shadowRadius = radius
            it.invalidate()
        }
    }

    companion object {

        private const val TAG = "GfpNativeSimpleAdView"
    }
}
