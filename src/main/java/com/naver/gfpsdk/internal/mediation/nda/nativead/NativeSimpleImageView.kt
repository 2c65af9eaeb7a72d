/*
 * An image view for native simple ads that center-crops its image and sizes itself from the
 * required and original dimensions held by BaseNdaImageView. The nested Factory builds it for
 * ResolvedImageViewFactory callers, assigning the render listener and then the image. onMeasure
 * scales the sizes to the available space by orientation, and each touch goes to DetectTouchUtils
 * before normal dispatch.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import com.naver.gfpsdk.ResolvedImage
import com.naver.gfpsdk.internal.mediation.ResolvedImageViewFactory
import com.naver.gfpsdk.internal.mediation.nda.BaseNdaImageView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class NativeSimpleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseNdaImageView(context, attrs, defStyleAttr) {
    
    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    
    class Factory : ResolvedImageViewFactory {
        override fun create(
            context: Context,
            image: ResolvedImage,
            renderListener: ResolvedImageViewFactory.RenderListener
        ): ImageView {
            return NativeSimpleImageView(context).apply {
                this.renderListener = renderListener
                this.image = image
            }
        }
    }
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // If any of the four sizes is not positive, the default ImageView measurement is used, so
        // the ratios below never use a zero size.
        if (requiredWidth <= 0 || requiredHeight <= 0 || originalWidth <= 0 || originalHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Only spec sizes are read here; an UNSPECIFIED height arrives as 0, which the landscape
        // path treats as no limit.
        var availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        var availableHeight = MeasureSpec.getSize(heightMeasureSpec)
        var mutableRequiredWidth = requiredWidth
        var mutableRequiredHeight = requiredHeight
        var mutableOriginalWidth = originalWidth
        var mutableOriginalHeight = originalHeight
    
        // Landscape images are fitted to the available height, portrait ones to the available width.
        if (mutableOriginalWidth >= mutableOriginalHeight) {
            // Example: original 1200x600, required 600x300, width 400 and height 200 give a ratio
            // of 200/300, so required width becomes 400 and original width 800.
            if (availableHeight in 1 until mutableRequiredHeight) {
                val heightR = availableHeight.toFloat() / mutableRequiredHeight
                mutableRequiredWidth = (mutableRequiredWidth * heightR).toInt()
                mutableOriginalWidth = (mutableOriginalWidth * heightR).toInt()
            } else {
                // A height of 0, or one at least the required height, becomes the required height.
                availableHeight = mutableRequiredHeight
            }
            if (availableWidth >= mutableRequiredWidth) {
                // Width is capped at the original, possibly scaled, width; in the example 400
                // stays 400 and the view measures 400x200.
                if (availableWidth > mutableOriginalWidth) {
                    availableWidth = mutableOriginalWidth
                }
            } else {
                // Too narrow: height keeps the required aspect ratio, e.g. width 400 with required
                // 600x300 gives 400 / 2 = 200.
                availableHeight = (availableWidth / (mutableRequiredWidth.toFloat() / availableHeight)).toInt()
            }
        } else {
            val widthR = availableWidth.toFloat() / mutableRequiredWidth
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                // With no height limit, height is the original height scaled by width, e.g.
                // original 600x1200, required width 300 and width 150 give 600.
                availableHeight = (mutableOriginalHeight * widthR).toInt()
            } else {
                // When height fits, or width is positive but short of the required width, both
                // heights are scaled by the width ratio and the required width becomes the
                // available width.
                if (availableHeight >= mutableRequiredHeight || availableWidth in 1 until mutableRequiredWidth) {
                    mutableRequiredHeight = (mutableRequiredHeight * widthR).toInt()
                    mutableOriginalHeight = (mutableOriginalHeight * widthR).toInt()
                    mutableRequiredWidth = availableWidth
                }
                if (availableHeight >= mutableRequiredHeight) {
                    if (availableHeight > mutableOriginalHeight) {
                        availableHeight = mutableOriginalHeight
                    }
                } else {
                    // Otherwise width shrinks to keep the required aspect ratio at the available
                    // height.
                    availableWidth = (mutableRequiredWidth.toFloat() / mutableRequiredHeight * availableHeight).toInt()
                }
            }
        }
        setMeasuredDimension(availableWidth, availableHeight)
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // The touch is reported first, then the usual dispatch runs and its result is returned.
        DetectTouchUtils.viewOnTouch("com.naver", this, me);
        return super.dispatchTouchEvent(me);
    }

}
