/*
 * Builds the home screen's recommendation content as cold flows that each run their API and
 * preference work on the IO dispatcher and emit one value. Fetched sections are written into an
 * ArrayList owned by the caller. That happens either by replacing the whole list or by swapping in
 * sections whose type string matches an existing entry, so the same list can later be passed back
 * for a big-banner click update. Before conversion to component items, the first big-banner
 * section receives the clicked banner ids from the preference store. Every converted list then has
 * its campaign banners numbered in sequence.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.extensions.toHomeRecommendComponentItems
import jp.quatenex.linemanga.android.api.CouponApi
import jp.quatenex.linemanga.android.api.SubscriptionApi2
import jp.quatenex.linemanga.android.api.recommend.HomeRecommendApi
import jp.quatenex.linemanga.android.data.HasNewCoupon
import jp.quatenex.linemanga.android.data.api.recommend.BigBannersSection
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendResult
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendResultData
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class HomeRecommendRepository2Impl(
    private val preferenceStore: AppSharedPreferenceStore,
    private val homeRecommendApi: HomeRecommendApi,
    private val subscriptionApi: SubscriptionApi2,
    private val couponApi: CouponApi,
    val appProviderToRepository: DefaultAppProviderToRepository
) : HomeRecommendRepository2 {

    /**
     * Each collection calls the coupon API again; any exception from the call reaches the
     * collector instead of a value.
     */
    override fun getCouponStatus(): Flow<HasNewCoupon> {
        return flow {
            val hasNewCoupon = couponApi.getHasNewCoupon().result
            emit(hasNewCoupon)
        }.flowOn(Dispatchers.IO)
    }

    override fun getHomeRecommends(
        sections: ArrayList<HomeRecommendSection>,
        genderType: Gender,
        memberActivityType: MemberActivityType,
        acceptSectionType: List<SectionType>
    ): Flow<HomeRecommendResultData> {
        return flow {
            // This overload always merges by replacement. If the sections list passed in is empty,
            // no fetched section finds a match and the emitted component list is empty.
            val response = homeRecommendApi.getHomeRecommends2(
                genderType,
                memberActivityType,
                acceptSectionType
            ).result
            // The passed list is mutated in place, so the caller sees the merged sections after
            // collection.
            val compSections: List<HomeRecommendComponentItem> =
                shapingRecommendResultWithReplace(sections, response, genderType)

            // Care only below attribute
            val resultData = HomeRecommendResultData(
                response.activityType,
                response.uiViewType,
                response.offerWall,
                response.logContext,
                compSections
            )
            emit(resultData)
        }.flowOn(Dispatchers.IO)
    }

    override fun getHomeRecommends(
        sections: ArrayList<HomeRecommendSection>,
        genderType: Gender,
        memberActivityType: MemberActivityType?,
        isReplace: Boolean,
        bonusCard: Boolean
    ): Flow<HomeRecommendResultData> {
        return flow {
            val response = homeRecommendApi.getHomeRecommends2(
                genderType,
                memberActivityType,
                isReplace,
                bonusCard,
            ).result
            // The same isReplace flag goes to the API and selects the merge. False discards the
            // caller's sections for the fetched ones, and true swaps matching sections in place.
            val compSections = if (!isReplace) {
                shapingRecommendResult(sections, response, genderType)
            } else {
                shapingRecommendResultWithReplace(sections, response, genderType)
            }

            // Care only below attribute
            val resultData = HomeRecommendResultData(
                response.activityType,
                response.uiViewType,
                response.offerWall,
                response.logContext,
                compSections
            )
            emit(resultData)
        }.flowOn(Dispatchers.IO)
    }

    override fun createOrUpdateIntegratedProduct(productId: String): Flow<Unit> {
        return flow {
            // The !! throws NullPointerException if the API returns null. The result is read but
            // discarded, so the emitted Unit only signals completion.
            subscriptionApi.createOrUpdateIntegratedProduct(productId)!!.result
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    override fun saveClickedBigBannerAndUpdateBannerOrder(
        clickedBannerDataId: String,
        currentSections: ArrayList<HomeRecommendSection>,
        gender: Gender,
        uiViewType: UiViewType?
    ): Flow<List<HomeRecommendComponentItem>?> {
        return flow {
            // The id is stored before the list is read back, so the returned list already contains
            // the banner just clicked.
            preferenceStore.addClickedBigBannerId(clickedBannerDataId)
            val clickedBigBannerIdList = preferenceStore.getClickedBigBannerIdList()
            var newSection: List<HomeRecommendComponentItem>? = null
            // Only the first big-banner section is updated, and that object inside the caller's
            // list is mutated. With no such section, null is emitted and nothing is converted.
            val bigBanner = currentSections.filterIsInstance<BigBannersSection>().firstOrNull()
            if (bigBanner != null) {
                bigBanner.clickedBigBannerIds = clickedBigBannerIdList
                newSection = toComponentItems(currentSections, gender, uiViewType)
            }
            emit(newSection)
        }.flowOn(Dispatchers.IO)
    }

    override fun deleteIntegratedProduct(productId: String): Flow<Unit> {
        return flow {
            // As in creation, a null response throws through !!, and completion is signalled by
            // emitting Unit.
            subscriptionApi.deleteIntegratedProduct(productId)!!.result
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    private suspend fun shapingRecommendResult(
        mappedHomeRecommendSections: ArrayList<HomeRecommendSection>,
        response: HomeRecommendResult,
        genderType: Gender
    ): List<HomeRecommendComponentItem> {
        val clickedBigBannerIdList = preferenceStore.getClickedBigBannerIdList()
        val newSection: MutableList<HomeRecommendSection>? = response.sections?.toMutableList()
        // The check runs before the caller's list is touched, so a null or empty response leaves
        // that list unchanged and the exception reaches the collector.
        if (newSection.isNullOrEmpty()) {
            throw IllegalStateException("No sections in HomeRecommendResult")
        }
        // Clearing then adding makes the caller's list hold exactly the server's sections, in the
        // server's order.
        mappedHomeRecommendSections.clear()
        mappedHomeRecommendSections.addAll(newSection)
        val bigBanner = mappedHomeRecommendSections.filterIsInstance<BigBannersSection>().firstOrNull()
        bigBanner?.clickedBigBannerIds = clickedBigBannerIdList

        return toComponentItems(
            mappedHomeRecommendSections,
            genderType,
            response.uiViewType
        )
    }

    private suspend fun shapingRecommendResultWithReplace(
        mappedHomeRecommendSections: ArrayList<HomeRecommendSection>,
        response: HomeRecommendResult,
        genderType: Gender
    ): List<HomeRecommendComponentItem> {
        val clickedBigBannerIdList = preferenceStore.getClickedBigBannerIdList()
        val newSection: MutableList<HomeRecommendSection>? = response.sections?.toMutableList()
        if (newSection.isNullOrEmpty()) {
            throw IllegalStateException("No sections in HomeRecommendResult")
        }
        // Clicked ids are applied to the fetched banner before the merge. If the old list has no
        // section of that type, the banner is skipped along with its ids.
        val bigBanner = newSection.filterIsInstance<BigBannersSection>().firstOrNull()
        bigBanner?.clickedBigBannerIds = clickedBigBannerIdList

        // Replace received section(s) (not clear list!)
        for (item in newSection) {
            // Matching uses the first old section with the same type string. For example, old [A,
            // B, C] and fetched [B2, D] give [A, B2, C], and D is dropped. Two fetched sections of
            // one type overwrite the same slot, so the last one wins.
            val oldIndex = mappedHomeRecommendSections.indexOfFirst {
                it.sectionTypeString == item.sectionTypeString
            }
            // If old section not exist, skip
            if (oldIndex < 0) continue

            // Replace at the same position with new item
            mappedHomeRecommendSections[oldIndex] = item
        }
        return toComponentItems(
            mappedHomeRecommendSections,
            genderType,
            response.uiViewType
        )
    }

    /**
     * Each section is expanded to zero or more items, with its index in the section list passed as
     * its position.
     */
    private fun toComponentItems(
        sections: List<HomeRecommendSection>,
        genderType: Gender,
        uiViewType: UiViewType?
    ) = sections
        .flatMapIndexed { position, section ->
            section.toHomeRecommendComponentItems(
                position,
                genderType,
                uiViewType,
                appProviderToRepository = appProviderToRepository
            )
        }
        .apply {
            // Only campaign banners advance the counter. For items [CampaignBanner, other,
            // CampaignBanner], the banners get orders 0 and 1.
            var ord = 0
            for (item in this) {
                if (item is HomeRecommendComponentItem.CampaignBanner) {
                    item.order = ord
                    ord++
                }
            }
        }
}
