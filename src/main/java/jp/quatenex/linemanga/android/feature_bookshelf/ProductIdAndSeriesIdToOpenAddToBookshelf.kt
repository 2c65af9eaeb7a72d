/*
 * Fetches the product and series IDs for this view model's integratedId, passing refresh on as
 * flag, and queues an OpenAddToBookshelf event per emitted pair or an Error event.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 本棚追加に必要な書籍の情報を取得し、本棚追加を開くイベントを発行します。
 */
internal fun PurchasedByIntegratedIdViewModel.productIdAndSeriesIdToOpenAddToBookshelf(
    refresh: Boolean
) {
    viewModelScope.launch {
        purchasedBookshelfRepository.fetchProductIdAndSeriesId(
            id = this@productIdAndSeriesIdToOpenAddToBookshelf.integratedId,
            flag = refresh
        )
            .catch {
                productIdAndSeriesIdToOpenAddToBookshelfError(it)
            }
            .collect { productIdAndSeriesId ->
                productIdAndSeriesIdToOpenAddToBookshelfCollected(productIdAndSeriesId)
            }
    }
}
