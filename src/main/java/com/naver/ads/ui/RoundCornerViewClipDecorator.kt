/*
 * Holds the clip path and the base draw dispatchers that NasViewDecorator uses whenever
 * rounded-corner clipping is active.
 */
package com.naver.ads.ui

import android.graphics.Path
import android.view.View

class RoundCornerViewClipDecorator(
    view: View,
    val superDrawDispatcher: ViewDecorator.SuperDrawDispatcher,
    val superDispatchDrawDispatcher: ViewDecorator.SuperDispatchDrawDispatcher
) : ViewDecorator(view) {

    val clipPath = Path()
}
