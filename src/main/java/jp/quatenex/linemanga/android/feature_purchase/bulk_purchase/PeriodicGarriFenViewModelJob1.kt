/*
 * Handles reaching the periodic bulk purchase screen without a product ID. It queues a common
 * error toast in the UI state, then logs a GarriFenProductIdNotExistsError with an error code at
 * ERROR level.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.purchase.GarriFenProductIdNotExistsError
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.update

internal class PeriodicGarriFenViewModelJob1(
    val viewModel: PeriodicGarriFenViewModel,
) {
    suspend operator fun invoke() {
        // Appends to the event list so that events already queued stay pending.
        viewModel.mutableUiState.update {
            it.copy(
                events = it.events +
                    PeriodicGarriFenEvent.ShowCommonErrorToast,
            )
        }
        val e = GarriFenProductIdNotExistsError(
            "Moved to the periodic bulk purchase screen without being given a productID.",
        )
        NeloUtil.logWithErrorCode(
            NeloUtil.NeloDebugLevel.ERROR,
            e,
            "",
            e.message.orEmpty(),
        )
    }
}
