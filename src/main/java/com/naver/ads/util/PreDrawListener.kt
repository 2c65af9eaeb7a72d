/*
 * Runs the callback once before the view's next draw: it unregisters itself first, then lets
 * drawing proceed.
 */
package com.naver.ads.util

import android.view.View
import android.view.ViewTreeObserver

class PreDrawListener(
    private val view: View,
    private val callback: Runnable
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        callback.run()
        return true
    }
}
