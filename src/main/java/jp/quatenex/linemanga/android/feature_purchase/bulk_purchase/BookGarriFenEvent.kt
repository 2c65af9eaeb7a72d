/*
 * Defines the one-off events the bulk purchase flow can emit: toasts, opening the coin purchase
 * screen, reward popups and closing the screen.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

sealed class BookGarriFenEvent {

    data object ShowPurchaseCompletedToast : BookGarriFenEvent()

    data object ShowCommonErrorToast : BookGarriFenEvent()

    data object ShowNoDataErrorToast : BookGarriFenEvent()

    /**
     * The error code is nullable, so the event can be raised even when no code is available.
     */
    data class ShowPurchaseFailedErrorToast(val errorCode: Int?) : BookGarriFenEvent()

    data class ShowCoinPurchaseScreen(val uiState: CoinPurchaseScreenUiState) :
        BookGarriFenEvent()

    data object ShowRewardBookGarriFenPopupWindow : BookGarriFenEvent()

    data class ShowRewardBookPopupWindow(val rewardCoin: Int) : BookGarriFenEvent()

    data object FinishScreen : BookGarriFenEvent()
}
