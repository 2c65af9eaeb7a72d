/*
 * Declares the data calls the home recommend screen depends on: a flow of new-coupon status and
 * two flow-returning overloads of getHomeRecommends. One overload takes the section types to
 * expose; the other takes premium-personalization and skip-first-purchase flags and a nullable
 * activity type. Two suspending calls create/update or delete an integrated product by id, each
 * returning an ApiResult.
 */
package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.HasNewCoupon
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendResult
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.network.ApiResult
import kotlinx.coroutines.flow.Flow

interface HomeRecommendRepository {
    fun getCouponStatus(): Flow<HasNewCoupon>

    fun getHomeRecommends(
            gender: Gender,
            memberActivityType: MemberActivityType,
            homeRecommendExposureSectionTypes: List<SectionType>,
    ): Flow<HomeRecommendResult>

    fun getHomeRecommends(
            gender: Gender,
            memberActivityType: MemberActivityType?,
            isPremiumPersonalization: Boolean,
            isSkipFirstPurchase: Boolean,
    ): Flow<HomeRecommendResult>

    suspend fun createOrUpdateIntegratedProduct(productId: String?): ApiResult<ApiResponse>

    suspend fun deleteIntegratedProduct(productId: String?): ApiResult<ApiResponse>
}
