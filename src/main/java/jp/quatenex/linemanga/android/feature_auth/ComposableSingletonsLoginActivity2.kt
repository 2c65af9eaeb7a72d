/*
 * Builds a themed sample layout by nesting an empty Box inside a Surface, then that Surface inside
 * MangaTheme with false as the first argument.
 */
package jp.quatenex.linemanga.android.feature_auth

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme

internal val loginBoxContent: @Composable () -> Unit = 
{
    Box {}
}

internal val loginSurfaceSample: @Composable () -> Unit = 
{
    Surface(content = loginBoxContent)
}

internal val loginThemeSample: @Composable () -> Unit = 
{
    MangaTheme(false, content = loginSurfaceSample)
}
