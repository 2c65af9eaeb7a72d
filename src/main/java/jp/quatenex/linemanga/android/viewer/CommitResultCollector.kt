/*
 * Handles a successful periodic purchase commit. It takes the first purchased book and settles the
 * pending request with a success event. It then stores the purchased book's details on the view
 * model's IO dispatcher and emits a measurement event with price, ids and first-purchase flags.
 * All state lives in the view model; this collector only reads and clears it.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicCoinBack
import jp.quatenex.linemanga.android.data.purchase.CommitResult2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class CommitResultCollector(
    private val viewModel: PeriodicPurchaseViewModel,
    private val periodicCoinBack: PeriodicCoinBack?,
    private val purchasePeriodicBook: Book,
    private val sellingPrice: Int,
) : FlowCollector<CommitResult2> {
    override suspend fun emit(value: CommitResult2) {
        // first() throws on an empty purchasedBooks list, so a result must carry at least one
        // book.
        val book = value.purchasedBooks.first()
        val uuid = with(viewModel) { prefUtils.getUUIdAndAdjustId() }
        val bookId = book.bookId

        with(viewModel) {
            // Success is reported only while a request is pending, and clearing it first stops a
            // later outcome from reporting it again; the measurement below is sent either way.
            pendingRequest?.let {
                pendingRequest = null
                commitSuccessEvent.setEvent(
                    PeriodicPurchaseEvent.CommitSuccess(
                        it.requestId,
                        bookId,
                        periodicCoinBack
                    )
                )
            }
        }
        withContext(viewModel.ioDispatcher) {
            viewModel.tryInsertBookDetail(purchasePeriodicBook)
        }
        with(viewModel) {
            // The !! throws if the preference lookup above gave no id.
            commitMeasurementEvent.setEvent(
                PeriodicPurchaseEvent.CommitMeasurement(
                    sellingPrice = sellingPrice,
                    uuIdAndAdjustId = uuid!!,
                    isFirstPurchase = book.firstPurchase,
                    isFirstPurchasedPeriodic = book.firstPurchasedPeriodic
                )
            )
        }
    }
}
