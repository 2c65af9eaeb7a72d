/*
 * Declares the home recommendation data source. It covers coupon status, building recommend
 * results from a list of sections, adding or deleting an integrated product by id, and saving a
 * clicked big banner while reordering banners. Every operation returns a Flow, so callers must
 * collect it to get a result.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.HasNewCoupon
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendResultData
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import kotlinx.coroutines.flow.Flow

interface HomeRecommendRepository2 {
    fun getCouponStatus(): Flow<HasNewCoupon>

    fun getHomeRecommends(
        sections: ArrayList<HomeRecommendSection>,
        genderType: Gender,
        memberActivityType: MemberActivityType,
        acceptSectionType: List<SectionType>
    ): Flow<HomeRecommendResultData>

    /**
     * This overload takes a nullable member activity type plus isReplace and bonusCard flags in
     * place of a list of accepted section types.
     */
    fun getHomeRecommends(
        sections: ArrayList<HomeRecommendSection>,
        genderType: Gender,
        memberActivityType: MemberActivityType?,
        isReplace: Boolean,
        bonusCard: Boolean
    ): Flow<HomeRecommendResultData>

    fun createOrUpdateIntegratedProduct(productId: String): Flow<Unit>

    /**
     * Takes the current sections, gender and an optional UI view type, and yields either a list of
     * component items or null.
     */
    fun saveClickedBigBannerAndUpdateBannerOrder(
        clickedBannerDataId: String,
        currentSections: ArrayList<HomeRecommendSection>,
        gender: Gender,
        uiViewType: UiViewType?
    ): Flow<List<HomeRecommendComponentItem>?>

    fun deleteIntegratedProduct(productId: String): Flow<Unit>
}
