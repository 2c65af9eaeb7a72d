package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse

/**
 * タブ選択時の完了コールバックを組み立てる。
 * 完了時は Loading を解除し、ポップアップ表示処理とプロモーション情報の読み込みを行う。
 */
internal fun onTabSelectedCompleteAction(
    viewModel: IntegratedProductDetailViewModel,
    result: IntegratedProductDetailResponse.Result,
    isPeriodic: Boolean
): () -> Unit = {
    viewModel.isLoading.value = false
    viewModel.showInitialPopup(result, isPeriodic, false)
    viewModel.loadPromotion()
}
