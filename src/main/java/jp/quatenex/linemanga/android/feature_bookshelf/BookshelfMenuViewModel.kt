package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BookshelfMenuViewModel(
    val prefUtils: PrefUtils,
    val bookshelfRepository: BookShelfRepository
) : ViewModel() {

    internal val mutableState = MutableStateFlow(BookshelfMenuUiState())
    val state: StateFlow<BookshelfMenuUiState> = mutableState.asStateFlow()

    init {
        val preferences = prefUtils.preferences
        val streamMode = !preferences.getBoolean("isOldBookShelfMode", false)
        mutableState.update {
            it.copy(
                isBookShelfStreamMode = streamMode,
                isSeriesViewMode = preferences.getBoolean("showSeriesViewMode", false),
                isOpenViewerAfterPurchaseEnable = streamMode,
                needOpenViewerAfterPurchase = preferences.getBoolean("openViewerAfterStoreBookPurchase", true),
                newIconShow = !preferences.getBoolean("PREF_KEY_IS_BACKUP_SHOWED", false),
            )
        }
    }

    /**
     * A change of the streaming mode is confirmed in a dialog first.
     */
    fun requestBookshelfStreamMode(checked: Boolean) {
        mutableState.update { it.copy(events = it.events + BookshelfMenuEvent.ShowBookshelfStreamModeDialog(checked)) }
    }

    /**
     * Turning on series view is confirmed in a dialog, since the series list is rebuilt; turning it
     * off applies at once.
     */
    fun requestSeriesViewSummary(checked: Boolean) {
        if (checked) {
            mutableState.update { it.copy(events = it.events + BookshelfMenuEvent.ShowSeriesViewSummaryDialog) }
        } else {
            setSeriesViewMode(false)
        }
    }

    /**
     * Stream mode is stored as its opposite, the old bookshelf mode. Opening the viewer after a
     * purchase is only offered in stream mode, so leaving it turns that option off.
     */
    fun setBookshelfStreamMode(checked: Boolean) {
        prefUtils.preferences.edit().putBoolean("isOldBookShelfMode", !checked).apply()
        mutableState.update { it.copy(isBookShelfStreamMode = checked, isOpenViewerAfterPurchaseEnable = checked) }
        if (!checked) setOpenViewerAfterStoreBookPurchase(false)
    }

    /**
     * Drops every queued event equal to the given one, so duplicates are consumed together.
     */
    fun removeEvent(event: BookshelfMenuEvent) {
        // update retries on concurrent changes, so events appended meanwhile are not lost.
        mutableState.update { value ->
            value.copy(events = value.events.filterNot { it == event })
        }
    }

    fun setOpenViewerAfterStoreBookPurchase(open: Boolean) {
        // Persisted first so the choice survives even if the state is never collected.
        prefUtils.preferences.edit().putBoolean("openViewerAfterStoreBookPurchase", open).apply()

        mutableState.update { value ->
            value.copy(needOpenViewerAfterPurchase = open)
        }
    }

    fun setSeriesViewMode(show: Boolean) {
        prefUtils.putBoolean("showSeriesViewMode", show)
        mutableState.update { value ->
            value.copy(isSeriesViewMode = show)
        }
    }

    fun initSeriesListAndUpdateSeriesViewSummaryIsTrue() {
        viewModelScope.launch {
            bookshelfRepository.refreshBook()
                .catch {
                    // Failures are queued as events for the UI instead of being rethrown
                    mutableState.update { value ->
                        value.copy(events = value.events + BookshelfMenuEvent.Error(it))
                    }
                }
                .collect {
                    // Runs once per emission, so the preference is rewritten each time; if the
                    // refresh fails, series view mode is never switched on.
                    setSeriesViewMode(true)
                }
        }
    }
}
