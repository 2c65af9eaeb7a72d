/*
 * Holds two shared composable lambdas: one shows MainLaunchScreen and one wraps it in MangaTheme.
 */
package jp.quatenex.linemanga.android

import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme

object ComposableSingletons {
    val mainLaunchContent: @Composable () -> Unit = { MainLaunchScreen() }

    val themedMainLaunchContent: @Composable () -> Unit = { MangaTheme(false, mainLaunchContent) }
}
