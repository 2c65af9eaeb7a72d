package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.BookDownloadEditRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class PurchasedBookshelfViewModel(
    private val bookDownloadEditRepository: BookDownloadEditRepository
) : ViewModel() {
    private fun updateProgress(bookKey: String, mode: Int) {
        viewModelScope.launch {
            // catch only sees errors from the getBookState flow; an exception thrown inside
            // onProgressUpdated bypasses it. Collection stops when viewModelScope is cancelled.
            bookDownloadEditRepository.getBookState(mode, bookKey)
                .catch { updateProgressError(it) }
                .collect { onProgressUpdated(it) }
        }
    }
}
