/*
 * Builds the Material theme from a light or dark colour set; both sets share one primary colour
 * and differ only in surface. Two wrappers delegate to it.
 */
package jp.quatenex.linemanga.android.ui_core.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.ui_core.compose.colors.darkSurface
import jp.quatenex.linemanga.android.ui_core.compose.colors.lightSurface
import jp.quatenex.linemanga.android.ui_core.compose.colors.themePrimary

/**
 * darkTheme defaults to the system setting, which is read during composition.
 */
@Composable
fun MangaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    // Dark mode uses darkSurface and light mode uses lightSurface; both keep themePrimary and
    // leave the other colours at Material defaults.
    MaterialTheme(
        if (darkTheme) {
            darkColors(
                primary = themePrimary,
                surface = darkSurface
            )
        } else {
            lightColors(
                primary = themePrimary,
                surface = lightSurface
            )
        },
        content = content
    )
}

/** The app theme under its other names: the same colours as MangaTheme. */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) = MangaTheme(darkTheme, content)

/**
 * This always follows the system dark setting, because it does not expose darkTheme.
 */
@Composable
fun Theme(content: @Composable () -> Unit) = MangaTheme(content = content)
