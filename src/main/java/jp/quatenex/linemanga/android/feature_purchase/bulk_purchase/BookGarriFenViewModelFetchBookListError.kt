/*
 * Reacts to a failed book-list fetch by queuing a common error toast on the view model's UI state
 * and logging the throwable.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.tracking.NeloUtil

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 更新例外のハンドリング
 */
context(viewModel: BookGarriFenViewModel)
private fun FlowCollector<BookGarriFenEvent>.handleFetchBookListError(throwable: Throwable) {
    viewModel.mutableUiState.update { state ->
        state.copy(
            events = state.events + BookGarriFenEvent.ShowCommonErrorToast,
        )
    }

    // The log uses INFO level, and a throwable with no message is logged with an empty string.
    NeloUtil.logWithErrorCode(
        NeloUtil.NeloDebugLevel.INFO,
        throwable,
        "",
        throwable.message ?: "",
    )
}
