package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.data.api.response.WeeklyListInfo
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * リクエスト成功時のデータ更新を行う。
 * データ更新時のページカウント更新に対応する。
 */
internal class DraveRioRequestCollector(
    private val onFinish: () -> Unit,
    private val viewModel: DraveRioViewModel,
    private val tabType: DraveRioTabType,
    private val page: Int
) : FlowCollector<WeeklyListInfo> {
    override suspend fun emit(value: WeeklyListInfo) {
        // onFinish runs before the state is updated, once for every emitted value.
        onFinish()

        val currentLists = viewModel.mutableUiState.value.weeklyLists.toMutableMap()
        val previousData = currentLists[tabType]
        // Page 1 replaces the tab's list. Later pages append, and distinct() drops products
        // already present, e.g. [A, B] + [B, C] gives [A, B, C].
        val mergedProducts = if (page == 1) {
            value.productList.orEmpty()
        } else {
            (previousData?.productList.orEmpty() + value.productList.orEmpty()).distinct()
        }
        currentLists[tabType] = WeeklyListInfo(
            productList = mergedProducts,
            hasNext = value.hasNext
        )

        viewModel.mutableUiState.update { state ->
            state.copy(
                weeklyLists = currentLists,
                pageCounts = viewModel.mutableUiState.value.pageCounts.toMutableMap().apply {
                    // The stored count is the next page to request, e.g. after loading page 1 it
                    // becomes 2.
                    put(tabType, page + 1)
                }
            )
        }
    }
}
