/*
 * Declares the logging contract that the home recommend screen calls for taps, swipes, refreshes,
 * page views, visibility and impressions of its sections, banners, tags and product items. Only
 * signatures are set here, so how each event is built, buffered or sent is up to the implementing
 * class. Most calls pass an optional baseParams or pageLogParams map of string keys to string
 * values, plus the item and its position, and null is a legal value for that map. flushLogs and
 * clearLogState take no arguments and return nothing, so any state they act on is held by the
 * implementer.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.log

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProduct
import jp.quatenex.linemanga.android.data.api.recommend.LineOriginalProduct
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct
import jp.quatenex.linemanga.android.data.api.recommend.TagInfo
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowProduct
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.PickUpAdImagePageItem
import jp.quatenex.linemanga.android.data.recommend.SectionType

/**
 * Every method returns Unit, so a caller can't learn through this interface whether an event was
 * recorded or dropped, and can't branch on it.
 */
interface HomeRecommendLogSender {
    fun flushLogs()

    fun logHeaderTap(baseParams: Map<String, String>?)

    fun logSectionVisible()

    fun logPageView(pageLogParams: Map<String, String>?)

    fun logRefresh(baseParams: Map<String, String>?)

    fun logTitleTap(baseParams: Map<String, String>?)

    fun logResume()

    fun logSwipe(baseParams: Map<String, String>?)

    fun logFooterTap(baseParams: Map<String, String>?)

    fun logTabSelect(baseParams: Map<String, String>?)

    fun logSectionImpression(baseParams: Map<String, String>?)

    /**
     * Both LazyGridItemInfo values come from Compose's lazy grid layout info, and each carries
     * that item's index, offset and size in the grid, so together they bound the range of cells on
     * screen when the call is made.
     */
    fun logGridItemsVisible(items: List<HomeRecommendComponentItem>, firstVisibleItem: LazyGridItemInfo, lastVisibleItem: LazyGridItemInfo)

    fun clearLogState()

    fun logMoreTap(baseParams: Map<String, String>?)

    fun logItemRecommendList(item: HomeRecommendComponentItem.ItemRecommendList)

    fun logRemindProduct(item: RemindProduct, groupIndex: Int)

    fun logPeriodicBenefitProduct(baseParams: Map<String, String>?, item: PeriodicBenefitRecommendProduct, index: Int)

    fun logLineOriginalProduct(baseParams: Map<String, String>?, item: LineOriginalProduct, index: Int, tagInfo: TagInfo)

    fun logRemindProductTap(baseParams: Map<String, String>?, item: RemindProduct, index: Int)

    fun logPersonalPeriodicRecommendProduct(baseParams: Map<String, String>?, item: PersonalPeriodicRecommendProduct, index: Int)

    fun logGiftTicketProduct(baseParams: Map<String, String>?, item: GiftTicketProduct, index: Int)

    /**
     * The gender is always given, but the notification may be null, so an implementation must
     * still log, or skip, when no notification exists.
     */
    fun logGenderNotification(gender: Gender, item: NotificationListResponse.Notification?)

    fun logTagInfoWithKeyword(baseParams: Map<String, String>?, tagInfo: TagInfo, keyword: String)

    fun logRankingProduct(baseParams: Map<String, String>?, item: RankingProduct, index: Int)

    /**
     * The banner may be null here, while logBanner and logBannerSlot require a non-null banner, so
     * only this variant has to handle a missing banner.
     */
    fun logBannerAt(section: Int, baseParams: Map<String, String>?, banner: BannerData?)

    fun logTagProduct(baseParams: Map<String, String>?, item: TagProduct, sectionIndex: Int, tagInfo: TagInfo, sectionType: SectionType)

    fun logPickUpCatchCopy(baseParams: Map<String, String>?, item: HomeRecommendComponentItem.PickUpCatchCopy)

    fun logPickUpAdImage(item: HomeRecommendComponentItem.PickUpAdImage, groupIndex: Int)

    fun logPersonalRecommendProductTap(baseParams: Map<String, String>?, item: PersonalRecommendProduct, index: Int)

    fun logSectionExpand(baseParams: Map<String, String>?)

    fun logTagProductWithInfo(baseParams: Map<String, String>?, product: TagProduct, index: Int, tagInfo: TagInfo)

    fun logTagKeywordTap(baseParams: Map<String, String>?, tagInfo: TagInfo, keyword: String)

    fun logSettingChange(settingName: String, isEnabled: Boolean)

    fun logMultiColumnsImpactSection(item: HomeRecommendComponentItem.MultiColumnsImpactSectionComponent)

    /**
     * The parameter order differs from logBannerAt and logBannerSlot: the map comes first and the
     * section second, though the differing types stop a swapped call from compiling.
     */
    fun logBanner(baseParams: Map<String, String>?, section: Int, banner: BannerData, position: String)

    fun logPickUpAdImageTap(item: HomeRecommendComponentItem.PickUpAdImage)

    /**
     * tagIndex and position are both plain Int, so passing them in the wrong order still compiles
     * and would silently log the wrong values.
     */
    fun logTagProductAt(baseParams: Map<String, String>?, item: TagProduct, tagIndex: Int, position: Int)

    fun logPersonalRecommendProduct(baseParams: Map<String, String>?, item: PersonalRecommendProduct, index: Int)

    /**
     * Unlike the other tag methods, the TagInfo here is nullable and may be absent.
     */
    fun logTagInfo(baseParams: Map<String, String>?, tagInfo: TagInfo?)

    /**
     * The page object and its pageIndex are passed separately, so the index isn't read from the
     * page itself.
     */
    fun logPickUpAdImagePage(item: HomeRecommendComponentItem.PickUpAdImage, page: PickUpAdImagePageItem, pageIndex: Int)

    fun logTrendingNowProduct(baseParams: Map<String, String>?, item: TrendingNowProduct, index: Int)

    fun logSubscribedAuthorProduct(baseParams: Map<String, String>?, item: SubscribedAuthorProduct)

    fun logScreenExit()

    fun logCampaignRecommendProductView(item: CampaignRecommendProduct, groupIndex: Int)

    fun logBookshelfItem(baseParams: Map<String, String>?, item: BookshelfItem, index: Int)

    /**
     * Accepts the base HomeRecommendComponentItem, so any subtype can be passed; groupIndex and
     * sectionIndex are both Int, so a swapped pair compiles without error.
     */
    fun logComponentItem(item: HomeRecommendComponentItem, groupIndex: Int, sectionIndex: Int)

    fun logCampaignRecommendProduct(baseParams: Map<String, String>?, item: CampaignRecommendProduct, index: Int)

    /**
     * The parent component is passed along with its child item, so the log can describe the child
     * in the context of the section that holds it.
     */
    fun logMultiColumnsImpactSectionItem(parentComponentItem: HomeRecommendComponentItem.MultiColumnsImpactSectionComponent, item: MultiColumnsImpactSection.MultiColumnImpactSectionItem, index: Int)

    fun logPeriodicParams(pageLogParams: Map<String, String>?)

    fun logSectionHeaderTap(baseParams: Map<String, String>?)

    fun logSeeMoreTap(baseParams: Map<String, String>?)

    fun logBannerSectionTap(baseParams: Map<String, String>?)

    fun logCampaignBannerTap(baseParams: Map<String, String>?, campaignProduct: CampaignRecommendProduct, index: Int)

    fun logBannerSlot(section: Int, baseParams: Map<String, String>?, banner: BannerData)
}
