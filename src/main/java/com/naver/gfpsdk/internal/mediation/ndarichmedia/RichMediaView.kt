/*
 * Fits a fixed design size, a base width and height in dp supplied by subclasses, to the available
 * screen width inside a ConstraintLayout for rich media ad extensions. A subclass passes its width
 * measure spec to calculateFinalBaseSize, which stores a final pixel width and a height scaled to
 * match. baseWidthBasedScale and getRevisedSpace then shrink spacing by the same ratio, and the
 * guideline helpers place guidelines as fractions of width or height. Image and label setters bind
 * resources and hand clickable views to the event listener, while the initial animator is started
 * at most once.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionEventListener
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionView
import com.naver.gfpsdk.internal.mediation.nda.RichMediaRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.mediation.nda.raw.LinkableResource
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.util.concurrent.atomic.AtomicBoolean

abstract class RichMediaView internal constructor(
    context: Context,
    mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
    val mediaExtensionEventListener: MediaExtensionEventListener
) : ConstraintLayout(context), MediaExtensionView, ViewExtensions {

    val resolvedTheme: ResolvedTheme = mediaExtensionRenderingOptions.resolvedTheme
    val richMediaRenderingOptions: RichMediaRenderingOptions? =
        mediaExtensionRenderingOptions.richMediaRenderingOptions

    override var electionAdBadge: ImageView? = null
    internal var initialAnimator: Animator? = null

    @VisibleForTesting
    internal val isStartedInitialAnim = AtomicBoolean(false)
    /**
     * Both final sizes stay 0 until calculateFinalBaseSize writes them, so anything reading them
     * earlier sees zero.
     */
    var finalBaseHeightInPixels = 0

    var finalBaseWidthInPixels = 0
    override val currentView: View
        get() = this

    abstract val baseWidthInDp: Float

    abstract val maxWidthInDp: Float

    abstract var baseHeightInDp: Float

    /**
     * Screen width in dp clamped to maxWidthInDp; for example, a 411 dp screen with a 360 dp
     * maximum gives 360.
     */
    private val desiredWidthInDp: Float
        get() = if (getScreenWidthInDpCompat() <= maxWidthInDp) {
            getScreenWidthInDpCompat()
        } else {
            maxWidthInDp
        }

    /**
     * Clamped from pixel values directly rather than by converting desiredWidthInDp, so rounding
     * may differ slightly from that property.
     */
    private val desiredWidthInPixels: Int
        get() = if (getScreenWidthInPixelsCompat() <= maxWidthInPixels) {
            getScreenWidthInPixelsCompat()
        } else {
            maxWidthInPixels
        }

    private val maxWidthInPixels: Int
        get() = this.dpToPixelsCompat(maxWidthInDp)

    private val baseWidthInPixels: Int
        get() = this.dpToPixelsCompat(baseWidthInDp)

    private val baseHeightInPixels: Int
        get() = this.dpToPixelsCompat(baseHeightInDp)

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun setImage(view: ImageView, imageResource: ImageResource, clickable: Boolean = true) {
        view.setImageDrawable(imageResource.image.drawable)
        // When clickable is false the listener never sees the view, and its accessibility
        // importance is left unchanged.
        if (clickable) {
            setTrackingUrl(view, imageResource)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun setText(view: TextView, labelResource: LabelResource, clickable: Boolean = true) {
        view.text = labelResource.text
        if (clickable) {
            setTrackingUrl(view, labelResource)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun calculateFinalBaseSize(widthMeasureSpec: Int) {
        finalBaseWidthInPixels = calculateFinalWidth(widthMeasureSpec)
        // Height follows the base aspect ratio only when the width shrinks; for example, a 360x100
        // px base at a final width of 300 gives 300*100/360 = 83 after integer truncation. A wider
        // final width keeps the base height, so the view does not grow taller.
        finalBaseHeightInPixels =
            if (finalBaseWidthInPixels < baseWidthInPixels) {
                (finalBaseWidthInPixels * baseHeightInPixels) / baseWidthInPixels
            } else {
                baseHeightInPixels
            }
    }

    // Unspecified takes the desired width, exact keeps the given size, otherwise the size is capped at the desired width.
    private fun calculateFinalWidth(widthMeasureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(widthMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        return when (specMode) {
            MeasureSpec.UNSPECIFIED -> desiredWidthInPixels
            MeasureSpec.EXACTLY -> width
            else -> {
                val desiredWidth = desiredWidthInPixels
                if (width > desiredWidth) {
                    width = desiredWidth
                }
                width
            }
        }
    }

    internal fun calculateHorizontalPercent(marginRightInDp: Number): Float {
        // Gives the fraction of width left of the right margin, measured against the base width
        // when the screen is narrower than the design. For example, desired 300, base 360 and
        // margin 20 give (360-20)/360 ≈ 0.944.
        return if (desiredWidthInDp < baseWidthInDp) {
            (baseWidthInDp - marginRightInDp.toFloat()) / baseWidthInDp
        } else {
            (desiredWidthInDp - marginRightInDp.toFloat()) / desiredWidthInDp
        }
    }

    internal fun cancelAnim(anim: Animator?) {
        // Null or not-yet-started animators are left alone, and any exception thrown while
        // cancelling is swallowed.
        try {
            if (anim != null) {
                if (anim.isStarted) {
                    anim.cancel()
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Default no-ops that subclasses override to restore or save state through the bundles.
     */
    internal open fun register(savedInstanceState: Bundle) {
    }

    internal open fun unregister(outState: Bundle) {
    }

    internal open fun startInitialAnim() {
        // compareAndSet lets only the first call start the animator, even across threads. If
        // initialAnimator is still null on that call, the flag is set anyway and later calls will
        // not start it.
        if (isStartedInitialAnim.compareAndSet(false, true)) {
            initialAnimator?.start()
        }
    }

    /**
     * Ratio of final to base width, for example 300/360 ≈ 0.83. It is 0 when the base width is not
     * positive or before calculateFinalBaseSize has run.
     */
    val baseWidthBasedScale: Float
        get() = baseWidthInPixels.takeIf { it > 0 }?.let { baseWidthInPixels ->
            finalBaseWidthInPixels.toFloat() / baseWidthInPixels.toFloat()
        } ?: 0f

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun getVerticalMargin(child: View): Int {
        // Each margin helper returns 0 for GONE children, so hidden views add nothing when
        // subclasses sum sizes.
        return if (child.visibility != View.GONE) {
            getLayoutParams(child).run { topMargin + bottomMargin }
        } else {
            0
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun getHorizontalMargin(child: View) =
        if (child.visibility != View.GONE) {
            getLayoutParams(child).run { leftMargin + rightMargin }
        } else {
            0
        }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun getMarginBottom(child: View): Int =
        if (child.visibility != View.GONE) {
            getLayoutParams(child).bottomMargin
        } else {
            0
        }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun getMarginTop(child: View): Int =
        if (child.visibility != View.GONE) {
            getLayoutParams(child).topMargin
        } else {
            0
        }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun getWidthWithMargins(child: View): Int {
        return if (child.visibility != View.GONE) {
            // Uses the measured width, so the result is meaningful only after the child has been
            // measured.
            getLayoutParams(child).run { leftMargin + child.getMeasuredWidthCompat() + rightMargin }
        } else {
            0
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun getHeightWithMargins(child: View): Int {
        return if (child.visibility != View.GONE) {
            getLayoutParams(child).run { topMargin + child.getMeasuredHeightCompat() + bottomMargin }
        } else {
            0
        }
    }

    // Scales the space down when the view is narrower than its base width.
    fun getRevisedSpace(dp: Float): Int {
        val size = this.dpToPixelsCompat(dp)
        // A final width of 0 (not yet calculated) or one at or above the base width leaves the
        // size unscaled. For example, 48 px at a scale of 0.8 becomes 38 after truncation.
        return if (finalBaseWidthInPixels in 1..(baseWidthInPixels - 1)) {
            (size.toFloat() * this.baseWidthBasedScale).toInt()
        } else {
            size
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun setTrackingUrl(view: View, resource: LinkableResource) {
        // The listener receives both the view and its resource, and the view is then excluded from
        // accessibility services.
        mediaExtensionEventListener.onAdClicked(view, resource)
        view.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * The cast fails with a ClassCastException if the child's params are not
     * ConstraintLayout.LayoutParams.
     */
    fun getLayoutParams(child: View) = child.layoutParams as LayoutParams

    // Forwards the request to every ancestor, not only the direct parent.
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        var parent = parent
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept)
            parent = parent.parent
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Each touch event is first handed to the touch detection utility, and the normal dispatch
        // result is then returned unchanged.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    fun Guideline.setHorizontalGuidelinePercentWithRightSpace(rightSpaceInDp: Float) {
        // Positions the guideline so that the given right space in dp remains to its right, using
        // the width rules of calculateHorizontalPercent.
        setGuidelinePercent(calculateHorizontalPercent(rightSpaceInDp))
    }

    fun Guideline.setVerticalGuidelinePercent(topSpaceInDp: Float) {
        // The percent is the top space over the base height, both in dp, so it does not depend on
        // the final scaling; for example, 24/120 = 0.2.
        setGuidelinePercent(topSpaceInDp / baseHeightInDp)
    }
}
