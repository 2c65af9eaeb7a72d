/*
 * Shows a remind banner image ad inside a FrameLayout container, sliding it in at the top-right
 * and dismissing it after a timeout or a close tap. The expected order is construction (inflates
 * the layout, hidden), init with the ad info (starts an asynchronous image load), setAdContainer,
 * then show. show proceeds only once the image has loaded and moved the state to INIT.
 * viewStatusType runs from NONE through INIT or ERROR to OPENED and CLOSED. close, whether reached
 * from the timer, the close button or a configuration change, detaches the view and drops its
 * listeners and timer.
 */
package com.naver.gfpsdk.internal.mediation.ndavideo

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.ads.NasLogger
import com.naver.ads.image.ImageCallback
import com.naver.ads.image.ImageLoader
import com.naver.ads.image.ImageRequest
import com.naver.ads.image.decode.LimitedDecoder
import com.naver.ads.util.Validate
import com.naver.gfpsdk.GfpNonLinearAdView
import com.naver.gfpsdk.NonLinearAdInfo
import com.naver.gfpsdk.NonLinearViewStatusType
import com.naver.gfpsdk.VastApiFrameworkType
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.mediation.ndavideo.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal open class RemindBannerAdView(context: Context) : ConstraintLayout(context), GfpNonLinearAdView, View.OnClickListener {
    /**
     * Parent the banner is added to; release clears it, so it must be set again before another
     * show.
     */
    private var adContainer: FrameLayout? = null
    private var adInfo: NonLinearAdInfo? = null

    final override fun getAdInfo(): NonLinearAdInfo? = adInfo
    var viewStatusType: NonLinearViewStatusType = NonLinearViewStatusType.NONE
        private set
    private var nonLinearClickListener: GfpNonLinearAdView.NonLinearClickListener? = null
    /**
     * Milliseconds the banner stays fully shown; init replaces it only with a positive
     * durationMillis, so 0 or a negative value keeps 4000.
     */
    private var duration: Long = DEFAULT_DURATION

    /**
     * Created in init and nulled in release, so it exists only between init and close.
     */
    private var timeoutRunnable: Runnable? = null

    private val imageView: ImageView?
    private val closeButton: ImageButton?

    init {
        // Inflating with this as root attaches the layout's children to this view, which stays
        // GONE until show.
        val view = LayoutInflater.from(context).inflate(R.layout.gfp__ad__remind_banner_view, this)
        imageView = view.findViewById(R.id.bannerImage)
        closeButton = view.findViewById(R.id.bannerCloseButton)

        visibility = GONE
    }

    override fun init(adInfo: NonLinearAdInfo) {
        this.adInfo = adInfo

        if (adInfo.durationMillis > 0) {
            duration = adInfo.durationMillis
        }
        timeoutRunnable = Runnable { closeAction() }
        initClickListener()

        setImage(adInfo.data)
    }

    private fun initClickListener() {
        imageView?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
    }

    private fun releaseClickListener() {
        imageView?.setOnClickListener(null)
        closeButton?.setOnClickListener(null)
    }

    /**
     * A failed precondition is logged as a warning and show returns without adding the view, so
     * callers never see the exception; NONE while the image loads, or ERROR after a failed load,
     * is rejected.
     */
    fun show(type: GfpNonLinearAdView.ContainerType?) {
        try {
            Validate.checkState(
                viewStatusType == NonLinearViewStatusType.INIT,
                "RemindBannerAdView cannot show. viewState is = " + viewStatusType.name
            )
            Validate.checkNotNull(adContainer, "adContainer is null.")
            Validate.checkState(adContainer!!.visibility == VISIBLE, "RemindBannerAdView adContainer is not visible.")
            Validate.checkState(
                type == GfpNonLinearAdView.ContainerType.INNER,
                "RemindBannerAdView containerType must be INNER."
            )
        } catch (e: Exception) {
            NasLogger.warn(
                TAG,
                e.message
            )
            return
        }

        // Existing remind banners are taken out of the container before this one is added
        // top-right at wrap-content size.
        removeViewsByNonLinearType()
        adContainer!!.addView(
            this,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.RIGHT
            )
        )

        val anim = AnimationUtils.loadAnimation(context, R.anim.gfp__ad__anim_remind_banner_slide_in_right_500)
        if (anim != null) {
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                // The timeout is posted only after the slide-in ends, so the banner stays fully in
                // view for the whole duration; without an animation it is posted at once.
                override fun onAnimationEnd(animation: Animation?) {
                    postDelayed(timeoutRunnable, duration)
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            startAnimation(anim)
        } else {
            postDelayed(timeoutRunnable, duration)
        }

        visibility = VISIBLE

        viewStatusType = NonLinearViewStatusType.OPENED
    }

    override fun onClick(v: View?) {
        if (v === imageView) {
            // An image tap is forwarded only when a listener is set and the ad has click tracking;
            // otherwise it does nothing.
            if (nonLinearClickListener != null && adInfo!!.clickTracking != null) {
                val tracker = NonProgressEventTracker(adInfo!!.clickTracking!!)
                nonLinearClickListener!!.onNonLinearAdClick(tracker, adInfo!!.clickThrough)
            }
        } else if (v === closeButton) {
            closeAction()
        }
    }

    private fun closeAction() {
        // Only an opened banner slides out before closing; in any other state close runs at once,
        // still marking it CLOSED.
        if (viewStatusType == NonLinearViewStatusType.OPENED) {
            val anim = AnimationUtils.loadAnimation(context, R.anim.gfp__ad__anim_remind_banner_slide_out_right_500)
            if (anim != null) {
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        close()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                startAnimation(anim)
            } else {
                close()
            }
        } else {
            close()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // an opened banner is closed when the configuration changes
        if (viewStatusType == NonLinearViewStatusType.OPENED) {
            // This path skips the slide-out animation.
            close()
        }
    }

    override fun setNonLinearClickListener(nonLinearClickListener: GfpNonLinearAdView.NonLinearClickListener) {
        this.nonLinearClickListener = nonLinearClickListener
    }

    /**
     * Marks the state CLOSED and hides the view before release detaches it, so a later show is
     * rejected by its INIT check.
     */
    fun close() {
        NasLogger.debug(TAG, "close")
        viewStatusType = NonLinearViewStatusType.CLOSED
        visibility = GONE
        release()
    }

    @VisibleForTesting
    fun release() {
        // Removing the pending timeout stops it from running closeAction again after a manual
        // close.
        removeCallbacks(timeoutRunnable)
        timeoutRunnable = null

        releaseClickListener()

        adContainer?.let {
            it.removeView(this)
            adContainer = null
        }
    }

    @VisibleForTesting
    fun removeViewsByNonLinearType() {
        if (adContainer == null) return

        for (i in 0 until adContainer!!.childCount) {
            val childView = adContainer!!.getChildAt(i)
            // Only children that are GfpNonLinearAdView with a REMIND_BANNER framework type are
            // removed; other views in the container stay.
            if (childView is GfpNonLinearAdView) {
                val adView = childView as GfpNonLinearAdView
                if (adView.adInfo != null && adView.adInfo!!.apiFrameworkType == VastApiFrameworkType.REMIND_BANNER) {
                    adContainer!!.removeView(adView as View)
                }
            }
        }
    }

    @VisibleForTesting
    fun setImage(imgSrc: String?) {
        // A null or blank source loads nothing, leaving the state at NONE, so show will refuse.
        imgSrc?.let {
            if (!it.isBlank()) {
                val imgUrl = Uri.parse(imgSrc)
                val imageRequest = ImageRequest(imgUrl, 1.0, null, null, null, LimitedDecoder.Factory(false, 3))
                ImageLoader.enqueue(
                    imageRequest,
                    object : ImageCallback {
                        // The load result sets the state: failure sets ERROR, while success sets
                        // INIT and shows the bitmap, which makes show possible.
                        override fun onFailure(request: ImageRequest, exception: Exception) {
                            viewStatusType = NonLinearViewStatusType.ERROR
                            NasLogger.warn(TAG, "image fail to load : $imgSrc")
                        }

                        override fun onResponse(request: ImageRequest, bitmap: Bitmap) {
                            viewStatusType = NonLinearViewStatusType.INIT
                            imageView!!.setImageBitmap(bitmap)
                        }
                    }
                )
            }
        }
    }

    fun setAdContainer(adContainer: FrameLayout) {
        this.adContainer = adContainer
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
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

    companion object {
        private const val TAG = "RemindBannerAdView"
        private const val DEFAULT_DURATION: Long = 4000
    }
}
