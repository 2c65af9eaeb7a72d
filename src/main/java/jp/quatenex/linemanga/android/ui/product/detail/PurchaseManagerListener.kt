/*
 * Passes periodic book purchase callbacks on to the detail fragment. A committed purchase or a
 * viewer request opens the book after a short delay, a purchase result starts the coin purchase
 * screen, and closing the purchase reloads the product.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.lifecycle.lifecycleScope
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.utils.PeriodicBookPurchaseManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PurchaseManagerListener(
    private val fragment: IntegratedProductDetailFragment
) : PeriodicBookPurchaseManager.PeriodicBookUtilListener {

    override fun commitSuccess(bookId: String) {
        if (!fragment.isActive) return
        fragment.viewModel.reloadProduct()

        // The coroutine is bound to the view lifecycle, so the open that is delayed by 200 ms is
        // dropped if the view is destroyed first.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(200)
            fragment.openPeriodicBook(bookId)
        }
    }

    override fun onOpenViewer(bookId: String) {
        if (!fragment.isActive) return

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(200)
            fragment.openingViewer = true
            fragment.openPeriodicBook(bookId)
        }
    }

    override fun onPurchaseResult(productId: String, title: String, purchasingCoinHave: Int, purchasedCoinHave: Int) {
        // The balance is the difference of the two counts; for example, 500 and 320 give 180.
        val balance = purchasingCoinHave - purchasedCoinHave
        CoinPurchaseActivity.start(fragment.activity, productId, title, balance, purchasingCoinHave, purchasedCoinHave)
    }

    override fun onPurchaseClosed() {
        fragment.viewModel.reloadProduct()
    }
}
