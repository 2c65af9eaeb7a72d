package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.network.ApiResult
import kotlinx.coroutines.flow.Flow

interface HomeRecommendRepository {
    fun getHomeSections(): Flow<HomeSections>
    /**
     * memberActivityType may be null here, but getRecommendedProducts requires it. Callers must
     * resolve a MemberActivityType before requesting recommended products.
     */
    fun getPersonalizedSections(
            gender: Gender,
            memberActivityType: MemberActivityType?,
            isEmailVerified: Boolean,
            isAfterLogin: Boolean
    ): Flow<HomePersonalizationSections>

    fun getRecommendedProducts(
            gender: Gender,
            memberActivityType: MemberActivityType,
            productIds: List<String>
    ): Flow<RecommendedProducts>

    suspend fun createOrUpdateIntegratedProduct(productId: String?): ApiResult<ApiResponse>

    suspend fun deleteIntegratedProduct(productId: String?): ApiResult<ApiResponse>
}
