/*
 * Fills its whole area with a theme-dependent background color and centers a placeholder icon
 * picked for a dark or light theme. onMeasure takes the size the parent's specs give and passes
 * fixed 22 by 20 dp sizes to MeasureUtils.measureExactly for the icon, so the icon does not scale
 * with the view. Each touch is passed to DetectTouchUtils.viewOnTouch before normal dispatch.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.isDarkTheme
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

@SuppressLint("ViewConstructor")
class PlaceHolderImageView(context: Context, resolvedTheme: ResolvedTheme) : FrameLayout(context),
    ViewExtensions {

    companion object {
        private const val PLACE_HOLDER_BASE_WIDTH_IN_DP = 22.0f
        private const val PLACE_HOLDER_BASE_HEIGHT_IN_DP = 20.0f
    }

    private val placeHolder = ImageView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    init {
        addView(placeHolder)
        // One theme check picks both the background color and the drawable, so the two always come
        // from the same dark or light pair.
        if (context.isDarkTheme(resolvedTheme)) {
            setBackgroundColor(getColorCompat(R.color.gfp__ad__placeholder_image_background_dark))
            placeHolder.setImageResource(R.drawable.gfp__ad__placeholder_image_dark)
        } else {
            setBackgroundColor(getColorCompat(R.color.gfp__ad__placeholder_image_background_light))
            placeHolder.setImageResource(R.drawable.gfp__ad__placeholder_image_light)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // The icon must be measured here because this override never calls super.onMeasure, which
        // would otherwise measure children; dp values are converted to pixels for the current
        // density.
        MeasureUtils.measureExactly(
            DeviceUtils.dpToIntPixels(context, PLACE_HOLDER_BASE_WIDTH_IN_DP),
            placeHolder,
            DeviceUtils.dpToIntPixels(context, PLACE_HOLDER_BASE_HEIGHT_IN_DP)
        )

        // The spec mode is ignored, so an AT_MOST or UNSPECIFIED spec's size is taken as the exact
        // measured size.
        setMeasuredDimension(width, height)
    }

	override fun dispatchTouchEvent(me:MotionEvent): Boolean {
		DetectTouchUtils.viewOnTouch("com.naver",this,me);
		return super.dispatchTouchEvent(me);
	}
}
