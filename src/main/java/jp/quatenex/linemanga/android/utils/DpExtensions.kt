package jp.quatenex.linemanga.android.utils

import android.content.res.Resources
import kotlin.math.roundToInt

/** Converts a size in dp to whole pixels with the display density. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/** The same conversion for a receiver, e.g. 18.dpToPx(). */
@JvmName("dpToPxOf")
fun Int.dpToPx(): Int = dpToPx(this)
