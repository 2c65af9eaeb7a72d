/*
 * Opens the viewer for a committed periodic purchase after a short pause, passing any coin-back
 * amount and time along.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseEvent
import kotlinx.coroutines.delay

internal suspend fun openViewerAfterCommit(
    fragment: ProductDetailFragment,
    event: PeriodicPurchaseEvent.CommitSuccess,
) {
    delay(200)
    fragment.openViewer(
        bookId = event.bookId,
        couponAmount = event.coinBack?.amount,
        coinBackAt = event.coinBack?.coinBackAt,
    )
}
