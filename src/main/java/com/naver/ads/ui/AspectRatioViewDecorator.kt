package com.naver.ads.ui

import android.view.View
import com.naver.ads.ui.AspectRatioDecorator.ResizeMode

internal class AspectRatioViewDecorator(
    view: View,
    private val superOnMeasureDispatcher: ViewDecorator.SuperOnMeasureDispatcher
) : ViewDecorator(view) {

    private val updateDispatcher = AspectRatioUpdateDispatcher()

    /**
     * Negative means no ratio, matching the -1 default NasFrameLayout uses when no attribute is
     * given.
     */
    private var aspectRatio = -1f
    private var resizeMode = ResizeMode.FIT

    private inner class AspectRatioUpdateDispatcher : Runnable {
        private var scheduled = false

        override fun run() {
            // Cleared once the runnable has run.
            scheduled = false
        }
    }

}
