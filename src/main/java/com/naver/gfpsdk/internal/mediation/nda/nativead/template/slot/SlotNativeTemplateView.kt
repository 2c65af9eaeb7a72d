/*
 * Binds a resolved template ad into a GfpNativeAdView and sizes the template from an aspect-ratio
 * case. bindAndRenderingView resolves a NativeNormalAd, wires the renderer callback to it, gets
 * the clickable views through bindAndGetClickableViews, and renders with them.
 * bindAndGetClickableViews stores the resolved ad and an optional forced height. The aspect ratio,
 * the base-size getters and onMeasure all read that stored state, so they return their defaults
 * until a bind has run. Subclasses do the actual view binding and may supply an accessibility
 * description.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.naver.ads.NasLogger
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.isDarkTheme
import com.naver.gfpsdk.internal.mediation.nda.AdRenderer
import com.naver.gfpsdk.internal.mediation.nda.NdaUtils
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalAdRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.mediation.NativeTemplateView
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

abstract class SlotNativeTemplateView<TAspectRatioCase : SlotNativeTemplateView.AspectRatioCase> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeTemplateView(context, attrs, defStyleAttr) {

    /**
     * A fixed base size in dp. aspectRatio defaults to width over height, so 320 by 100 dp gives
     * 3.2, and the pixel getters convert the base size using the given context.
     */
    interface AspectRatioCase {
        val baseWidthInDp: Float
        val baseHeightInDp: Float
        val aspectRatio: Float
            get() = baseWidthInDp / baseHeightInDp

        fun getWidthInPx(context: Context) = DeviceUtils.dpToIntPixels(context, baseWidthInDp)
        fun getHeightInPx(context: Context) = DeviceUtils.dpToIntPixels(context, baseHeightInDp)
    }

    /**
     * Replaced on every bind. When non-null, it takes precedence over the case's own height in
     * baseHeightInDp.
     */
    private var forceBaseHeightInDp: Float? = null

    /**
     * Stored by bindAndGetClickableViews. It supplies the cached aspect-ratio case and the cached
     * size that the getters and onMeasure read.
     */
    private var resolvedAdForTemplate: ResolvedAdForTemplate? = null

    /**
     * Subclass hook that fills the template views and returns the views that should react to
     * clicks, keyed by name.
     */
    abstract fun bindAndGetClickableViewsInternal(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAdForTemplate,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, @JvmSuppressWildcards View>

    fun bindAndGetClickableViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAdForTemplate,
        nativeAdOptions: GfpNativeAdOptions,
        forceBaseHeight: Float? = null
    ): Map<String, @JvmSuppressWildcards View> {
        // Stored before the subclass bind so the size getters already describe this ad while
        // binding. A null forceBaseHeight clears any forced height left from an earlier bind.
        this.resolvedAdForTemplate = resolvedAdForTemplate
        this.forceBaseHeightInDp = forceBaseHeight

        val resolvedTheme = NdaUtils.getTheme(nativeAdOptions).resolvedTheme
        val context = nativeAdView.context
        // Dark mode is decided from the theme resolved out of the ad options, checked against the
        // ad view's context.
        val isDarkMode = isDarkTheme(context, resolvedTheme)
        // Media overlay dimming is always passed as false from this path.
        val isMediaOverlayDimEnable = false
        val clickableViews = bindAndGetClickableViewsInternal(
            nativeAdView,
            resolvedAdForTemplate,
            isDarkMode,
            isMediaOverlayDimEnable
        )

        // 접근성 처리
        customContentDescription?.takeIf { !it.isBlank() }?.let { contentDescription ->
            repeat(nativeAdView.childCount) { index ->
                nativeAdView.getChildAt(index).importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
            // Only a non-blank custom description gets here. The children are hidden from
            // accessibility, so the ad view is announced as one focusable element carrying that
            // text. A null or blank description leaves the view tree untouched.
            nativeAdView.contentDescription = contentDescription
            nativeAdView.isFocusable = true
        }
        return clickableViews
    }

    @Suppress("TryCatchCanBeReplacedWithRunCatching")
    fun bindAndRenderingView(
        inflateView: GfpNativeAdView,
        nativeAdOptions: GfpNativeAdOptions,
        callback: AdRenderer.Callback,
        resolvedAdForTemplate: ResolvedAdForTemplate,
        clickHandler: ClickHandler
    ): GfpNativeAdView {
        // A failure in resolve, bind or render is caught and only logged as a warning. The
        // inflated view is still returned, possibly only partly bound.
        try {
            // The same callback receives both the ad's events and its errors.
            val nativeNormalAd = NativeNormalAd.resolve(resolvedAdForTemplate, nativeAdOptions).apply {
                setAdEventListener(callback)
                setAdErrorListener(callback)
            }
            // Called without a forced height, which clears any height forced by an earlier bind.
            val clickableViews = bindAndGetClickableViews(
                inflateView,
                resolvedAdForTemplate,
                nativeAdOptions
            )
            val renderingOptions = NativeNormalAdRenderingOptions(
                clickHandler = clickHandler,
                clickableViews = clickableViews,
                adView = inflateView,
                nativeAdOptions = nativeAdOptions
            )
            nativeNormalAd.render(inflateView.context, renderingOptions)
        } catch (e: Throwable) {
            NasLogger.warn("SlotNativeTemplateView", "Error on bindAndRenderingView(${e.message})")
        }
        return inflateView
    }

    /**
     * Null until an ad has been bound, or when the resolved ad holds no cached case.
     */
    val aspectRatioCase: TAspectRatioCase?
        get() = resolvedAdForTemplate?.cachedAspectRatioCase as? TAspectRatioCase

    /**
     * -1 means no ratio is known because no case is available.
     */
    final override val aspectRatio: Float
        get() = aspectRatioCase?.aspectRatio ?: -1f

    override val baseWidthInDp: Float
        get() = aspectRatioCase?.baseWidthInDp ?: 0f

    /**
     * Order of precedence: the forced height, then the case's height, then 0.
     */
    override val baseHeightInDp: Float
        get() = forceBaseHeightInDp ?: aspectRatioCase?.baseHeightInDp ?: 0f

    /**
     * Uses the SDK's generic image-ad description when the alt text is null or blank.
     */
    fun ImageResource.getAltText(): String {
        return this.altText?.takeIf { it.isNotBlank() }
            ?: resources.getString(R.string.gfp__ad__native_image_ad_desc)
    }

    /**
     * Returns null for text views that are invisible or gone, so their text is left out of any
     * description built from it.
     */
    fun TextView.getContentText(): CharSequence? {
        return text.takeIf { visibility == View.VISIBLE }
    }

    /**
     * Null by default, which skips the accessibility grouping in bindAndGetClickableViews.
     */
    open val customContentDescription: CharSequence?
        get() = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A cached size is truncated to Int. For example, 300.7 by 250.2 becomes 300 by 250. When
        // both values are positive, the children are measured to that size and the view takes it
        // exactly, ignoring the parent's specs. A missing or non-positive size falls back to
        // normal measurement.
        resolvedAdForTemplate?.cachedSize?.let { adDimension ->
            val width = adDimension.width.toInt()
            val height = adDimension.height.toInt()
            if (width > 0 && height > 0) {
                measureAllChildrenWithRatio(width, height)
                setMeasuredDimension(width, height)
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Each touch event is reported to DetectTouchUtils first. The return value still comes
        // from the normal dispatch.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }
}
