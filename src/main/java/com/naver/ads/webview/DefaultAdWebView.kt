/*
 * Ad WebView that opens a click-through only when a tap came before the navigation. A
 * GestureDetector, fed by the touch listener, sets clickPending on each single tap up.
 * shouldOverrideUrlLoading lets data URIs load normally and sends mraid URIs to the listener. It
 * passes any other URL to the click handler only if a tap is pending, then clears the flag.
 */
package com.naver.ads.webview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.annotation.VisibleForTesting
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

@SuppressLint("ClickableViewAccessibility", "ViewConstructor")
class DefaultAdWebView(context: Context, renderingOptions: AdWebViewRenderingOptions) :
    AdWebView(context, renderingOptions) {

    /**
     * Set by a single tap up and cleared by the next URL that is neither data nor mraid, so
     * navigation with no tap before it opens nothing.
     */
    private var clickPending: Boolean = false

    @VisibleForTesting
    internal val gestureListener: GestureDetector.OnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                clickPending = true
                return super.onSingleTapUp(e)
            }
        }
    internal val gestureDetector: GestureDetector =
        GestureDetector(context, gestureListener).apply {
            // With long-press off, holding a finger down still ends in onSingleTapUp, so a slow
            // tap still counts as a click.
            setIsLongpressEnabled(false)
        }

    init {
        settings.mediaPlaybackRequiresUserGesture = false
        setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
    }

    override fun shouldOverrideUrlLoading(s: String?): Boolean {
        s?.let { url ->
            val uri = Uri.parse(url)
            when (uri.scheme) {
                "data" -> return false
                "mraid" -> {
                    adWebViewListener?.onMraidUri(uri)
                    return true
                }
            }
            if (clickPending) {
                // onAdClicked fires only when the click-through opened.
                if (clickHandler.openClickThrough(context, url)) {
                    adWebViewListener?.onAdClicked()
                }
            }
            clickPending = false
        }
        // Every URL except data ones is consumed here, so the WebView never navigates to it
        // itself, tapped or not.
        return true
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, event)
        return super.dispatchTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        const val UNSET_FLAG = 0
    }
}
