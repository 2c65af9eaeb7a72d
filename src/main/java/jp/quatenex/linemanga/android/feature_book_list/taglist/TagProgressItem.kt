package jp.quatenex.linemanga.android.feature_book_list.taglist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.compose.trace.ListenerDispatcher

/**
 * Footer slot for the list; the click callback goes straight to the footer.
 */
class TagProgressItem(
    private val onClick: () -> Unit,
): @Composable() (LazyItemScope) -> Unit {
  @Composable
  override operator fun invoke(scope: LazyItemScope): Unit = ListenerDispatcher.footerItem(this.onClick)
}
