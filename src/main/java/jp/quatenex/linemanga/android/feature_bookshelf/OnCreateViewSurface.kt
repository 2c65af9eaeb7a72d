/*
 * Wraps the bookshelf content in a Material Surface, creating a new OnCreateViewContent for the
 * fragment and invoking it each time the Surface content runs.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal class OnCreateViewSurface(private val fragment: jp.quatenex.linemanga.android.feature_bookshelf.BookshelfFragment2) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    Surface { 
      jp.quatenex.linemanga.android.feature_bookshelf.OnCreateViewContent(fragment = fragment)()
    }
  }
}
