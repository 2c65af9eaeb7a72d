package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.network.apiResultSync

/**
 * プロモーション一括購入ストア情報リクエスト。
 */
internal class PromotionStoreRequest(
    private val viewModel: GarriFenViewModelImpl,
) {
    /**
     * Uses the view model's product id at the time of the call.
     */
    suspend fun invoke() = viewModel.repository
        .getPromotionGarriFenStore(viewModel.productId)
        .apiResultSync()
}
