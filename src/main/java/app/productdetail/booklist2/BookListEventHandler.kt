/*
 * Serves as several purchase-related callbacks for the product book list fragment, with variant
 * choosing which one. Variant 0 opens the coin purchase screen for an OpenCoinCharge event.
 * Variants 1 to 4 unwrap an Event of PeriodicPurchaseEvent with the view model's page index and
 * pass it to another handler. Variant 3 forwards to a variant-5 instance of this class and variant
 * 4 to a variant-0 instance. Any variant from 5 up reloads the list for a Reload event.
 */
package app.productdetail.booklist2

import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListViewModel
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.ui.book.list.PeriodicPurchaseEventHandler
import jp.quatenex.linemanga.android.ui.book.list.ProductDetailBookListFragment
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseEvent
import jp.quatenex.linemanga.android.viewer.dispatchRequestEvent

class BookListEventHandler(
    private val fragment: ProductDetailBookListFragment,
    private val variant: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        // Each variant is a separate callback sharing this class.
        when (this.variant) {
            0 -> {
                // The cast throws ClassCastException if this variant receives any other event
                // type.
                val event = obj as PeriodicPurchaseEvent.OpenCoinCharge
                val activity = fragment.activity
                val productId = event.productId
                val sellingPrice = event.sellingPrice
                val coinBalance = event.coinBalance
                // The fourth argument is the coin shortfall: a selling price of 300 with a balance
                // of 120 passes 180.
                CoinPurchaseActivity.start(
                    activity,
                    productId,
                    event.bookId,
                    sellingPrice - coinBalance,
                    sellingPrice,
                    coinBalance
                )
            }
            1 -> {
                // Only Event itself is checked at runtime; its type argument is erased, so a
                // wrongly typed payload fails later, where it is used.
                val event = obj as Event<PeriodicPurchaseEvent>
                event.dispatchRequestEvent(
                    fragment.viewModel.pageIndex,
                    PeriodicPurchaseEventHandler(fragment, 1)
                )
            }
            2 -> {
                val event = obj as Event<PeriodicPurchaseEvent>
                event.dispatchRequestEvent(
                    fragment.viewModel.pageIndex,
                    PeriodicPurchaseEventHandler(fragment, 0)
                )
            }
            3 -> {
                val event = obj as Event<PeriodicPurchaseEvent>
                // The nested variant-5 handler falls into the else branch below, so dispatched
                // events reach the reload path, which expects a Reload.
                event.dispatchRequestEvent(
                    fragment.viewModel.pageIndex,
                    BookListEventHandler(fragment, 5)
                )
            }
            4 -> {
                val event = obj as Event<PeriodicPurchaseEvent>
                // The nested variant-0 handler expects an OpenCoinCharge and opens coin purchase.
                event.dispatchRequestEvent(
                    fragment.viewModel.pageIndex,
                    BookListEventHandler(fragment, 0)
                )
            }
            else -> {
                obj as PeriodicPurchaseEvent.Reload
                val viewModel: ProductDetailBookListViewModel = fragment.viewModel
                // Clearing loadStates before the forced refresh makes the list load from scratch
                // rather than resuming earlier page states.
                viewModel.loadStates.clear()
                viewModel.loadProductDetailBookList(forceRefresh = true)
                viewModel.loadPromotionInfo()
                val tabsStatus: TabsStatus? = viewModel.uiState.value.tabsStatus
                // The product is refreshed when no tab status is known yet or the periodic tab is
                // not selected; with the periodic tab selected this step is skipped.
                if (tabsStatus == null || !tabsStatus.isPeriodicTabSelected) {
                    viewModel.refreshProduct(false)
                }
            }
        }
    }
}
