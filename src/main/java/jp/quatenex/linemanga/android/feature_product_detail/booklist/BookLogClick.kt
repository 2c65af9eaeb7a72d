/*
 * Click handler for rows in the 巻・話 tab. It runs the given onClick, then sends a list log labelled
 * "book" with the product id and position.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductId

/**
 * 巻・話タブ クリックログ
 *
 * use: ProductDetailBookListScreen
 */
internal class BookLogClick(
    private val onClick: (Book) -> Unit,
    private val integratedProductId: IntegratedProductId,
    private val position: Int,
) : (Book) -> Unit {
    /**
     * Navigation runs before logging, so if onClick throws, no log is sent.
     */
    override fun invoke(book: Book) {
        // 画面遷移
        onClick(book)
        // Log
        sendBookListLog("book", integratedProductId, book, position)
    }
}
