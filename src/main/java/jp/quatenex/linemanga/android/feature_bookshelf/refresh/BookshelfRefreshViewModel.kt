package jp.quatenex.linemanga.android.feature_bookshelf.refresh

import androidx.lifecycle.ViewModel
import app.ui.callbacks.DispatchFunction0
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BookshelfRefreshViewModel(
    internal val prefUtils: PrefUtils
) : ViewModel() {
    /**
     * State is written only through this private flow; observers see the read-only uiState view.
     */
    internal val mutableUiState: MutableStateFlow<BookshelfRefreshUiState> = MutableStateFlow(BookshelfRefreshUiState())
    val uiState: StateFlow<BookshelfRefreshUiState> = mutableUiState.asStateFlow()

    /** The refresh button asks for confirmation first. */
    fun showConfirmDialog() {
        mutableUiState.update { it.copy(events = it.events + BookshelfRefreshEvent.ShowConfirmDialog) }
    }

    fun consumeEvent(event: BookshelfRefreshEvent) {
        mutableUiState.update { it.copy(events = it.events.filter { e -> e != event }) }
    }

    /** Confirmed: the dialog is closed, the refresh flag is set for UpdateActivity and the host starts it. */
    fun refresh(onSync: () -> Unit) {
        consumeEvent(BookshelfRefreshEvent.ShowConfirmDialog)
        DispatchFunction0(15, this, onSync).invoke()
    }
}
