/*
 * A lazy-list item that ignores its scope and passes the captured onClick to
 * invokeAndShowProgress.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeAndShowProgress

class TagProgressItem(
    private val onClick: () -> Unit,
): @Composable() (LazyItemScope) -> Unit {
  @Composable
  override operator fun invoke(scope: LazyItemScope): Unit = invokeAndShowProgress(this.onClick)
}
