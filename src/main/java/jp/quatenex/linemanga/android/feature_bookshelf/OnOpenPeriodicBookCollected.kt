/*
 * Appends an OpenPeriodicBook event with the fetched properties to the UI state's event list.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.PeriodicBookProperties
import kotlinx.coroutines.flow.update

/**
 * 定期刊行物の情報を取得した場合のコレクターです
 *
 * @param properties 定期刊行物のプロパティ
 */
internal fun PurchasedByIntegratedIdViewModel.onOpenPeriodicBookCollected(
    properties: PeriodicBookProperties
) {
    // update reapplies the lambda if another writer changed the state first, so an event added at
    // the same time is not lost.
    mutableUiState.update { state ->
        state.copy(
            events = state.events + PurchasedByIntegratedIdEvent.OpenPeriodicBook(properties)
        )
    }
}
