package jp.quatenex.linemanga.android.ui.book.list

import androidx.lifecycle.lifecycleScope
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.utils.PeriodicBookPurchaseManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PurchaseManagerListener(private val fragment: IntegratedBookListFragment) : PeriodicBookPurchaseManager.PeriodicBookUtilListener {
        override fun commitSuccess(bookId: String) {
            // The list refreshes right away. The viewer event follows after 200 ms and is dropped
            // if the fragment's lifecycle ends first.
            fragment.viewModel.refreshIfNeed()
            fragment.lifecycleScope.launch {
                delay(200)
                fragment.emitViewerEvent(bookId)
            }
        }

        override fun onOpenViewer(bookId: String) {
            fragment.lifecycleScope.launch {
                delay(200)
                fragment.emitViewerEvent(bookId)
            }
        }

        override fun onPurchaseResult(
            productId: String?,
            transactionId: String?,
            free: Int,
            paid: Int
        ) {
            // The first count is free minus paid, e.g. free 10 and paid 3 give 7.
            CoinPurchaseActivity.start(
                fragment.activity,
                productId,
                transactionId,
                free - paid,
                free,
                paid
            )
        }

        override fun onPurchaseClosed() {
            // Closing the purchase flow still refreshes, so the list state matches whatever was
            // bought.
            fragment.viewModel.refreshIfNeed()
        }
    }
