/*
 * Parses hex color strings into color ints for the platform color parser.
 */
package com.naver.ads.util

import android.graphics.Color
import androidx.annotation.ColorInt

internal object ColorUtils {

    @ColorInt
    fun parseColorString(color: String): Int {
        var colorString = color
        require(colorString.length == 7 || (colorString[0] == '#' && colorString.length == 9)) { "Unknown color." }
        // Moves the last two digits to the front, so #11223344 becomes #44112233 and the trailing
        // pair is read as alpha.
        if (colorString.length == 9) {
            val argb = colorString.substring(7) + colorString.substring(1, 7)
            colorString = "#$argb"
        }
        return Color.parseColor(colorString)
    }
}
