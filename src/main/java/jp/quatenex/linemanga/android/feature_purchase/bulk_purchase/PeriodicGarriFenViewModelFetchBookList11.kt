package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.update

internal fun PeriodicGarriFenViewModel.handleFetchBookListError(e: Throwable) {
    // Clears the loading flag so no spinner remains, then shows a toast and logs the error at
    // INFO level.
    mutableUiState.update { state ->
        state.copy(
            isLoadingBookList = false,
            events = state.events + PeriodicGarriFenEvent.ShowCommonErrorToast
        )
    }
    NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, e, "", e.message.orEmpty())
}
