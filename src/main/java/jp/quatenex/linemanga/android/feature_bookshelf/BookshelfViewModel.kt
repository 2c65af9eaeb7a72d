package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BookshelfViewModel(val prefUtils: PrefUtils) : ViewModel() {
    private val _uiState = MutableStateFlow(BookshelfUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Seeds the initial tab from the tab id last saved in preferences.
     */
    init {
        _uiState.update { state ->
            state.copy(initialSelectedTab = prefUtils.getLastSelectedBookShelfTabId().let { tabId ->
                BookshelfTab.of(tabId)
            })
        }
    }

    /**
     * Drops every event equal to the given one, so duplicates all go. An event that is not in the
     * list leaves it unchanged.
     */
    fun removeEvent(event: BookshelfEvent) {
        val events = _uiState.value.events.filterNot {
            it == event
        }
        _uiState.update { state ->
            state.copy(events = events)
        }
    }
}
