/*
 * Holds a string value under a key; the value can also be read as a color.
 */
package com.naver.gfpsdk.internal.mediation.nda.raw

import androidx.annotation.ColorInt

import com.naver.ads.util.ColorUtils

data class PropertyResource(
    override val key: String,
    val value: String,
) : Resource {

    @ColorInt
    fun toColor(): Int = ColorUtils.parseColorString(value)
}
