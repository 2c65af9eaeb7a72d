/*
 * Wraps composable content in a Material theme whose primary and surface colors are transparent,
 * so components painting with those colors let the background show through.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun DallaRaTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(
            primary = Color.Transparent,
            surface = Color.Transparent
        ),
        content = content
    )
}
