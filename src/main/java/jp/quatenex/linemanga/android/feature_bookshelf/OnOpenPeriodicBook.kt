/*
 * Fetches the periodic book properties for a product and series in the view model's scope, wrapped
 * by handleLoadingEvent, and queues an OpenPeriodicBook or Error event.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 定期刊行物の情報を取得し、定期刊行物を開くイベントを発行します。
 *
 * @param productId 商品ID
 * @param seriesId 作品ID
 */
internal fun PurchasedByIntegratedIdViewModel.onOpenPeriodicBook(
    productId: String,
    seriesId: String
) {
    viewModelScope.launch {
        handleLoadingEvent(
            purchasedBookshelfRepository.fetchPeriodicBookProperties(productId, seriesId)
        )
            .catch {
                // catch only handles failures from upstream of it, so an exception thrown inside
                // collect does not become an Error event.
                onOpenPeriodicBookError(it)
            }
            .collect { properties ->
                onOpenPeriodicBookCollected(properties)
            }
    }
}
