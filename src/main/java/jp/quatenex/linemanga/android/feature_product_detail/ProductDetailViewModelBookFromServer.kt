/*
 * Fetches the detail for the book's id and returns the detail's book, or null when the detail or
 * its book is missing.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.Book

internal class ProductDetailViewModelBookFromServer(
    private val viewModel: ProductDetailViewModel,
    private val book: Book
) {
    suspend operator fun invoke(): Book? = viewModel.getBookDetail(book.id)?.let {
        // This step is skipped when the detail has no integrated product, and it runs before the
        // products are replaced.
        it.integratedProduct?.copyToBook(it.book)
        // Overwrites the book's products with those of the detail.
        it.book?.products = it.products
        it.book
    }
}
