/*
 * Hosts one native ad view that AsyncLayoutInflater inflates off the main thread and this frame
 * then adds as its only child. inflate starts the work. Listeners given to addOnInflateListener
 * are queued until onInflateFinished adds the view, or are called at once if the view is already
 * there. Both public methods require the main thread.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.naver.ads.util.Validate
import com.naver.gfpsdk.GfpNativeAdView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class AsyncNativeAdViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AsyncLayoutInflater.OnInflateFinishedListener {

    private var asyncLayoutInflater = AsyncLayoutInflater(context)
    private var inflated = false
    private var useDynamicAspectRatio = false
    private val onInflateListeners = ArrayList<OnInflateListener>()

    init {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns null if no child has been added yet or if the child is not a GfpNativeAdView.
     */
    private fun getInflatedView() = getChildAt(0) as? GfpNativeAdView

    @UiThread
    fun addOnInflateListener(listener: OnInflateListener) {
        Validate.checkMainThread()
        // Late listeners are called immediately, so each listener is told about the view once,
        // whether it registers before or after inflation finishes.
        if (inflated) {
            listener.onInflate(getInflatedView())
        } else {
            onInflateListeners.add(listener)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Enforces the single-child rule that getInflatedView relies on, since it always reads
        // child 0.
        Validate.checkState(childCount == 0, "AsyncNativeAdViewStub can have only one child added.")
        super.addView(child, index, params)
    }

    @UiThread
    fun inflate(@LayoutRes layoutResId: Int, useDynamicAspectRatio: Boolean) {
        Validate.checkMainThread()
        this.useDynamicAspectRatio = useDynamicAspectRatio
        asyncLayoutInflater.inflate(layoutResId, this, this)
    }

    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
        // The flag is set before the listeners run. A listener that registers another listener
        // from inside onInflate then has it called at once, instead of adding it to the list being
        // iterated.
        inflated = true
        addView(view)
        for (listener in onInflateListeners) {
            listener.onInflate(getInflatedView())
        }
        onInflateListeners.clear()
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Constant condition; measuring always falls through to FrameLayout.
        if (1 == 0) {
            setMeasuredDimension(0,0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun interface OnInflateListener {
        fun onInflate(view: GfpNativeAdView?)
    }
}
