/*
 * Receives periodic purchase results for the list fragment. A successful paid or free-charge read
 * refreshes the rows and opens the viewer after 200 ms. A plain read only opens the viewer, while
 * selections and refresh requests only refresh. The delayed steps run in the fragment's
 * lifecycleScope, so they are cancelled if the fragment is destroyed.
 */
package jp.quatenex.linemanga.android.ui.book.list

import androidx.lifecycle.lifecycleScope
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.utils.PeriodicBookPurchaseManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PurchaseManagerListener(private val fragment: IntegratedBookListFragment) : PeriodicBookPurchaseManager.PeriodicBookUtilListener {
        override fun onUsePaidPeriodicBookSuccess(book: Book) = commitSuccess(book.id)

        override fun onFreeChargeUsed(bookId: String) = commitSuccess(bookId)

        override fun onReadBook(bookId: String) {
            fragment.lifecycleScope.launch {
                delay(200)
                fragment.emitViewerEvent(bookId)
            }
        }

        override fun onFreeChargeSelected(bookId: String) {
            // The charge state of the book changed, so the rows are reloaded.
            fragment.viewModel.refreshIfNeed()
        }

        override fun onRangeSelected(bookId: String, productId: String, min: Int, max: Int) {
            // The list offers no range purchase, so there is nothing to do.
        }

        override fun onRefreshRequested() {
            fragment.viewModel.refreshIfNeed()
        }

        private fun commitSuccess(bookId: String) {
            // Refreshes first, then opens the viewer once the delay ends.
            fragment.viewModel.refreshIfNeed()
            fragment.lifecycleScope.launch {
                delay(200)
                fragment.emitViewerEvent(bookId)
            }
        }
    }
