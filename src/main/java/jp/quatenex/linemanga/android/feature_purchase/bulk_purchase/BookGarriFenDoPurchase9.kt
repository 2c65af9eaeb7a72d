/*
 * Adds books to the bookshelf one at a time through the view model's repository, reporting
 * progress to the given collector before each book. Each book gets a purchase-list insert and then
 * a bookshelf insert, and each reads only the first value of its flow, so an empty flow counts as
 * failure. The first failure ends the loop and is rethrown wrapped in GarriFenBookShelfException.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.purchase.GarriFenBookShelfException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

internal class BookGarriFenDoPurchase9(
    private val bookList: List<Book>,
    private val viewModel: BookGarriFenViewModel,
) {
    // Emits (total, current) progress, then inserts each book into the bookshelf.
    suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) {
        try {
            bookList.forEachIndexed { index, book ->
                collector.emit(bookList.size to (index + 1))

                val isSuccessInsertToBookshelfPurchaseList =
                    viewModel.commonGarriFenRepository.insertToBookshelfPurchaseList(
                        listOf(book)
                    ).firstOrNull() ?: false
                val isSuccessInsertToBookshelf =
                    viewModel.commonGarriFenRepository.insertToBookshelf(book).firstOrNull() ?: false

                // Both inserts have already run, so a failed purchase-list insert still attempts
                // the bookshelf insert.
                if (!isSuccessInsertToBookshelfPurchaseList) {
                    throw Exception("Failed isSuccessInsertToBookshelfPurchaseList ${book.id}")
                }
                if (!isSuccessInsertToBookshelf) {
                    throw Exception("Failed insertToBookshelf ${book.id}")
                }
            }
        } catch (e: Throwable) {
            throw GarriFenBookShelfException(e)
        }
    }
}
