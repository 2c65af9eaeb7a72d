/*
 * Fetches the search-result tag states, stores them with setSearchTagList, and sets the UI filter
 * type from the selected tag. A failed fetch is appended to the UI events as an error rather than
 * thrown.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfTag
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

internal suspend fun PurchasedBookshelfViewModel.fetchTag() {
    purchasedBookshelfRepository.fetchSearchResultTagStates()
        .catch { e ->
            uiStateFlow.update {
                it.copy(
                    events = it.events + PurchasedBookshelfEvent.Error(e)
                )
            }
        }
        .collect { list ->
            setSearchTagList(list)
            // Only the first selected tag is checked; with none selected, or with a tag matching
            // neither TANKOBON nor DAILY_FREE, filterType stays as it was.
            list.firstOrNull { it.selected }?.let {
                when (it.searchResultTag.text) {
                    PurchasedBookshelfTag.TANKOBON.tagName -> {
                        uiStateFlow.update {
                            it.copy(filterType = FilterType.BOOK)
                        }
                    }
                    PurchasedBookshelfTag.DAILY_FREE.tagName -> {
                        uiStateFlow.update {
                            it.copy(filterType = FilterType.PERIODIC)
                        }
                    }
                    else -> {
                        // noop
                    }
                }
            }
        }
}
