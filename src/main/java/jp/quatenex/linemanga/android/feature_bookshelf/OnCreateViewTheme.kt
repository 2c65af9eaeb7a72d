/*
 * Outermost bookshelf view layer: runs MangaTheme and, inside it, OnCreateViewSurface, which in
 * turn runs OnCreateViewContent, so the nesting is theme, then Surface, then BookshelfScreen.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme

internal class OnCreateViewTheme(private val fragment: jp.quatenex.linemanga.android.feature_bookshelf.BookshelfFragment2) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    MangaTheme(false) { 
      jp.quatenex.linemanga.android.feature_bookshelf.OnCreateViewSurface(fragment = fragment)()
    }
  }
}
