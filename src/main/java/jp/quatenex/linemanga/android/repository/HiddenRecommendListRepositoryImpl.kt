/*
 * Loads one page of hidden recommendation items for a tab, and removes a single hidden item. Each
 * is a cold Flow that calls the API only when collected and emits once. The FREE tab reads the
 * periodic hidden list and every other tab reads the store list, both with 30 rows per page. The
 * result pairs the items with the server's has-next flag and a cursor for the following request.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.RecommendApi2
import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse
import jp.quatenex.linemanga.android.data.hiddenrecommend.HiddenRecommendResult
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HiddenRecommendListRepositoryImpl(
    private val recommendApi: RecommendApi2
) : HiddenRecommendListRepository {

    override fun loadHiddenRecommendList(
        type: HiddenRecommendTabType,
        page: Int,
        cursor: String?
    ): Flow<HiddenRecommendResult> = flow {
        val response = if (type == HiddenRecommendTabType.FREE) {
            recommendApi.getPeriodicRecommendHiddenList(
                page = page,
                after = cursor,
                rows = 30
            )
        } else {
            recommendApi.getStoreRecommendHiddenList(
                page = page,
                after = cursor,
                rows = 30
            )
        }

        val hiddenResult = response.result
        val items = hiddenResult.items
        // The next cursor comes from the last item. An empty page gives a null
        // cursor even when isHasNext is true.
        val result = HiddenRecommendResult(
            products = items,
            hasNext = hiddenResult.isHasNext,
            cursor = items.lastOrNull()?.cursor
        )

        emit(result)
    }

    override fun removeHiddenRecommendItem(hiddenItemId: String): Flow<RecommendHiddenItemResponse> {
        return flow {
            // No dispatcher is set in either method, so both API calls run in the collector's
            // coroutine context.
            emit(recommendApi.deleteRecommendHiddenItem(hiddenItemId))
        }
    }

}
