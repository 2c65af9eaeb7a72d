/*
 * Measures how many lines a text would take in a text view. getTextMeasurementParams snapshots the
 * view's paint, inner width and line-break settings. copyWith swaps in another text size,
 * typeface, width and spacing multiplier. getLineCount builds a StaticLayout from the params. The
 * view must already be measured, because the width comes from measuredWidth.
 */
package com.naver.ads.util

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.TextView

/** Counts the lines a text takes when laid out like a given text view, without drawing it. */
object TextViewUtils {

    /** What decides line breaking: paint, available width and line spacing of a text view. */
    data class TextMeasurementParams(
        val textPaint: TextPaint,
        val maxWidthInPixels: Int,
        val lineSpacingMultiplier: Float,
        val lineSpacingExtra: Float,
        val includeFontPadding: Boolean,
        val breakStrategy: Int,
        val hyphenationFrequency: Int
    ) {
        companion object {
            /** The params with another paint (its text size and typeface), width and line spacing. */
            @JvmStatic
            fun copyWith(
                params: TextMeasurementParams,
                textPaint: TextPaint,
                maxWidthInPixels: Int,
                lineSpacingMultiplier: Float
            ): TextMeasurementParams = params.copy(
                textPaint = TextPaint(params.textPaint).apply {
                    // Only the text size and typeface come from the given paint; color, flags and
                    // the rest stay those of the original paint. A null typeface keeps the
                    // original one.
                    textSize = textPaint.textSize
                    typeface = textPaint.typeface ?: params.textPaint.typeface
                },
                maxWidthInPixels = maxWidthInPixels,
                lineSpacingMultiplier = lineSpacingMultiplier
            )
        }
    }

    /**
     * The paint is copied, so later changes to the view's paint do not alter the params. The width
     * is measuredWidth less the compound padding, e.g. 300 - 16 - 16 = 268 px.
     */
    @JvmStatic
    fun getTextMeasurementParams(textView: TextView): TextMeasurementParams = TextMeasurementParams(
        textPaint = TextPaint(textView.paint),
        maxWidthInPixels = textView.measuredWidth - textView.compoundPaddingLeft - textView.compoundPaddingRight,
        lineSpacingMultiplier = textView.lineSpacingMultiplier,
        lineSpacingExtra = textView.lineSpacingExtra,
        includeFontPadding = textView.includeFontPadding,
        breakStrategy = textView.breakStrategy,
        hyphenationFrequency = textView.hyphenationFrequency
    )

    @JvmStatic
    fun getLineCount(params: TextMeasurementParams, text: CharSequence): Int {
        // Empty text returns 0 without building a layout.
        if (text.isEmpty()) return 0
        // A negative width, from an unmeasured view or from padding wider than the view, is
        // clamped to 0. setLineSpacing below takes the extra first and the multiplier second.
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, params.textPaint, maxOf(0, params.maxWidthInPixels))
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(params.lineSpacingExtra, params.lineSpacingMultiplier)
            .setIncludePad(params.includeFontPadding)
            .setBreakStrategy(params.breakStrategy)
            .setHyphenationFrequency(params.hyphenationFrequency)
            .build()
        return layout.lineCount
    }
}
