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
    /**
     * This property reflects only the default theme; isBold(context) returns the dark variant when
     * the dark theme applies.
     */
    override val isBold: Boolean = style.defaultProperties?.isBold ?: false
    /**
     * Each dark-theme value falls back to its default-theme value when the dark properties or that
     * field are absent, so a style set only for the default theme still applies in dark mode.
     */
    val isBoldInDarkTheme: Boolean = style.darkProperties?.isBold ?: isBold

    @ColorInt
    val textColor: Int? = style.defaultProperties?.textColor

    @ColorInt
    val textColorInDarkTheme: Int? = style.darkProperties?.textColor ?: textColor

    @ColorInt
    override val highlightedBgColor: Int? = style.defaultProperties?.bgColor

    @ColorInt
    val highlightedBgColorInDarkTheme: Int? = style.darkProperties?.bgColor ?: highlightedBgColor

    @ColorInt
    val bgColor: Int? = style.defaultProperties?.defaultBgColor

    @ColorInt
    val bgColorInDarkTheme: Int? = style.darkProperties?.defaultBgColor ?: bgColor

    @ColorInt
    val borderColor: Int? = style.defaultProperties?.borderColor

    @ColorInt
    val borderColorInDarkTheme: Int? = style.darkProperties?.borderColor ?: borderColor

    val labelSpans: List<NativeAsset.LabelSpan>? = style.defaultProperties?.labelSpans

    val labelSpansInDarkTheme: List<NativeAsset.LabelSpan>? = style.darkProperties?.labelSpans ?: labelSpans

    /**
     * The theme is resolved against the given context on every call, so a light/dark switch is
     * picked up without building a new option.
     */
    override fun getBgColor(context: Context): Int? {
        return if (isDarkTheme(context, theme.resolvedTheme)) bgColorInDarkTheme else bgColor
    }

    override fun getBorderColor(context: Context): Int? {
        return if (isDarkTheme(context, theme.resolvedTheme)) borderColorInDarkTheme else borderColor
    }

    override fun getHighlightedBgColor(context: Context): Int? {
        return if (isDarkTheme(context, theme.resolvedTheme)) highlightedBgColorInDarkTheme else highlightedBgColor
    }

    override fun getLabelSpans(context: Context): List<NativeAsset.LabelSpan>? {
        return if (isDarkTheme(context, theme.resolvedTheme)) labelSpansInDarkTheme else labelSpans
    }

    override fun getTextColor(context: Context): Int? {
        return if (isDarkTheme(context, theme.resolvedTheme)) textColorInDarkTheme else textColor
    }

    override fun isBold(context: Context): Boolean {
        return if (isDarkTheme(context, theme.resolvedTheme)) isBoldInDarkTheme else isBold
    }
}
