/*
 * Appends an OpenAddToBookshelf event with the fetched product and series IDs to the UI state's
 * events, keeping any events already queued.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.ProductIdAndSeriesId
import kotlinx.coroutines.flow.update

/**
 * 本棚追加に必要な書籍の情報を取得した場合のコレクターです
 */
internal fun PurchasedByIntegratedIdViewModel.productIdAndSeriesIdToOpenAddToBookshelfCollected(productIdAndSeriesId: ProductIdAndSeriesId) {
    mutableUiState.update { state ->
        state.copy(
            events = state.events + PurchasedByIntegratedIdEvent.OpenAddToBookshelf(productIdAndSeriesId)
        )
    }
}
