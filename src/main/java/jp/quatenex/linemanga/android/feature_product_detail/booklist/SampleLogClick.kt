/*
 * Click handler for the campaign sample tab. It runs onClick, then sends a list log labelled
 * "sample" with the product id and position.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductId

/**
 * キャンペーン試し読みタブ クリックログ
 *
 * use: ProductDetailBookListScreen
 */
internal class SampleLogClick(
    private val onClick: (Book) -> Unit,
    private val integratedProductId: IntegratedProductId,
    private val position: Int,
) : (Book) -> Unit {
    /**
     * The position comes from construction, so every click from one instance logs the same value.
     */
    override fun invoke(book: Book) {
        // 画面遷移
        onClick(book)
        // Log
        sendBookListLog("sample", integratedProductId, book, position)
    }
}
