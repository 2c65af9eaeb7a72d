/*
 * Shows a count-down banner made of a main ad image, a text image, an animating d-day label, and a
 * gradient shadow band that sweeps across the text image. setCountDownData shows the before image
 * and then starts the d-day animation. When that animation finishes, its callback swaps in the
 * after image and the optional cta text. startInitialAnim builds a three-pass shine once, and its
 * listener drives the companion translate functions; unregister cancels both animations and hides
 * the band.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.countdown

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionEventListener
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.mediation.ndarichmedia.NdaGradientDrawable
import com.naver.gfpsdk.internal.mediation.ndarichmedia.RichMediaView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.widget.FitYCropImageView
import com.naver.gfpsdk.isDarkTheme
import com.naver.gfpsdk.mediation.ndarichmedia.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class CountDownView(
    context: Context,
    mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
    mediaExtensionEventListener: MediaExtensionEventListener
) : RichMediaView(context, mediaExtensionRenderingOptions, mediaExtensionEventListener) {

    private val adImageView: ImageView
    private val textImageView: ImageView
    private val shadowImageView: FitYCropImageView
    private val dDayTimeView: CountDownTextView

    override val baseWidthInDp = 375f
    override val maxWidthInDp = 375f
    override var baseHeightInDp = 100f

    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__richmedia_count_down, this, true)
        adImageView = findViewById(R.id.gfp__ad__cd_ad_image)
        textImageView = findViewById(R.id.gfp__ad__cd_text_image)
        shadowImageView = findViewById(R.id.gfp__ad__cd_shadow_image)
        dDayTimeView = findViewById(R.id.gfp__ad__cd_dday_time)
        dDayTimeView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        // Set shadow background drawable
        mediaExtensionRenderingOptions.richMediaRenderingOptions?.let {
            // Maps the 0..1 alpha setting to 0..255; for example, 0.5 gives 127.5, which rounds to
            // 128.
            val alpha = (255 * it.ndaBackgroundAlpha).roundToInt()
            val rgb = it.ndaBackgroundColor
            // The band is transparent up to 33% of the gradient, ramps to the background color at
            // 42%, holds it until 56%, and fades out by 66%, giving a soft stripe in the ad
            // background color.
            val gradientDrawable = NdaGradientDrawable.Builder(48f)
                .colors(
                    Color.argb(0, 255, 255, 255),
                    Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb)),
                    Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb)),
                    Color.argb(0, 255, 255, 255),
                )
                .offsets(0.33f, 0.42f, 0.56f, 0.66f)
                .build()
            // Only set when the rendering options carry rich media options; otherwise no drawable
            // is set here.
            shadowImageView.setImageDrawable(gradientDrawable)
        }
    }

    /**
     * Targets the same view as setBeforeImage, so the after image replaces the before image.
     */
    private fun setAfterImage(imageResource: ImageResource) {
        setImage(adImageView, imageResource)
    }

    private fun setBeforeImage(imageResource: ImageResource) {
        setImage(adImageView, imageResource)
    }

    /**
     * With a null label, the d-day view keeps its last text.
     */
    private fun setCtaText(labelResource: LabelResource?) {
        labelResource?.let {
            setText(dDayTimeView, it)
        }
    }

    private fun setTextImage(imageResource: ImageResource) {
        setImage(textImageView, imageResource)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The scale is read after the base size is computed for this width spec, so the d-day text
        // follows the current width; children are then measured against the exact final pixel
        // size.
        calculateFinalBaseSize(widthMeasureSpec)
        dDayTimeView.scale = baseWidthBasedScale
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(finalBaseWidthInPixels, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(finalBaseHeightInPixels, MeasureSpec.EXACTLY)
        )
    }

    internal fun setCountDownData(countDownData: CountDownData) {
        setBeforeImage(countDownData.beforeImageResource)
        setTextImage(countDownData.textImageResource)

        val dDayLabelResource = countDownData.dDayLabelResource

        // The callback is set before animateText starts, so the finish handler is in place for the
        // image and text swap.
        dDayTimeView.callback = (object : CountDownTextView.Callback {
            override fun onCountDownStart() {
                /**
                 * 카운트다운 시작시 콜백
                 */
            }

            override fun onCountDownFinish() {
                /**
                 * 카운트다운 완료시 콜백, 이후 이미지와 CTA 텍스트로 교체
                 */
                setAfterImage(countDownData.afterImageResource)
                setCtaText(countDownData.ctaLabelResource)
            }
        })

        dDayTimeView.animateText(dDayLabelResource.text)
    }

    override fun startInitialAnim() {
        // Under a dark theme the shine is skipped entirely and super.startInitialAnim is not
        // called.
        if (isDarkTheme(context, resolvedTheme)) return
        // Built only once and cached in initialAnimator, so later calls reuse the same set.
        if (initialAnimator == null) {
            val animatorSet = AnimatorSet()

            val a1 = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(CountDownAnimatorListener(this@CountDownView, 0))
                startDelay = 500
                duration = 1600
            }

            val a2 = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(CountDownAnimatorListener(this@CountDownView, 1))
                startDelay = 1300
                duration = 1600
            }

            val a3 = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(CountDownAnimatorListener(this@CountDownView, 2))
                startDelay = 1300
                duration = 1600
            }

            // The passes play one after another, and each waits its own startDelay after the
            // previous one ends: 500+1600, then 1300+1600 twice, about 7900 ms in total. The set's
            // interpolator applies to all three passes.
            animatorSet.playSequentially(a1, a2, a3)
            animatorSet.interpolator = CubicBezierInterpolator.FADE
            initialAnimator = animatorSet
        }
        super.startInitialAnim()
    }

    override fun unregister(outState: Bundle) {
        // Stops the shine, hides the band wherever the sweep left it, and stops the d-day text
        // animation.
        cancelAnim(initialAnimator)
        shadowImageView.visibility = GONE
        dDayTimeView.cancelAnimation()
    }

    companion object {
        // The three shine passes of startInitialAnim; CountDownAnimatorListener calls them by mode.
        @JvmStatic
        fun showAndTranslateShadowImage(view: CountDownView, animator: ValueAnimator) {
            // Makes the band visible before moving it, because unregister sets it to GONE.
            view.shadowImageView.visibility = View.VISIBLE
            translateShadowImage(view, animator)
        }

        @JvmStatic
        fun translateShadowImage(view: CountDownView, animator: ValueAnimator) {
            // Moves the band from one shadow width left of its origin at value 0 to the text
            // image's width at value 1. For example, with a 100 px shadow and a 300 px text image,
            // value 0.5 gives -100 + 400*0.5 = 100.
            val wLeft = view.shadowImageView.width
            val wWidth = view.textImageView.width
            view.shadowImageView.translationX = (-wLeft) + ((wLeft + wWidth) * (animator.animatedValue as Float))
        }

        @JvmStatic
        fun translateShadowImageLater(view: CountDownView, animator: ValueAnimator) = translateShadowImage(view, animator)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, ev)
        return super.dispatchTouchEvent(ev)
    }

    class CountDownViewFactory : MediaExtensionRenderer.MediaExtensionViewFactory<CountDownView> {
        override fun create(
            context: Context,
            mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
            mediaExtensionEventListener: MediaExtensionEventListener
        ): CountDownView {
            return CountDownView(context, mediaExtensionRenderingOptions, mediaExtensionEventListener)
        }
    }
}
