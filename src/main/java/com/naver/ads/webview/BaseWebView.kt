/*
 * Base WebView that applies a fixed set of settings when it is built and tears itself down in two
 * stages. The init block runs initSettings, which turns on JavaScript, fixes text zoom at 100,
 * makes the background transparent, and calls the file-access, scroll/zoom and mixed-content
 * helpers. destroy does its work only once: it calls the subclass's destroyInternal and detaches
 * the view. One second later, on the main looper, it blanks the page, clears the cache and calls
 * WebView's own destroy through superDestroy.
 */
package com.naver.ads.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebView
import com.naver.ads.util.ViewUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

abstract class BaseWebView(
    context: Context
) : WebView(context) {

    /**
     * Bound to the main looper, so the delayed cleanup in destroy runs on the UI thread whatever
     * thread destroy is called from.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set by the first destroy call, so later calls return at once and destroyInternal and the
     * delayed cleanup run once per instance.
     */
    var destroyed = false
        private set

    init {
        initSettings()
    }

    fun disableFileAccess() {
        settings.apply {
            allowContentAccess = false
            allowFileAccess = false
        }
    }

    fun disableScrollAndZoom() {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        settings.setSupportZoom(false)
        settings.setBuiltInZoomControls(false)
    }

    fun configureMixedContent() {
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initSettings() {
        settings.apply {
            javaScriptEnabled = true
            textZoom = 100
        }
        setBackgroundColor(Color.TRANSPARENT)
        disableFileAccess()
        disableScrollAndZoom()
        configureMixedContent()
    }

    abstract fun destroyInternal()

    override fun destroy() {
        if (destroyed) {
            return
        }
        destroyed = true
        destroyInternal()
        ViewUtils.removeFromParent(this)
        removeAllViews()
        // 대기 중인 액션들을 정리한 후, WebView 를 disposable 한 상태로 만든다.
        mainHandler.postDelayed({
            stopLoading()
            loadUrl("about:blank")
            clearCache(true)
            superDestroy()
        }, 1000)
    }

    companion object

    /**
     * 지연 실행되는 람다에서 상위 class 의 [destroy] 를 호출하기 위한 우회용으로 만들었다.
     */
    private fun superDestroy() = super.destroy()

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
}
