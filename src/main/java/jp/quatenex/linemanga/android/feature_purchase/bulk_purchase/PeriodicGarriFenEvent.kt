/*
 * Defines one-shot UI events for the periodic bulk purchase screen. Payload-free events are data
 * objects, and events that need input, such as viewer state, an item index or an error code, are
 * data classes.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.purchase.GarriFenViewerState

/**
 * Events for the periodic bulk purchase UI. The viewer and reward events both carry a
 * GarriFenViewerState.
 */
sealed class PeriodicGarriFenEvent {

    data object ScrollToTop : PeriodicGarriFenEvent()

    data object ShowPurchaseCompletedToast : PeriodicGarriFenEvent()

    data class ShowViewerScreen(val uiState: GarriFenViewerState) : PeriodicGarriFenEvent()

    data class ShowRewardPopupWindow(val uiState: GarriFenViewerState) : PeriodicGarriFenEvent()

    data object ShowCommonErrorToast : PeriodicGarriFenEvent()

    data object ShowNoDataErrorToast : PeriodicGarriFenEvent()

    /**
     * Carries a position the screen should scroll to rather than the item itself.
     */
    data class ScrollToLastReadItem(val itemIndex: Int) : PeriodicGarriFenEvent()

    data class ShowCoinPurchaseScreen(val uiState: CoinPurchaseScreenUiState) : PeriodicGarriFenEvent()
    /**
     * The error code is nullable, so the toast handler must also cope with failures that have no
     * code.
     */
    data class ShowPurchaseFailedErrorToast(val errorCode: Int?) : PeriodicGarriFenEvent()
}
