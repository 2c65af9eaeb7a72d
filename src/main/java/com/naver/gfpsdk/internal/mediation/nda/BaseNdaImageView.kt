/*
 * Shows a resolved ad image and reports its rendering to a RenderListener. Assigning `image`
 * either reports an already available drawable at once or starts an asynchronous load through
 * ImageLoader, which reports start, then success or failure. The size getters prefer the drawable
 * now in the view, fall back to the image's declared size, and return 0 when neither exists.
 * `scaleFactor` ties them together, so `requiredWidth` and `requiredHeight` follow the drawable's
 * real height.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.naver.ads.image.ImageCallback
import com.naver.ads.image.ImageLoader
import com.naver.ads.image.ImageRequest
import com.naver.gfpsdk.ResolvedImage
import com.naver.gfpsdk.internal.mediation.ResolvedImageViewFactory
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import kotlin.math.roundToInt

internal open class BaseNdaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * A listener is called only if it is set before this assignment. With a drawable but no
     * listener, the image is still requested, and the callbacks read `renderListener` when they
     * fire. The field is stored last, so a listener called synchronously still sees the previous
     * image. Assigning null clears the field without any callback.
     */
    internal var image: ResolvedImage? = null
        set(value) {
            value?.let {
                val drawable = it.drawable
                if (drawable != null && renderListener != null) {
                    renderListener?.onSuccess(this, drawable)
                } else {
                    renderListener?.onStart(this)
                    ImageLoader.enqueue(
                        ImageRequest(it.uri, it.scale),
                        object : ImageCallback {
                            override fun onFailure(request: ImageRequest, e: Exception) {
                                renderListener?.onError(
                                    this@BaseNdaImageView,
                                    e.message ?: "Failed to request image."
                                )
                            }

                            override fun onResponse(request: ImageRequest, response: Bitmap) {
                                renderListener?.onSuccess(
                                    this@BaseNdaImageView,
                                    BitmapDrawable(context.resources, response)
                                )
                            }
                        }
                    )
                }
            }
            field = value
        }
    internal var renderListener: ResolvedImageViewFactory.RenderListener? = null

    /**
     * Ratio of the drawable's intrinsic height to the image's declared height, e.g. 300 / 100 =
     * 3.0. With no drawable, `originalHeight` equals `image.height`, giving 1.0. With no image it
     * is 0.
     */
    internal val scaleFactor: Float
        get() {
            image?.let {
                return originalHeight.toFloat() / it.height
            }
            return 0f
        }
    /**
     * `Drawable.intrinsicWidth` can be -1 for drawables without an intrinsic size, and that value
     * is returned as is.
     */
    internal val originalWidth: Int
        get() {
            drawable?.let {
                return it.intrinsicWidth
            }
            image?.let {
                return it.width
            }
            return 0
        }
    internal val originalHeight: Int
        get() {
            drawable?.let {
                return it.intrinsicHeight
            }
            image?.let {
                return it.height
            }
            return 0
        }
    /**
     * Scales the image's required width by `scaleFactor` and rounds it, e.g. 50 with a factor of
     * 3.0 gives 150. It is 0 when no image is set.
     */
    internal val requiredWidth: Int
        get() {
            image?.let {
                return (it.requiredWidth.times(scaleFactor)).roundToInt()
            }
            return 0
        }
    internal val requiredHeight: Int
        get() {
            image?.let {
                return (it.requiredHeight.times(scaleFactor)).roundToInt()
            }
            return 0
        }

    /**
     * Each touch event goes to `DetectTouchUtils.viewOnTouch` before normal dispatch, and that
     * call does not change the returned value.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
