package jp.quatenex.linemanga.android.feature_bookshelf.refresh

import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BookshelfRefreshViewModel(
    private val prefUtils: PrefUtils
) : ViewModel() {
    /**
     * State is written only through this private flow; observers see the read-only uiState view.
     */
    private val mutableUiState: MutableStateFlow<BookshelfRefreshUiState> = MutableStateFlow(BookshelfRefreshUiState())
    val uiState: StateFlow<BookshelfRefreshUiState> = mutableUiState.asStateFlow()
}
