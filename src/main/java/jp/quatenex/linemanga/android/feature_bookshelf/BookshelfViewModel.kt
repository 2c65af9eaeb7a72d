package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_bookshelf.event.BookshelfOnScrollTopEvent
import jp.quatenex.linemanga.android.feature_bookshelf.event.ZeroPassUpdateEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BookshelfViewModel(@JvmField val prefUtils: PrefUtils) : ViewModel() {
    @JvmField
    val mutableUiState = MutableStateFlow(BookshelfUiState())
    val uiState: StateFlow<BookshelfUiState> = mutableUiState.asStateFlow()

    /**
     * Seeds the initial tab from the tab name last saved in preferences.
     */
    init {
        mutableUiState.update { state ->
            state.copy(initialSelectedTab = BookshelfTab.of(prefUtils.lastSelectedBookShelfTabId))
        }
    }

    /**
     * Asks the page of the given tab to scroll back to its top; the pages collect scrollTopFlow.
     */
    suspend fun scrollToTopFor(tab: BookshelfTab) {
        BookshelfOnScrollTopEvent.scrollTopFlow.emit(tab)
    }

    /**
     * Hands a fresh zero pass to the pages that show it.
     */
    fun updateZeroPass(zeroPass: ZeroPass) {
        viewModelScope.launch {
            ZeroPassUpdateEvent.zeroPassUpdateFlow.emit(zeroPass)
        }
    }

    fun toggleEditMode() {
        mutableUiState.update { it.copy(isEditMode = !it.isEditMode) }
    }

    fun setToolbarEditTextShow(show: Boolean) {
        mutableUiState.update { it.copy(isToolbarEditTextShow = show) }
    }

    /**
     * Drops every event equal to the given one, so duplicates all go. An event that is not in the
     * list leaves it unchanged.
     */
    fun removeEvent(event: BookshelfEvent) {
        mutableUiState.update { state ->
            state.copy(events = state.events.filterNot { it == event })
        }
    }
}
