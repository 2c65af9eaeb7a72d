/*
 * Checks whether the bookshelf repository has a book with the given unique id and passes that
 * boolean to the callback.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import app.dispatch2.ActionFunction
import kotlinx.coroutines.flow.first

internal class ProductDetailViewModelHasBookDataInDatabase(
    private val viewModel: ProductDetailViewModel,
    private val bookId: String,
    private val onResult: ActionFunction
) {
    suspend operator fun invoke() {
        // first() reads only the current emission and then stops collecting.
        val hasBookData = viewModel.bookShelfRepository.bookFromUniqueId(bookId).first() != null
        onResult(hasBookData)
    }
}
