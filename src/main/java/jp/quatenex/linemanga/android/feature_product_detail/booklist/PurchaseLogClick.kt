/*
 * Click handler for rows in the purchase tab. It runs onClick, then sends a list log labelled
 * "purchase" with the product id and the fixed position.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductId

/**
 * 購入タブ クリックログ
 *
 * use: ProductDetailBookListScreen
 */
internal class PurchaseLogClick(
    private val onClick: (Book) -> Unit,
    private val integratedProductId: IntegratedProductId,
    private val position: Int,
) : (Book) -> Unit {
    /**
     * Logging happens only after onClick returns normally.
     */
    override fun invoke(book: Book) {
        // 画面遷移
        onClick(book)
        // Log
        sendBookListLog("purchase", integratedProductId, book, position)
    }
}
