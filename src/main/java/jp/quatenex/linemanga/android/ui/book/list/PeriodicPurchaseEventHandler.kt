/*
 * Dispatches a periodic purchase event to the product detail book list fragment, picking the
 * branch by the kind fixed at construction. Kind 0 reloads the list, the promotion info and
 * possibly the periodic tab before the fragment handles the commit success. Every other kind asks
 * the fragment to open the viewer. Calls into the fragment run in coroutines on its lifecycle
 * scope.
 */
package jp.quatenex.linemanga.android.ui.book.list

import androidx.lifecycle.lifecycleScope
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListViewModel
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseEvent
import kotlinx.coroutines.launch

class PeriodicPurchaseEventHandler(
    val fragment: ProductDetailBookListFragment,
    val kind: Int
) : Function1<PeriodicPurchaseEvent, Unit> {

    override fun invoke(event: PeriodicPurchaseEvent) {
        val fragment = this.fragment
        when (kind) {
            0 -> {
                // The kind and the event type must match, since this unchecked cast throws on any
                // other event.
                val commitSuccess = event as PeriodicPurchaseEvent.CommitSuccess
                val viewModel = fragment.viewModel
                viewModel.loadStates.clear()
                ProductDetailBookListViewModel.loadProductDetailBookList(viewModel, 0, true, 1)
                viewModel.loadPromotionInfo()
                val tabsStatus: TabsStatus? = viewModel.uiState.value.tabsStatus
                // Refreshes when no tab status is known yet or when the periodic tab is not the
                // selected one.
                if (tabsStatus == null || !tabsStatus.isPeriodicTabSelected()) {
                    viewModel.refreshPeriodicTab(false)
                }
                fragment.lifecycleScope.launch {
                    fragment.onPeriodicPurchaseCommitSuccess(commitSuccess)
                }
            }
            else -> {
                val openViewer = event as PeriodicPurchaseEvent.OpenViewer
                fragment.lifecycleScope.launch {
                    fragment.openViewer(openViewer)
                }
            }
        }
    }
}
