/*
 * Loads the book list on the IO dispatcher. Only when that list and the given product detail both
 * exist, and the current tab has distribution, does it write the tab status, episode UI model,
 * periodic-tab flag and last-read book to the view model. Each of the three exit points calls
 * onComplete.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse
import jp.quatenex.linemanga.android.network.handleFailureInDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 話数リストを取得し、現在のタブに配信がある場合はタブ状態と UI モデルを更新する。
 * 取得に失敗した場合はエラー処理を行い、最後に必ず [onComplete] を呼ぶ。
 */
internal suspend fun loadEpisodeList(
    productDetail: IntegratedProductDetailResponse.Result?,
    viewModel: IntegratedProductDetailViewModel,
    onComplete: () -> Unit,
    productId: String,
    bookListKey: String
) {
    // The fetch runs off the caller's dispatcher, and the view-model writes below happen back on
    // the caller's context.
    val result = withContext(Dispatchers.IO) {
        viewModel.getBookListResult(productId, bookListKey)
    }

    val bookList = result.getOrNull()?.result
    // A null productDetail also ends here, even after a successful fetch.
    if (productDetail == null || bookList == null) {
        handleFailureInDefault(result.failureOrNull())
        onComplete()
        return
    }

    // 現在のタブに配信があるか確認
    val distributionStatus = viewModel.buildDistributionStatus(productDetail,
        viewModel.fromPeriodic
    )
    // Returning here leaves tabsStatus and episodeUiModel holding their earlier values.
    if (!distributionStatus.hasDistributedForCurrentTab()) {
        onComplete()
        return
    }

    // 全タブに配信がなければ先頭のフラグのみ false にしたタブ状態を設定
    val tabsStatus = bookList.getTabsStatus()
    viewModel.tabsStatus.value = if (distributionStatus.hasDistributedForAll()) {
        tabsStatus
    } else {
        tabsStatus.copy(false)
    }

    viewModel.episodeUiModel.value = IntegratedProductEpisodeUiModel(
        distributionStatus = distributionStatus,
        bookListResult = bookList,
        product = viewModel.findPeriodicProduct(productDetail,
            bookList
        ),
        bmBar = viewModel.buildBmBarUiModel(productDetail,
            bookList
        )
    )
    // The flag follows the fetched product's isPeriodic, not the fromPeriodic value used to build
    // the status above.
    viewModel.periodicTabSelected = bookList.productInfo.isPeriodic
    viewModel.updateLastReadBookId(bookList.lastReadBookId)
    onComplete()
}
