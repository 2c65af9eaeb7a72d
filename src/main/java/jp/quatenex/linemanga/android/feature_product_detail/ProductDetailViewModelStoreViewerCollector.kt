/*
 * Serves as a flow collector that turns each emitted bookshelf item into an event to open the
 * store viewer after purchase.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProductDetailViewModelStoreViewerCollector(private val viewModel: ProductDetailViewModel) :
    FlowCollector<BookShelfItem> {
    override suspend fun emit(item: BookShelfItem) {
        // Each emission appends its own event, so a flow that emits twice queues two events.
        viewModel.uiStateFlow.update { current ->
            current.copy(events = current.events + ProductDetailUiEvent.GoToStoreViewerAfterPurchase(item))
        }
    }
}
