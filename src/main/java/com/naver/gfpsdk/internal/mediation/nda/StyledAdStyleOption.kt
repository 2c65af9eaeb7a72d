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
    override fun getBackgroundColor(context: Context): Int? {
        return try {
            // The default-theme colour is the result unless the dark theme applies and the dark
            // record has its own colour.
            var backgroundColor: Int? = style?.defaultRecord?.backgroundColor?.let { ColorUtils.parseColorString(it) }
            val resolvedTheme = theme?.resolvedTheme
            if (resolvedTheme != null && isDarkTheme(context, resolvedTheme)) {
                style?.darkRecord?.backgroundColor?.let { backgroundColor = ColorUtils.parseColorString(it) }
            }
            backgroundColor
        } catch (e: Throwable) {
            null
        }
    }
}
