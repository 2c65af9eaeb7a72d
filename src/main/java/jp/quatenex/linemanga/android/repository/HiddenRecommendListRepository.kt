package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse
import jp.quatenex.linemanga.android.data.hiddenrecommend.HiddenRecommendResult
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import kotlinx.coroutines.flow.Flow

interface HiddenRecommendListRepository {
    /** One page of hidden recommendations of the tab. */
    fun loadHiddenRecommendList(
        tabType: HiddenRecommendTabType,
        page: Int,
        cursor: String?,
    ): Flow<HiddenRecommendResult>

    /** Removes the item with this id from the hidden list. */
    fun removeHiddenRecommendItem(hiddenItemId: String): Flow<RecommendHiddenItemResponse>
}
