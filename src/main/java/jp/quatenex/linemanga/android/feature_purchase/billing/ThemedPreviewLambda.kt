/*
 * Wraps PreviewContentLambda's button content in MangaTheme, passing false as the theme's first
 * argument.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme

internal object ThemedPreviewLambda {
    val instance: @Composable () -> Unit = {
        MangaTheme(false, PreviewContentLambda.instance)
    }
}
