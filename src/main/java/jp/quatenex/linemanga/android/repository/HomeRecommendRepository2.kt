package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import kotlinx.coroutines.flow.Flow

interface HomeRecommendRepository2 {
    /**
     * These flows are nullable and star-typed, so callers check for null and cast what they
     * receive.
     */
    fun fetchRecommendations(): Flow<*>?

    fun fetchRecommendationsByFilter(tabs: ArrayList<RecommendTab>, gender: Gender, memberActivityType: MemberActivityType,
                                    filterList: List<RecommendPartsFilterDetail>): Flow<*>?

    fun fetchRecommendationsPage(tabs: ArrayList<RecommendTab>, gender: Gender, memberActivityType: MemberActivityType?,
                                 showHidden: Boolean, showStatus: Boolean): Flow<*>?

    fun createOrUpdateIntegratedProduct(productId: String): Flow<Unit>

    /**
     * Unlike the other fetch methods, this returns a non-null flow and takes no member activity
     * type.
     */
    fun fetchRecommendationsForTab(
        sectionRecommendId: String, tabs: ArrayList<RecommendTab>,
        member: Gender, uiViewType: UiViewType?
    ): Flow<*>

    fun deleteIntegratedProduct(productId: String): Flow<Unit>
}
