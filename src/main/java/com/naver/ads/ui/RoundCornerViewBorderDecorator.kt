package com.naver.ads.ui

import android.graphics.Paint
import android.graphics.Path
import android.view.View

/**
 * Holds the border path and the stroke paint used to draw a view's rounded border.
 */
class RoundCornerViewBorderDecorator(
    view: View,
    borderColor: Int,
    borderWidth: Float
) : ViewDecorator(view) {

    val path = Path()

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = borderColor
        strokeWidth = borderWidth
    }
}
