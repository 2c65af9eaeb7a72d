/*
 * Declares a set of callbacks for taps, long presses, impressions, scroll and list ends, refresh
 * and resume, each handed either the touched model object or plain ids and titles. It holds no
 * state and gives no default bodies, so each implementing class must override every method, and
 * any method added here breaks all implementers until they add it. Nullable parameters pass the
 * missing-value case on to the implementer.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.listener

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProduct
import jp.quatenex.linemanga.android.data.api.recommend.LineOriginalProduct
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.QuickMenuItem
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowProduct
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem

/**
 * Nothing here fixes an order of calls; which callbacks fire, and when, is left to the code that
 * holds a reference of this type.
 */
interface HomeRecommendListener {
    /**
     * The item arrives as a plain String rather than a model object, so the implementer must find
     * the matching entry itself.
     */
    fun onRemoveItemClick(item: String)
    fun onHeaderClick()
    fun onFooterClick()
    fun onLogClick(s: String)
    fun onScrollEnd()
    fun onListEnd()
    fun onSearchClick()
    fun onMenuClick()
    /**
     * Click and dismissal both receive the same Notification type, so one implementation can match
     * either event to the same entry.
     */
    fun onNotificationClick(item: NotificationListResponse.Notification)
    fun onNotificationDismissed(item: NotificationListResponse.Notification)
    fun onLoginClick()
    fun onCloseClick()
    fun onDailyBonusClick()
    /**
     * Both arguments are non-null, so callers must have the display id and screen type resolved
     * before invoking.
     */
    fun onDailyBonusGachaClick(
        dailyBonusGachaDisplayId: String,
        screenType: DailyBonusGachaStatusScreenType
    )

    fun onGiftTicketMenuClick(giftTicket: QuickMenuItem.GiftTicket)
    fun onZeroPassClick(zeroPass: QuickMenuItem.ZeroPass)
    /**
     * The query may be null, so implementations must handle a submit that carries no text.
     */
    fun onSearchSubmit(
        query: String?
    )

    fun onLineOriginalProductClick(product: LineOriginalProduct)
    fun onBannerClick(banner: BannerData)
    fun onGiftTicketProductClick(product: GiftTicketProduct)
    fun onTagProductClick(product: TagProduct)
    fun onUrlClick(url: String)
    /**
     * Takes the same nullable feedId and feedTitle pair as onSubscribeClick, so either or both may
     * arrive missing.
     */
    fun onItemDetailClick(
        feedId: String?, feedTitle: String?
    )

    fun onKeywordClick(keyword: String?)
    fun onSubscribeClick(
        feedId: String?, feedTitle: String?
    )

    fun onTagMoreClick(product: TagProduct)
    fun onBannerMoreClick(banner: BannerData)
    fun onRetryClick()
    fun onDeepLinkClick(deeplink: String)
    fun onTagProductLongClick(product: TagProduct)
    /**
     * Both contentId and contentType are nullable and need checking before use.
     */
    fun onLinkClick(contentId: String?, contentType: String?)
    fun onBookshelfItemClick(bookshelfItem: BookshelfItem)
    fun onRemindProductClick(remindProduct: RemindProduct)
    fun onRemindProductMoreClick(remindProduct: RemindProduct)
    /**
     * These More callbacks share one argument shape: an Int id, a non-null title and a nullable
     * third string.
     */
    fun onRecommendMoreClick(genreId: Int, title: String, genreName: String?)
    fun onNewsMoreClick(categoryId: Int, title: String, genreName: String?)
    fun onGenreMoreClick(genreId: Int, title: String, genreName: String?)
    fun onLineupMoreClick(lineupId: Int, title: String, lineupName: String?)
    fun onComponentMoreClick(componentId: Int, title: String, subTitle: String?)
    fun onSectionMoreClick(tagTypeName: String)
    fun onItemRecommendListClick(itemRecommendList: HomeRecommendComponentItem.ItemRecommendList)
    fun onPickUpCatchCopyClick(pickUpCatchCopy: HomeRecommendComponentItem.PickUpCatchCopy)
    /**
     * Unlike onFavoriteToggled's nullable workId, these two take a non-null Long id and title.
     */
    fun onWorkMoreClick(id: Long, workTitle: String)
    fun onWorkClick(id: Long, workTitle: String)
    fun onPersonalRecommendClick(personalRecommendProduct: PersonalRecommendProduct)
    fun onPersonalRecommendMoreClick(personalRecommendProduct: PersonalRecommendProduct)
    fun onFavoriteToggled(workId: Long?)
    fun onSubscribedAuthorProductClick(authorProduct: SubscribedAuthorProduct)
    fun onCampaignClick(campaignRecommendProduct: CampaignRecommendProduct)
    fun onCampaignMoreClick(campaignRecommendProduct: CampaignRecommendProduct)
    /**
     * Only impressionTargetName is guaranteed; the unit id and manifest contents may each be null.
     */
    fun onImpression(
        impressionTargetName: String, impressionUnitId: String?, manifestContents: String?
    )

    fun onTrendingNowProductClick(trending: TrendingNowProduct)
    fun onRankingProductClick(rankingProduct: RankingProduct)
    fun onPeriodicBenefitClick(product: PeriodicBenefitRecommendProduct)
    fun onPersonalPeriodicProductClick(product: PersonalPeriodicRecommendProduct)
    fun onShowAllClick()
    fun onBottomReached()
    fun onRefreshRequested()
    fun onMoreClick()
    fun onResume()
    /**
     * Identifies the favorite by a String, while onFavoriteToggled uses a nullable Long, so the
     * two ids need conversion to be compared.
     */
    fun onFavoriteChanged(favoriteId: String, after: Boolean)
    /**
     * Both the list and its elements are nullable, and the list is mutable, so an implementer can
     * change the caller's list in place.
     */
    fun onGenreIdsSelected(selectedIds: MutableList<Int?>?)
}
