/*
 * An image view that keeps an ad image's aspect ratio when measuring. It is built by its nested
 * Factory, which assigns the render listener and then the resolved image. Touch events are
 * reported to DetectTouchUtils and then passed through to the normal dispatch.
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

internal class NativeNormalImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseNdaImageView(context, attrs, defStyleAttr) {

    init {
        // FIT_CENTER scales the whole image into the view without cropping.
        scaleType = ScaleType.FIT_CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When either original dimension is zero or negative, no ratio can be formed, so
        // ImageView's own measuring is used.
        if (originalWidth <= 0 || originalHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // The width always comes from the width spec, whatever its mode.
        val imageWidth = MeasureSpec.getSize(widthMeasureSpec)
        // In AT_MOST or UNSPECIFIED mode, the height follows the image ratio. For example, a
        // 600x300 original at width 1080 gives a ratio of 0.5 and a height of 540. In EXACTLY
        // mode, the given height is used as is.
        val imageHeight = if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            val ratio = originalHeight.toFloat() / originalWidth.toFloat()
            (ratio * imageWidth).toInt()
        } else {
            MeasureSpec.getSize(heightMeasureSpec)
        }
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY),
        )
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        // The super result is returned unchanged, so reporting the touch does not alter how it is
        // handled.
        return super.dispatchTouchEvent(me)
    }

    class Factory : ResolvedImageViewFactory {
        override fun create(
            context: Context, image: ResolvedImage, renderListener: ResolvedImageViewFactory.RenderListener
        ): ImageView {
            return NativeNormalImageView(context).apply {
                this.renderListener = renderListener
                this.image = image
            }
        }
    }
}
