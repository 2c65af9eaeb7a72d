/*
 * Appends the common error toast event to the UI state and sends an error-level log carrying a
 * missing-productID error. It performs no check itself, so the caller decides when it runs.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.purchase.GarriFenProductIdNotExistsError
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.update

/**
 * エラーを表示させる状態にイベントをセットする
 */
class ShowErrorJob(
    private val viewModel: BookGarriFenViewModel,
) {
    suspend fun run() {
        viewModel.mutableUiState.update { it.copy(events = (it.events + BookGarriFenEvent.ShowCommonErrorToast)) }
        val error = GarriFenProductIdNotExistsError("Moved to the book bulk purchase screen without being given a productID.")
        NeloUtil.sendLog(
            NeloUtil.NeloDebugLevel.ERROR,
            error,
            error.message ?: ""
        )
    }
}
