package jp.quatenex.linemanga.android.ui.book.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Always creates a BookDetailViewModel for the given book id, whatever modelClass is requested;
 * the cast is unchecked.
 */
internal class BookDetailViewModelFactory(
    private val bookId: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BookDetailViewModel(bookId) as T
    }

}
