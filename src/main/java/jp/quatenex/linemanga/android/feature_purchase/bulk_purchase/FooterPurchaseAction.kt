/*
 * Handles the footer purchase tap. When books are selected, it logs one click event per selected
 * book and one aggregated analytics event with the item list, product and series ids, then asks
 * the view model to show the purchase confirmation. With nothing selected it does nothing.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import app.garrifen.BookClickLogAction
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

/**
 * フッターの「購入する」ボタン押下のアクションjob
 */
class FooterPurchaseAction(
    private val viewModel: BookGarriFenViewModel,
) {
    suspend fun run() {
        if (viewModel.mutableUiState.value.selectedBooks.isNotEmpty()) {
            val books: List<Book> = viewModel.mutableUiState.value.selectedBookList
            val productId = viewModel.productId
            // 表示順の更新
            val sortedBooks = books
                .withIndex()
                .associate {
                    // Keys are positions 0..n-1 in selectedBookList order, so [A, B] becomes {0:
                    // A, 1: B}. These keys serve as item positions in both logs.
                    it.index to it.value
                }

            // ログ用に用意
            val popularSeriesId = books[0].series_id

            val productListLogParam = LineAnalyticsUtil.ItemListBuilder()
            sortedBooks.toMutableMap().entries.forEach { entry ->
                productListLogParam.addItem(entry.key, "book_id", entry.value.id)
                WebtoonAnalytics.logClickWithParams("bulk_buy", "bulk_buy", "purchase",
                    BookClickLogAction(entry, productId ?: "", popularSeriesId, 0))
            }

            val logParam = LineAnalyticsUtil.ParamBuilder().apply {
                put("screen", "bulk_buy")
                put("menu", "bulk_buy")
            }
            logParam.putValue("click_target", "purchase")
            logParam.putValue("itemlist", productListLogParam.toString())
            logParam.putValue("screen_product_id", productId)
            // The series id comes from the first selected book and is sent only when present.
            if (popularSeriesId != null) {
                logParam.putValue("screen_series_id", popularSeriesId)
            }
            LineAnalyticsUtil.sendEvent(logParam.params)
            viewModel.showPurchaseConfirmation(false)
        }
    }
}
