/*
 * Waits briefly, then marks the detail view model as in periodic mode and opens the viewer for the
 * event's book.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseEvent
import kotlinx.coroutines.delay

internal suspend fun openViewerAfterDelay(
    fragment: ProductDetailFragment,
    event: PeriodicPurchaseEvent.OpenViewer,
) {
    delay(200)
    fragment.productDetailViewModel.isPeriodicMode = true
    fragment.openViewer(bookId = event.bookId)
}
