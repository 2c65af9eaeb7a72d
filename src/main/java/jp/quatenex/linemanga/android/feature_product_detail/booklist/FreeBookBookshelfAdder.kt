/*
 * Wraps the view model call in a (Book) -> Unit so it can be passed wherever a plain book callback
 * is expected.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import jp.quatenex.linemanga.android.data.Book

/**
 * 渡された書籍に無料書籍が紐づいていれば、その無料書籍を本棚に追加する関数。
 */
internal class FreeBookBookshelfAdder(
    val viewModel: ProductDetailBookListViewModel,
) : (Book) -> Unit {
    override fun invoke(book: Book) {
        // Books with no free book return here, so the view model is never called for them.
        val freeBook = book.freeBook ?: return
        viewModel.addToBookshelfIfNeed(freeBook)
    }
}
