/*
 * Requests promotion info for one product on the IO dispatcher and logs and swallows any
 * exception. It then sets or clears promotionInfo from the returned map.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 対象 productId のプロモーション情報を取得して promotionInfo を更新する。
 * キャンペーン非適用時は null を設定し、最後に [onComplete] を呼ぶ。
 */
internal suspend fun loadPromotionInfo(
    onComplete: () -> Unit,
    viewModel: IntegratedProductDetailViewModel,
    productId: String?
) {
    val map = withContext(Dispatchers.IO) {
        val productIdList = arrayListOf<String>().apply {
            // A null productId is still sent, as an empty string, so the list always has exactly
            // one entry.
            add(productId ?: "")
        }
        runCatching {
            viewModel.garriFenApi.getPromotionInfoList2(RequestBodyPromotionInfoList(productIdList))
        }.onFailure { Timber.e(it) }.getOrNull()?.result
    }

    // A failed request or null result leaves promotionInfo unchanged, but onComplete still runs.
    if (map != null) {
        val info = map[productId]
        // A missing entry for this ID and an entry with apply false both clear the value.
        if (info != null && info.apply) {
            viewModel.promotionInfo.value = map[productId]
        } else {
            viewModel.promotionInfo.value = null
        }
    }
    onComplete()
}
