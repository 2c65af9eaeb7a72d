/*
 * Keeps one book's bookmark list as UI state and turns user actions into delete calls and one-time
 * events. When created, it collects the injected list source for the book id taken from saved
 * state. While that runs, isLoading is set, and a failure adds an Error event. Deleting takes
 * three steps: setDeleteBookmark queues a ShowDeleteBookmarkDialog event, deleteBookmarkAction
 * consumes that event and deletes the entry at its index, and removeEvent clears any event once it
 * has been handled. Every change goes through update on the single mutableUiState, so concurrent
 * coroutines do not overwrite each other's fields.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Both data operations are passed in as function values that return flows, and each is collected
 * inside viewModelScope.
 */
open class BookmarkListViewModel(
    private val getBookmarkList: (bookId: String) -> Flow<List<EpubTocInfo>>,
    private val deleteBookmark: (bookId: String, bookmarkItem: EpubTocInfo) -> Flow<Unit>,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Construction throws a NullPointerException when the saved state has no "book_id" entry.
     */
    private val bookId: String = savedStateHandle["book_id"]!!
    private val mutableUiState = MutableStateFlow(BookmarkListUiState())

    /**
     * Read-only view of mutableUiState, so only this class can change the state.
     */
    val uiState: StateFlow<BookmarkListUiState> = mutableUiState
        .asStateFlow()

    init {
        viewModelScope.launch {
            // Each emission replaces the whole list. Because catch absorbs the error, onCompletion
            // still runs afterwards, so isLoading is cleared after success, failure or
            // cancellation.
            getBookmarkList(bookId)
                .onStart { mutableUiState.update { uiState -> uiState.copy(isLoading = true) } }
                .catch { error ->
                    mutableUiState.update { uiState ->
                        uiState.copy(
                            events = uiState.events +
                                BookmarkListEvent.Error(
                                    throwable = error,
                                )
                        )
                    }
                }
                .onCompletion { mutableUiState.update { uiState -> uiState.copy(isLoading = false) } }
                .collect { bookmarkList ->
                    mutableUiState.update { uiState ->
                        uiState.copy(bookmarkList = bookmarkList)
                    }
                }
        }
    }

    fun deleteBookmark(bookmarkItem: EpubTocInfo) {
        // Does nothing while no list is held. Once the delete emits, the entry is removed by
        // equality (first match) from the list held at that time.
        uiState.value.bookmarkList?.let { currentList ->
            currentList.indexOf(bookmarkItem).let { index ->
                viewModelScope.launch {
                    // Here deleteBookmark resolves to the constructor's function property, not
                    // this method, so there is no recursion.
                    deleteBookmark.invoke(
                        bookId,
                        bookmarkItem,
                    )
                        .onStart { mutableUiState.update { uiState -> uiState.copy(isLoading = true) } }
                        .catch { error ->
                            mutableUiState.update { uiState ->
                                uiState.copy(
                                    events = uiState.events +
                                        BookmarkListEvent.Error(
                                            throwable = error,
                                        )
                                )
                            }
                        }
                        .onCompletion { mutableUiState.update { uiState -> uiState.copy(isLoading = false) } }
                        .collect {
                            // Drop the deleted entry from the current list
                            mutableUiState.update { uiState ->
                                uiState.copy(
                                    bookmarkList = uiState.bookmarkList
                                        ?.toMutableList()
                                        ?.also { element ->
                                            element.remove(bookmarkItem)
                                        }
                                )
                            }
                        }
                }
            }
        }
    }

    /**
     * Queues the confirmation dialog for the bookmark at the given list position; nothing happens
     * without a bookmark there.
     */
    fun setDeleteBookmark(bookmarkIndex: Int, showDialog: Boolean) {
        // With showDialog false, nothing is queued and the state is left unchanged.
        if (!showDialog) return
        // With no list, or an index outside it, this returns early; for example, index 3 on a
        // three-item list gives null.
        val bookmark = uiState.value.bookmarkList?.getOrNull(bookmarkIndex) ?: return
        mutableUiState.update {
            // The event records the position and the bookmark's pageIndex, and the list stays
            // untouched until the dialog is confirmed.
            it.copy(events = it.events + BookmarkListEvent.ShowDeleteBookmarkDialog(bookmarkIndex, bookmark.pageIndex))
        }
    }

    /**
     * The dialog was confirmed: its event is dropped and the bookmark it names is deleted.
     */
    fun deleteBookmarkAction(event: BookmarkListEvent.ShowDeleteBookmarkDialog) {
        // Removing the event first stops the UI from showing the same dialog again.
        removeEvent(event)
        // The index is looked up in the list held now, not when the dialog was queued, and if no
        // entry is at that position, nothing is deleted.
        uiState.value.bookmarkList?.getOrNull(event.bookmarkIndex)?.let { deleteBookmark(it) }
    }

    /**
     * Every event equal (==) to the argument is removed, and an event that is absent leaves the
     * list as it was.
     */
    fun removeEvent(event: BookmarkListEvent) {
        mutableUiState.update {
            it.copy(
                events = it.events.filterNot { element ->
                    element == event
                }
            )
        }
    }
}
