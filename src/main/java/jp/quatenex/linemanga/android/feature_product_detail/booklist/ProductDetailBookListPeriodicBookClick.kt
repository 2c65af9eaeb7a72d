/*
 * Click handler for the periodic-update tab. It runs onClick, then logs through
 * ProductDetailBookListLogSender with periodic set to true, instead of going through
 * sendBookListLog as the other tabs do.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductId

/**
 * 定期更新タブ Click
 *
 * use: ProductDetailBookListScreen
 */
internal class PeriodicBookClick(
    private val onClick: (Book) -> Unit,
    private val integratedProductId: IntegratedProductId,
    private val position: Int,
) : (Book) -> Unit {
    /**
     * Navigation comes first, so an exception from onClick skips the log.
     */
    override fun invoke(book: Book) {
        // 画面遷移
        onClick(book)
        // Log
        val actionLabel = "periodic"
        // The parameters combine the position fixed at construction with the clicked book.
        val params = ProductDetailBookListLogSender.bookPositionParams(position, book)
        // Logs directly with periodic true, with the "periodic" label.
        ProductDetailBookListLogSender.logBookListClick(
            periodic = true,
            integratedProductId =integratedProductId,
            clickTarget = actionLabel,
            args = params,
        )
    }
}
