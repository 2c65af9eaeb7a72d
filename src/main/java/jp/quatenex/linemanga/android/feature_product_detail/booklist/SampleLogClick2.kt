/*
 * Click handler for the campaign sample tab with the same behaviour as SampleLogClick: it calls
 * onClick, then logs "sample" with the id and position.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductId

/**
 * キャンペーン試し読みタブ クリックログ
 *
 * use: ProductDetailBookListScreen
 */
internal class SampleLogClick2(
    private val onClick: (Book) -> Unit,
    private val integratedProductId: IntegratedProductId,
    private val position: Int,
) : (Book) -> Unit {
    /**
     * An exception from onClick stops the log from being sent.
     */
    override fun invoke(book: Book) {
        // 画面遷移
        onClick(book)
        // Log
        sendBookListLog("sample", integratedProductId, book, position)
    }
}
