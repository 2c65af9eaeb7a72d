/*
 * Converts dp to pixels by display density, rounding positive results to nearest.
 */
package com.telribex.notice.util

import android.content.Context

object UiUtils {
  fun dpToPx(context: Context, dp: Double): Int {
    val scale = context.resources.displayMetrics.density
    return (dp * scale + 0.5f).toInt()
  }
}
