/*
 * Handles a tap on a bookshelf item in one of two ways, chosen by clickType when the handler is
 * built. With 0, it opens a periodic book and logs the click. Any other value asks the view model
 * to open the full episode and sends buy-book click logs to two analytics calls. The integrated
 * product id and series mode are read from uiState when the tap happens, not when the handler is
 * created.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import app.tracking.actions.IntegratedProductPurchaseLogAction
import androidx.compose.runtime.State
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

internal class PurchasedByIntegratedIdItemClickHandler(
    private val viewModel: PurchasedByIntegratedIdViewModel,
    private val uiState: State<PurchasedByIntegratedIdUiState>,
    private val clickType: Int,
) : (BookShelfItem) -> Unit {
    override fun invoke(item: BookShelfItem) {
        when (clickType) {
            0 -> {
                val bookId = item.id
                val productId = item.productId
                viewModel.onOpenPeriodicBook(bookId, productId)

                // The click is logged after the open request, with the state values current at
                // that moment.
                PurchasedByIntegratedIdLogSender.logItemClick(
                    item.id,
                    uiState.value.integratedProductId,
                    true,
                    uiState.value.isSeriesMode,
                )
            }

            else -> {
                viewModel.integratedProductAttributesToOpenFullEpisode(item)
                // Both values are read once, so the two log calls below report the same product id
                // and mode.
                val integratedProductId = uiState.value.integratedProductId
                val isSeriesMode = uiState.value.isSeriesMode
                // Series mode goes into these params as a string made by toFlagString. The
                // purchase-log action below receives the Boolean itself.
                val result = PurchasedByIntegratedIdLogSender.getBuyBookParams(
                    position = "bookshelf_buy_book_list",
                    theme = "book_common_list",
                    type = "periodic",
                    launchedFromSeriesMode = PurchasedByIntegratedIdLogSender.toFlagString(isSeriesMode),
                    integratedProductId = integratedProductId,
                )
                // Only the params of the built result are sent here.
                LineAnalyticsUtil.logClick(result.params)
                WebtoonAnalytics.logClickWithPurchaseLog(
                    "bookshelf_buy_book",
                    "bookshelf_buy_book_list",
                    "book_common_list",
                    IntegratedProductPurchaseLogAction(isSeriesMode, integratedProductId, 2),
                )
            }
        }
    }
}
