/*
 * Calls RecommendApi to remove a product from the hidden recommendations and returns the response
 * as a cold flow.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.hiddenrecommend

import jp.quatenex.linemanga.android.api.RecommendApi
import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse
import jp.quatenex.linemanga.android.network.apiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class HiddenRecommendListRepositoryImpl(
    private val recommendApi: RecommendApi
) : HiddenRecommendListRepository {
    /**
     * The API call runs only when the flow is collected.
     */
    fun deleteRecommendHiddenItem(productId: String): Flow<RecommendHiddenItemResponse> = flow {
        val result = recommendApi.deleteRecommendHiddenItem(productId).apiResult()
        // If the result has no value, the flow completes without emitting anything. Collectors see
        // no error.
        result.getOrNull()?.let { emit(it) }
    }
}
