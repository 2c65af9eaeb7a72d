package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.RestrictTo

import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * A FrameLayout that keeps adChoicesContainer as a child at all times and tries to keep it
 * topmost; the overrides below maintain that.
 */
open class GfpAdMuteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Callback {

        /**
         * Triggered when the privacy icon is clicked.
         *
         * @param privacyDetailsUrl privacy policy URL.
         */
        fun onPrivacyClicked(privacyDetailsUrl: String)

        /**
         * Triggered when the ad is muted.
         *
         * @param adMuteFeedback the feedback given for the mute.
         */
        fun onAdMuted(adMuteFeedback: AdMuteFeedback)
    }

    /**
     * Whether the ad choices container is placed in the corner of the ad view.
     * By default set to `false`.
     */
    @get:JvmName("isPlaceInAdViewCorner")
    var placeInAdViewCorner = false

    /**
     * The container for the AdChoices icon
     */
    @field:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    val adChoicesContainer: FrameLayout

    init {
        adChoicesContainer = FrameLayout(context, attrs, defStyleAttr).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        addView(adChoicesContainer)
    }

    /**
     * A child added after construction would otherwise draw over the container, so the container
     * is moved back to the front after every add.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        super.bringChildToFront(adChoicesContainer)
    }

    /**
     * The container is raised again whenever another child is brought forward, so it stays last in
     * drawing order.
     */
    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        if (adChoicesContainer != child) {
            super.bringChildToFront(adChoicesContainer)
        }
    }

    /**
     * The container is re-added so that clearing the children never drops it.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        super.addView(adChoicesContainer)
    }

    /**
     * A request to remove the container itself is ignored.
     */
    override fun removeView(view: View?) {
        if (adChoicesContainer != view) {
            super.removeView(view)
        }
    }
    /**
     * The touch is passed to a tracking hook before normal dispatch, and the result of
     * super.dispatchTouchEvent is returned.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver",this,ev)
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
