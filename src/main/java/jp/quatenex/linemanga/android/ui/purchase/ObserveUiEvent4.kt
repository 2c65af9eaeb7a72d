/*
 * Opens the coin purchase screen from the host activity, passing the event's product id, book ids,
 * coin shortfall, total selling price and total coin.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity

/**
 * 코인이 부족할 때 코인 구매 화면으로 이동
 */
internal class ObserveUiEvent4(private val fragment: BaseGarriFenFragment) : Function1<UiEvent.ShowNotEnoughCoinDialog, Unit> {
    override fun invoke(uiEvent: UiEvent.ShowNotEnoughCoinDialog) {
        // fragment.activity is nullable and is passed as it is, without a null check here.
        CoinPurchaseActivity.start(
            fragment.activity,
            uiEvent.productId,
            uiEvent.bookIds,
            uiEvent.diffCoin,
            uiEvent.totalSellingPrice,
            uiEvent.totalCoin
        )
    }

}
