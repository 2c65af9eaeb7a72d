/*
 * Loads the tag states related to the given tag and hands each emitted list to setSearchTagList.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

internal suspend fun PurchasedBookshelfViewModel.tagReset(tagState: SearchResultTagState) {
    purchasedBookshelfRepository.fetchRelatedTagStates(tagState)
        .catch { error ->
            this@tagReset.uiStateFlow.update {
                it.copy(
                    events = it.events + PurchasedBookshelfEvent.Error(error)
                )
            }
        }
        .collect { list ->
            this.setSearchTagList(list)
        }
}
