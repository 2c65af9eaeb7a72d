/*
 * Turns a failure from the periodic confirmation flow into a toast event, clears the loading flag,
 * and logs the throwable at WARN level. The dialog state is left untouched, so no dialog opens.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.purchase.GarriFenCalculatePromotionCoinBackError
import jp.quatenex.linemanga.android.data.purchase.GarriFenNoDataError
import jp.quatenex.linemanga.android.repository.CoinBalanceNoResult
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.update

internal suspend fun PeriodicGarriFenViewModel.showPurchaseConfirmationExceptionHandler(error: Throwable) {
    // A missing balance gets its own toast, and CoinBalanceNoResult passes its balance as the
    // error code. A coin-back failure and any other throwable share the common toast.
    val event = when (error) {
        is GarriFenNoDataError ->
            PeriodicGarriFenEvent.ShowNoDataErrorToast

        is CoinBalanceNoResult ->
            PeriodicGarriFenEvent.ShowPurchaseFailedErrorToast(
                errorCode = error.balance
            )

        is GarriFenCalculatePromotionCoinBackError ->
            PeriodicGarriFenEvent.ShowCommonErrorToast

        else ->
            PeriodicGarriFenEvent.ShowCommonErrorToast
    }
    // The event is appended to the existing list, so events already queued and not yet consumed
    // are kept.
    mutableUiState.update {
        it.copy(
            isInLoadingPurchaseConfirmation = false,
            events = it.events + event
        )
    }
    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, error, "coinCheck error : ${error.message}")
}
