/*
 * Exposes a label's text style for default and dark themes. Every variant is computed once at
 * construction, and each dark value falls back to its default counterpart when the dark style
 * lacks it. Each getter checks on every call whether the context is dark under the theme's
 * resolved setting, then returns the matching value.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import androidx.annotation.ColorInt
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.internal.services.adcall.NativeAsset
import com.naver.gfpsdk.isDarkTheme

internal data class StyledLabelOption(
    override val text: String,
    private val theme: GfpTheme,
    private val style: NativeAsset.LabelStyle
) : LabelOption {
    override val isBold: Boolean = style.default?.isBold ?: false
    /**
     * With no dark style, this equals the default boldness, which is itself false when no default
     * style is set.
     */
    val isBoldInDarkTheme: Boolean = style.dark?.isBold ?: isBold

    @ColorInt
    val textColor: Int? = style.default?.textColor

    @ColorInt
    val textColorInDarkTheme: Int? = style.dark?.textColor ?: textColor

    @ColorInt
    override val highlightedBgColor: Int? = style.default?.bgColor

    @ColorInt
    val highlightedBgColorInDarkTheme: Int? = style.dark?.bgColor ?: highlightedBgColor

    /**
     * Reads defaultBgColor, whereas highlightedBgColor reads bgColor from the same style entry.
     */
    @ColorInt
    val bgColor: Int? = style.default?.defaultBgColor

    @ColorInt
    val bgColorInDarkTheme: Int? = style.dark?.defaultBgColor ?: bgColor

    @ColorInt
    val borderColor: Int? = style.default?.borderColor

    @ColorInt
    val borderColorInDarkTheme: Int? = style.dark?.borderColor ?: borderColor

    val labelSpans: List<NativeAsset.LabelSpan>? = style.default?.labelSpans

    val labelSpansInDarkTheme: List<NativeAsset.LabelSpan>? = style.dark?.labelSpans ?: labelSpans

    /**
     * The theme is checked on every call, so switching the device to dark mode changes the result
     * without rebuilding this object.
     */
    override fun getBgColor(context: Context): Int? {
        return if (isDarkTheme(context, theme.resolvedTheme)) bgColorInDarkTheme else bgColor
    }

    override fun getBorderColor(context: Context): Int? {
        return if (isDarkTheme(context, theme.resolvedTheme)) borderColorInDarkTheme else borderColor
    }

    fun getHighlightedBgColor(context: Context): Int? {
        return if (isDarkTheme(context, theme.resolvedTheme)) highlightedBgColorInDarkTheme else highlightedBgColor
    }

    fun getLabelSpans(context: Context): List<NativeAsset.LabelSpan>? {
        return if (isDarkTheme(context, theme.resolvedTheme)) labelSpansInDarkTheme else labelSpans
    }

    override fun getTextColor(context: Context): Int? {
        return if (isDarkTheme(context, theme.resolvedTheme)) textColorInDarkTheme else textColor
    }

    /**
     * The isBold property only gives the default-theme value, while this overload applies the
     * dark-theme choice.
     */
    fun isBold(context: Context): Boolean {
        return if (isDarkTheme(context, theme.resolvedTheme)) isBoldInDarkTheme else isBold
    }
}
