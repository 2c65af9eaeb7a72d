/*
 * Handles a tap on a search-result tag. It shows loading and hides the search bar, resets the tags
 * in a separate coroutine, and then maps the tag to a bookshelf filter type.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfTag
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun PurchasedBookshelfViewModel.onSearchTagClick(tags: SearchResultTagState) {
    uiStateFlow.update { it.copy(isLoading = true, searchBarShow = false) }

    delay(300)

    // tagReset is launched without being joined, so only the 100 ms delay that follows puts it
    // ahead of the filter change.
    viewModelScope.launch {
        tagReset(tags)
    }

    delay(100)

    // A selected tag always maps to ALL, whatever its text. A tag matching neither name leaves the
    // filter unchanged.
    when {
        // リセットをした場合は全てのフィルターにする
        tags.selected -> setFilterType(FilterType.ALL)

        // タグを設定する
        tags.searchResultTag.text == PurchasedBookshelfTag.TANKOBON.tagName -> {
            setFilterType(FilterType.BOOK)
        }

        tags.searchResultTag.text == PurchasedBookshelfTag.DAILY_FREE.tagName -> {
            setFilterType(FilterType.PERIODIC)
        }
    }
}
