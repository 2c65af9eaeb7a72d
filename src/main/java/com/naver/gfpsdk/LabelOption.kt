/*
 * Describes how a label is drawn: its text and weight, a fixed highlight background, and colors
 * resolved per context, any of which may be null.
 */
package com.naver.gfpsdk

import android.content.Context

import androidx.annotation.ColorInt

interface LabelOption {
    val text: String
    val isBold: Boolean

    @get:ColorInt
    val highlightedBgColor: Int?

    @ColorInt
    fun getBgColor(context: Context): Int?

    @ColorInt
    fun getTextColor(context: Context): Int?

    @ColorInt
    fun getBorderColor(context: Context): Int?
}
