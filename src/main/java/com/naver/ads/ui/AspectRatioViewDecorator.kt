/*
 * Keeps a view's aspect ratio, starting at -1, and its resize mode, starting at FIT, plus a
 * runnable whose run only clears its own scheduled flag.
 */
package com.naver.ads.ui

import android.view.View
import com.naver.ads.ui.AspectRatioDecorator.ResizeMode

class AspectRatioViewDecorator(
    view: View,
    internal val superOnMeasureDispatcher: ViewDecorator.SuperOnMeasureDispatcher
) : ViewDecorator(view) {

    internal val updateDispatcher = AspectRatioUpdateDispatcher()

    internal var aspectRatio = -1f
    internal var resizeMode = ResizeMode.FIT

    internal inner class AspectRatioUpdateDispatcher : Runnable {
        var isScheduled = false

        override fun run() {
            isScheduled = false
        }
    }

}
