/*
 * Specializes the aspect-ratio template view for simple native ads. It switches resizing to FIT,
 * takes the ratio from the base size in dp, and leaves asset binding to subclasses.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.naver.gfpsdk.GfpNativeAdView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

abstract class NativeSimpleTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeTemplateView(context, attrs, defStyleAttr) {

    init {
        // With FIT, the parent shrinks whichever axis is too long to match the ratio, instead of
        // always keeping the width as the FIXED_WIDTH default does.
        resizeMode = ResizeMode.FIT
    }

    override val aspectRatio: Float
        get() = baseWidthInDp / baseHeightInDp

    /**
     * Binds the native assets to [nativeAdView] and returns the views that respond to clicks, keyed by name.
     */
    abstract fun bindAndGetClickableViews(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        isDarkMode: Boolean
    ): Map<String, View>

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }
}
