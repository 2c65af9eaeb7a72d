package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.launch

class PurchasedByIntegratedIdBookThumbDownloadRef(
    private val viewModel: PurchasedByIntegratedIdBookViewModel,
) : (BookShelfItem) -> Unit {
    override fun invoke(book: BookShelfItem) = thumbDownload(book)

    fun thumbDownload(bookShelfItem: BookShelfItem) {
        // Each call launches its own coroutine, so downloads run concurrently and are cancelled
        // once viewModelScope ends.
        viewModel.viewModelScope.launch(
            block = PurchasedByIntegratedIdBookViewModelThumbDownload(
                viewModel = viewModel,
                bookShelfItem = bookShelfItem,
            )
        )
    }
}
