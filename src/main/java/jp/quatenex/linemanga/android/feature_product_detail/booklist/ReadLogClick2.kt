/*
 * Click handler for the free tab with the same behaviour as ReadLogClick: it calls onClick, then
 * logs "read" with the product id and position.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductId

/**
 * 無料タブ クリックログ
 *
 * use: ProductDetailBookListScreen
 */
internal class ReadLogClick2(
    private val onClick: (Book) -> Unit,
    private val integratedProductId: IntegratedProductId,
    private val position: Int,
) : (Book) -> Unit {
    /**
     * Navigation precedes logging, so a failing onClick sends no log.
     */
    override fun invoke(book: Book) {
        // 画面遷移
        onClick(book)
        // Log
        sendBookListLog("read", integratedProductId, book, position)
    }
}
