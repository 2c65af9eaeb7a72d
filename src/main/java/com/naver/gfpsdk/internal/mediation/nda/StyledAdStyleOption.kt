/*
 * Resolves an ad's background color from a style that holds default and dark variants. The dark
 * variant is used only when a theme is present and is resolved as dark for the given context.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import com.naver.ads.util.ColorUtils
import com.naver.gfpsdk.AdStyleOption
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.services.adcall.Style
import com.naver.gfpsdk.isDarkTheme

internal class StyledAdStyleOption(
    private val theme: GfpTheme?,
    private val style: Style?
) : AdStyleOption {
    fun getBackgroundColor(context: Context): Int? {
        return try {
            var backgroundColor: Int? = style?.default?.bgColor?.let { ColorUtils.parseColorString(it) }
            val resolvedTheme = theme?.resolvedTheme
            if (resolvedTheme != null && isDarkTheme(context, resolvedTheme)) {
                // The dark color replaces the default only if it is set, so a style with a default
                // color but no dark color keeps the default even in dark theme.
                style?.dark?.bgColor?.let { backgroundColor = ColorUtils.parseColorString(it) }
            }
            backgroundColor
        } catch (e: Throwable) {
            null
        }
    }
}
