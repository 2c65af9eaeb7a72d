/*
 * Base for helpers bound to one view; the single-method interfaces let a view pass in its
 * superclass measure, draw and dispatchDraw calls.
 */
package com.naver.ads.ui

import android.graphics.Canvas
import android.view.View

abstract class ViewDecorator(
    val view: View
) {
    fun interface SuperOnMeasureDispatcher {
        fun onMeasure(parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int)
    }

    fun interface SuperDrawDispatcher {
        fun draw(canvas: Canvas)
    }

    fun interface SuperDispatchDrawDispatcher {
        fun dispatchDraw(canvas: Canvas)
    }
}
