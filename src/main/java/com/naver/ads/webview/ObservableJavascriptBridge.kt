/*
 * Measures how much of the attached web view is on screen. Once observe is called, it reports this
 * right away and then again before every draw of the view tree, until unobserve or detach is
 * called.
 */
package com.naver.ads.webview

import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * A bridge that, while observing, reports how much of the attached web view is on screen each
 * time the view tree is drawn.
 */
abstract class ObservableJavascriptBridge : JavascriptBridge() {

    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        reportExposure()
        // Returning true lets the draw go ahead.
        true
    }

    private var observing = false

    abstract fun exposureChanged(exposedPercentage: Double, visibleRect: Rect?)

    fun observe() {
        val view = webView ?: return
        // The flag stops a second observe call from registering the same listener twice.
        if (!observing) {
            observing = true
            view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            reportExposure()
        }
    }

    fun unobserve() {
        if (observing) {
            observing = false
            webView?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        }
    }

    /**
     * Unobserves first, while webView still points to the view whose tree observer holds the
     * listener.
     */
    override fun detach() {
        unobserve()
        super.detach()
    }

    private fun reportExposure() {
        val view = webView ?: return
        val rect = Rect()
        // Computed as a Double, so the product of the width and height cannot overflow Int.
        val area = view.width.toDouble() * view.height
        if (area > 0 && view.isShown && view.getGlobalVisibleRect(rect)) {
            // For example, a 400x300 view whose visible rect is 400x150 reports 60000 * 100 /
            // 120000 = 50.0. A zero-sized view, a view that is not shown, or a view with no
            // visible rect reports 0.0 and a null rect.
            exposureChanged(rect.width() * rect.height() * 100.0 / area, rect)
        } else {
            exposureChanged(0.0, null)
        }
    }
}
