/*
 * Adapts the TagBanner composable into a lazy-list item lambda by capturing the UI state and both
 * banner callbacks.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.repository.BookListTagListType

class TagBannerItem(
    private val state:TagListViewModel.TagListUiState,
    private val onBannerImpression: (String) -> Unit,
    private val onBannerClick: (BookListTagListType, String, String) -> Unit,
): @Composable() (LazyItemScope) -> Unit {
  /**
   * The item scope is ignored; TagBanner receives only the captured state and callbacks.
   */
  @Composable
  override operator fun invoke(scope: LazyItemScope): Unit = TagBanner(state, onBannerImpression, onBannerClick)
}
