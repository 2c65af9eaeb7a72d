/*
 * Decides whether a theme means dark mode. SYSTEM reads the night bits of the context's UI mode,
 * LIGHT and DARK are fixed, and a null theme counts as light.
 */
package com.naver.gfpsdk

import android.content.Context
import android.content.res.Configuration

interface GfpTheme {
    val resolvedTheme: ResolvedTheme
}

internal fun ResolvedTheme.isDarkTheme(context: Context): Boolean {
    return when (this) {
        ResolvedTheme.SYSTEM -> {
            (context.resources.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) ==
                Configuration.UI_MODE_NIGHT_YES
        }
        ResolvedTheme.LIGHT -> false
        ResolvedTheme.DARK -> true
    }
}

/**
 * Distinct JVM names are needed because both helpers compile to a static method taking Context
 * then ResolvedTheme.
 */
@JvmName("isDarkThemeOf")
internal fun isDarkTheme(context: Context, resolvedTheme: ResolvedTheme?): Boolean =
    resolvedTheme?.isDarkTheme(context) ?: false

@JvmName("isDarkThemeIn")
internal fun Context.isDarkTheme(resolvedTheme: ResolvedTheme?): Boolean = isDarkTheme(this, resolvedTheme)
