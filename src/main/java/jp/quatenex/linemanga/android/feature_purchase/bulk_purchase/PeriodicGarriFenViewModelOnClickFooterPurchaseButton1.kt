/*
 * Handles the footer purchase tap. When books are loaded, it logs the click to two analytics
 * services, then opens the purchase confirmation in a new coroutine. Each selected book gets its
 * own click log, and the same books are also gathered into one item list for a single summary log.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.launch

internal class PeriodicGarriFenViewModelOnClickFooterPurchaseButton1(
    val viewModel: PeriodicGarriFenViewModel,
) {
    suspend operator fun invoke() {
        // With no books loaded, nothing is logged and no confirmation opens.
        if (viewModel.mutableUiState.value.sortedBookList.isEmpty()) return

        val selectedBookList = viewModel.mutableUiState.value.getSelectedBookList()
        val productId = viewModel.productId
        // Selected books keyed by their position in the selection
        val selectedItemList = selectedBookList
            .withIndex()
            .associate { (index, book) -> index to book }
        // Series of the first selected book. It is null when nothing is selected, which leaves
        // screen_series_id out of both logs.
        val seriesId = selectedItemList[0]?.series_id
        LineAnalyticsUtil.ItemListBuilder().let { builder ->
            selectedItemList.forEach { (idx, book) ->
                builder.addItem(idx, "book_id", book.id)
                WebtoonAnalytics.logClick(
                    "bulk_periodic_buy",
                    "bulk_periodic_buy",
                    "purchase",
                ) {
                    putParam(book.id, "book_id")
                    putParam(productId, "screen_product_id")
                    if (seriesId != null) {
                        putParam(seriesId, "screen_series_id")
                    }
                }
            }
            // Runs after the loop, so the builder holds an entry for every selected book.
            LineAnalyticsUtil.logClick(
                // Params with screen and menu set
                a_2.k(
                    "screen",
                    "bulk_periodic_buy",
                    "menu",
                    "bulk_periodic_buy",
                ).apply {
                    putValue("click_target", "purchase")
                    putValue("itemlist", builder.toString())
                    putValue("screen_product_id", productId)
                    if (seriesId != null) {
                        putValue("screen_series_id", seriesId)
                    }
                }.params,
            )
        }

        // Runs in its own coroutine under the screen's exception handler, so a failure while
        // showing the confirmation goes to that handler and not to this call.
        viewModel.viewModelScope.launch(PeriodicGarriFenExceptionHandler(viewModel)) {
            viewModel.showPurchaseConfirmation(false)
        }
    }
}
