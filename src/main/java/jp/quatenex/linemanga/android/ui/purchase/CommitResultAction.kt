/*
 * Passes one book's id and selling price to the repository's getSeriesBooks call, runs it through
 * apiResultSync and returns that result.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.network.apiResultSync

class CommitResultAction(private val viewModel: GarriFenViewModelImpl, private val book: Book) {

    suspend fun execute() = apiResultSync(
        viewModel.repository.getSeriesBooks(book.id, book.sellingPrice)
    )
}
