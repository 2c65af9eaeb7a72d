/*
 * Holds the review screen state in a MutableStateFlow, seeded from the saved-state keys
 * key_item_id and key_open_tab, and exposes it read-only as uiState. Each change is a copy inside
 * update; events pile up in a list until removeEvent takes them out.
 */
package jp.quatenex.linemanga.android.feature_user_post.review

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.text.NumberFormat

class ReviewViewModel2(savedStateHandle: SavedStateHandle) : ViewModel() {
    val mutableUiState = MutableStateFlow(ReviewUIState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * A missing key falls back to IINE's code, and if valueOf yields null for the stored code,
     * IINE is used.
     */
    val sortType = SortType.valueOf(savedStateHandle.get<Int>("key_open_tab") ?: SortType.IINE.sortType) ?: SortType.IINE

    init {
        val bookId = savedStateHandle.get<String>("key_item_id")?: String.EMPTY

        mutableUiState.update { it.copy(bookId=bookId, selectedTab = sortType) }
    }

    /**
     * イベントリストからイベントを削除します。
     */
     fun removeEvent(event: ReviewEvent) {
        // Drops every event equal to the given one, so two equal ScrollToTop entries go together.
        val newList = uiState.value.events.filter{ it != event }
        mutableUiState.update { it.copy(events = newList) }
    }

    /**
     * 全てのソート種別の強制リフレッシュイベントをイベントリストの先頭に追加します。
     */
    fun addForceRefreshEvents() {
        mutableUiState.update {
            // With two sort types and one pending event, the list becomes [ForceRefresh(first),
            // ForceRefresh(second), pending].
            val newList =
                SortType.entries.map { type -> ReviewEvent.ForceRefresh(type) } + it.events
            it.copy(events = newList)
        }

    }

     fun scrollToTop() {
    mutableUiState.update { it.copy(
    events = it.events + ReviewEvent.ScrollToTop(mutableUiState.value.selectedTab),
    ) }
    }

    /**
     * 選択中のレビュー種別を更新します。
     */
    fun selectTab(sortType: SortType) {
        if (mutableUiState.value.selectedTab == sortType) return
        mutableUiState.update { it.copy(selectedTab = sortType) }
    }

    /** The list reports the book id it was fetched for, which differs after a redirect. */
    fun updateBookId(bookId: String) {
        mutableUiState.update { it.copy(bookId = bookId) }
    }

    fun updateReviewCount(count: Int) {
        // getInstance uses the default locale, so 12345 becomes "12,345" in an English locale.
        mutableUiState.update { it.copy(reviewCount = count, reviewCountFormattedString = NumberFormat.getInstance().format(count)) }
    }


}
