/*
 * Sends the home screen's click and impression analytics to two back ends, LineAnalyticsUtil and
 * WebtoonAnalytics, for every kind of section the screen shows. Tap methods build their events
 * through sendEvent, sendTagEvent or sendImpactSectionEvent. These merge the root, caller and item
 * log contexts and fire both back ends on every call, with no deduplication. Visibility passes
 * (logGridItemsVisible for a span of the lazy grid, logComponentItem for a range inside one
 * component) choose a branch by the section type's ordinal. Each branch sends a LineAnalytics item
 * list through sendParams and one WebtoonAnalytics impression per item. The sets clickedEvents and
 * impressedEvents record what each back end has already received, so a repeated pass over the same
 * items sends nothing until logScreenExit empties both sets.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.log

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.ItemType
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
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.extensions.sublistIncludeLast
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recommend.PickUpAdImagePageItem
import jp.quatenex.linemanga.android.data.recommend.ProductIdAwareItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendFragment2
import jp.quatenex.linemanga.android.feature_recommend.home.ListItemImpKey
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender

import timber.log.Timber

/**
 * Implements HomeRecommendLogSender and owns the only mutable state used by its logging paths: the
 * two dedup sets. They only grow as new keys are seen, and logScreenExit is the one place that
 * empties them. The constructor takes providers rather than values, so the fragment, root context
 * and gender are read when each event is built, not when the instance is created.
 */
class HomeRecommendLogSenderImp(
    getFragment: () -> HomeRecommendFragment2,
    getRootLogContext: () -> Map<String, String>?,
    getGender: () -> String,
) : HomeRecommendLogSender {

    /**
     * Invoked on every send, never cached. logSectionVisible is the only caller, and it needs a
     * fragment to be available at that moment.
     */
    val fragmentProvider: () -> HomeRecommendFragment2 = getFragment
    /**
     * May return null. Every call site passes the result straight into mapPlus, which accepts null
     * on either side, so a missing root context just contributes nothing.
     */
    val rootLogContextProvider: () -> Map<String, String>? = getRootLogContext
    /**
     * Supplies the "tab" value written by sendParams, sendEvent and sendTagEvent, and the
     * genderTab of each Webtoon event. sendImpactSectionEvent and its callers take the tab from
     * the component's gender instead.
     */
    val genderProvider: () -> String = getGender

    /**
     * Holds keys whose LineAnalyticsUtil impression map has already gone out through sendParams
     * during the current visit. sendEvent and sendTagEvent never read it; only impression paths
     * add to it. LinkedHashSet.add returns false for a key equal to one already stored, and that
     * boolean is what decides whether a builder is produced.
     */
    val clickedEvents = LinkedHashSet<Any>()
    /**
     * Holds keys whose WebtoonAnalytics.logImpression has already run this visit. It is filled
     * independently of clickedEvents, even where the same key object is offered to both. Either
     * back end can therefore skip an item while the other still logs it, for example after a
     * branch returns early between the two steps.
     */
    val impressedEvents = LinkedHashSet<Any>()

    /**
     * Tap on a ranking product, sent as click target "product". Context merges root, then the
     * caller's logContext, then item.logContext, nested through mapPlus in that order. The index
     * is sent as its decimal string, so 4 becomes "4".
     */
    override fun logRankingProduct(logContext: Map<String, String>?, item: RankingProduct, index: Int) {
        sendEvent(
            "home_today_ranking",
            "product",
            hashMapOf(
                "representative_product_id" to item.representativeProductId,
                "periodic_product_id" to item.periodicProductId,
                "store_product_id" to item.storeProductId,
                "product_id" to item.id,
                "position" to index.toString()
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Tap on a gift ticket product, always with click target "periodic". It sends only the product
     * id and position besides the merged context.
     */
    override fun logGiftTicketProduct(logContext: Map<String, String>?, item: GiftTicketProduct, index: Int) {
        sendEvent(
            "home_gift_ticket_periodic",
            "periodic",
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString()
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Tap on a product inside a line-original tag list, reported under the fixed menu
     * "home_custom_tag_2". The tag's id and target fields travel with the product.
     */
    override fun logLineOriginalProduct(
        logContext: Map<String, String>?,
        item: LineOriginalProduct,
        index: Int,
        tag: TagInfo,
    ) {
        // A periodic item gives "periodic" and any other gives "store". Unlike logTagProduct, the
        // item type is not consulted here.
        val clickTarget = if (item.isPeriodic) "periodic" else "store"
        // The first map becomes the LineAnalytics target type with all four fields, while Webtoon
        // only receives activity_type and os. The third map holds per-tap params, written after
        // the context in sendTagEvent.
        sendTagEvent(
            "home_custom_tag_2",
            clickTarget,
            hashMapOf(
                "activity_type" to tag.activityType,
                "gender" to tag.gender,
                "os" to tag.os,
                "age_range" to tag.ageRange
            ),
            hashMapOf(
                "activity_type" to tag.activityType,
                "os" to tag.os
            ),
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString(),
                "tag_id" to tag.id.toString()
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Tap on a multi-column impact section's campaign banner, sent with click target
     * "campaign_banner" and position 0. With no campaignBanner the event still fires: uri falls
     * back to "" and the banner contributes no context.
     */
    override fun logMultiColumnsImpactSection(componentItem: HomeRecommendComponentItem.MultiColumnsImpactSectionComponent) {
        // Gives "" for any section type outside the five impact sections, so a mismatched
        // component is sent with an empty menu rather than skipped.
        val menu = getImpactSectionMenu(componentItem.type.sectionType)
        // The tab comes from the component's own gender and is passed on, because the static
        // sendImpactSectionEvent cannot reach genderProvider.
        val tab = componentItem.gender.tsTabParam
        val logContext = mapPlus(
            mapPlus(rootLogContextProvider(), componentItem.logContext),
            componentItem.campaignBanner?.logContext
        )
        val uri = componentItem.campaignBanner?.url ?: ""
        sendImpactSectionEvent(
            "campaign_banner",
            hashMapOf(
                "activity_type" to componentItem.activityType,
                "gender" to componentItem.genderTsParam,
                "os" to componentItem.os,
                "age_range" to componentItem.ageRange
            ),
            hashMapOf(
                "activity_type" to componentItem.activityType,
                "os" to componentItem.os
            ),
            logContext,
            menu,
            tab,
            uri,
            0
        )
    }

    /**
     * Tap on a banner under a caller-chosen menu, sent with click target "periodic".
     * banner.logContext may hold null values, and nonNullValues drops those entries before they
     * are merged.
     */
    override fun logBanner(
        logContext: Map<String, String>?,
        index: Int,
        banner: BannerData,
        menu: String,
    ) {
        sendTagEvent(
            menu,
            "periodic",
            hashMapOf(
                "activity_type" to banner.activityType,
                "gender" to banner.gender,
                "os" to banner.os,
                "age_range" to banner.ageRange
            ),
            hashMapOf(
                "activity_type" to banner.activityType,
                "os" to banner.os
            ),
            hashMapOf(
                "position" to index.toString(),
                "uri" to banner.link,
                "target_type" to banner.targetType,
                "banner_id" to banner.id,
                "group_id" to banner.groupId
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), banner.logContext.nonNullValues())
        )
    }

    /**
     * Records the home top banner at index once per visit for each back end. The key holds
     * position, uri and menu, and the same key object goes into both sets. A second call with the
     * same index and link therefore sends nothing until logScreenExit.
     */
    override fun logBannerAt(
        index: Int,
        logExtra: Map<String, String>?,
        theBanner: BannerData?,
    ) {
        // A null banner returns before anything is recorded, so a later call with real data is
        // still logged.
        theBanner ?: return

        val event = LineAnalyticsUtil.NameValueEventObject()
        event.putInt(index, "position")
        event.putString("uri", theBanner.link)
        event.putString("menu", "home_top_banner")
        // LineAnalytics side: the builder carries the banner ids, the four-field target type and
        // the merged context. sendParams adds the tab and sends it as an impression map.
        if (clickedEvents.add(event)) {
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putValue("screen", "home")
            builder.putValue("menu", "home_top_banner")
            builder.setPosition(index)
            builder.putValue("uri", theBanner.link)
            builder.putValue("banner_id", theBanner.id)
            builder.putValue("group_id", theBanner.groupId)
            builder.setTargetType(
                hashMapOf(
                    "activity_type" to theBanner.activityType,
                    "gender" to theBanner.gender,
                    "os" to theBanner.os,
                    "age_range" to theBanner.ageRange
                )
            )
            builder.putAllParams(
                mapPlus(mapPlus(rootLogContextProvider(), logExtra), theBanner.logContext)
            )
            sendParams(builder)
        }

        // The Webtoon event repeats position, uri and the banner ids as one name-value event, then
        // adds the merged context and the current gender tab.
        if (impressedEvents.add(event)) {
            WebtoonAnalytics.logImpression("home", "home_top_banner") {
                addNameValueEvent(
                    LineAnalyticsUtil.NameValueEventObject().apply {
                        putInt(index, "position")
                        putString("uri", theBanner.link)
                        putString("banner_id", theBanner.id)
                        putString("group_id", theBanner.groupId)
                    }
                )
                addMapEntries(
                    mapPlus(mapPlus(rootLogContextProvider(), logExtra), theBanner.logContext)
                )
                genderTab(genderProvider())
            }
        }
    }

    /**
     * Tap on a campaign banner slot with click target "banner". Position is always "0", and slots
     * are told apart by order, sent as its decimal string.
     */
    override fun logBannerSlot(order: Int, logContext: Map<String, String>?, banner: BannerData) {
        sendTagEvent(
            "home_campaign_banner",
            "banner",
            hashMapOf(
                "activity_type" to banner.activityType,
                "gender" to banner.gender,
                "os" to banner.os,
                "age_range" to banner.ageRange
            ),
            hashMapOf(
                "activity_type" to banner.activityType,
                "os" to banner.os
            ),
            hashMapOf(
                "position" to "0",
                "uri" to banner.link,
                "target_type" to banner.targetType,
                "banner_id" to banner.id,
                "group_id" to banner.groupId,
                "order" to order.toString()
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), banner.logContext.nonNullValues())
        )
    }

    /**
     * Tap on a tag's list header. A null tag returns without sending. Only the caller's logContext
     * is attached here; the root context is not merged in.
     */
    override fun logTagInfo(logContext: Map<String, String>?, info: TagInfo?) {
        info ?: return

        sendTagEvent(
            "home_custom_tag_2",
            "list",
            hashMapOf(
                "activity_type" to info.activityType,
                "gender" to info.gender,
                "os" to info.os,
                "age_range" to info.ageRange
            ),
            hashMapOf(
                "activity_type" to info.activityType,
                "os" to info.os
            ),
            hashMapOf("tag_id" to info.id.toString()),
            logContext
        )
    }

    /**
     * Tap on a product inside a custom tag section. The menu comes from getCustomTagMenu, which
     * gives "" for section types it does not map.
     */
    override fun logTagProduct(
        logContext: Map<String, String>?,
        item: TagProduct,
        index: Int,
        tag: TagInfo,
        sectionType: SectionType,
    ) {
        val menuType = getCustomTagMenu(sectionType)
        // BOOK maps to "store" and both indies types map to "indies". Other types fall back to
        // isPeriodic, so a non-periodic item of another type also gives "store".
        val clickTarget = when (item.feature.itemType) {
            ItemType.BOOK -> "store"
            ItemType.INDIES_BOOK, ItemType.INDIES_PRODUCT -> "indies"
            else -> if (item.isPeriodic) "periodic" else "store"
        }

        sendTagEvent(
            menuType,
            clickTarget,
            hashMapOf(
                "activity_type" to tag.activityType,
                "gender" to tag.gender,
                "os" to tag.os,
                "age_range" to tag.ageRange
            ),
            hashMapOf(
                "activity_type" to tag.activityType,
                "os" to tag.os
            ),
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString(),
                "tag_id" to tag.id.toString()
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Handles one page of the pick-up ad image carousel. An index outside items returns before any
     * key is recorded or anything is sent.
     */
    override fun logPickUpAdImage(componentItem: HomeRecommendComponentItem.PickUpAdImage, index: Int) {
        val itemAt = componentItem.items.getOrNull(index) ?: return
        val context = mapPlus(
            mapPlus(rootLogContextProvider(), componentItem.logContext),
            itemAt.logContext
        )

        // This key holds only position and menu, the same as the grid pass, so each page is
        // reported once per visit whatever its context is.
        val key = LineAnalyticsUtil.NameValueEventObject()
        key.putInt(index, "position")
        key.putString("menu", "home_pickup_ad_image")

        // Because the key matches the grid pass, a page already sent there returns false here and
        // is skipped. The builder puts the component's tab and target type before sendParams
        // applies genderProvider's tab.
        if (clickedEvents.add(key)) {
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putValue("screen", "home")
            builder.putValue("menu", "home_pickup_ad_image")
            builder.setPosition(index)
            builder.putValue("tab", componentItem.gender.tsTabParam)
            builder.putAllParams(context)
            builder.setTargetType(
                hashMapOf(
                    "activity_type" to componentItem.activityType,
                    "gender" to componentItem.genderString,
                    "os" to componentItem.os,
                    "age_range" to componentItem.ageRange
                )
            )
            sendParams(builder)
        }
        // The Webtoon impression names only the position and attaches the merged root, component
        // and page context.
        if (impressedEvents.add(key)) {
            WebtoonAnalytics.logImpression("home", "home_pickup_ad_image") {
                addNameValueEvent(LineAnalyticsUtil.NameValueEventObject().apply { putInt(index, "position") })
                addMapEntries(context)
                genderTab(genderProvider())
            }
        }
    }

    /**
     * Tap on one image of a multi-column impact section, sent with click target "image_list". The
     * uri and context come from the item, and the caller's position is forwarded unchanged.
     */
    override fun logMultiColumnsImpactSectionItem(
        componentItem: HomeRecommendComponentItem.MultiColumnsImpactSectionComponent,
        item: MultiColumnsImpactSection.MultiColumnImpactSectionItem,
        position: Int,
    ) {
        val menu = getImpactSectionMenu(componentItem.type.sectionType)
        val tab = componentItem.gender.tsTabParam
        val logContext = mapPlus(
            mapPlus(rootLogContextProvider(), componentItem.logContext),
            item.logContext
        )
        val uri = item.url
        sendImpactSectionEvent(
            "image_list",
            hashMapOf(
                "activity_type" to componentItem.activityType,
                "gender" to componentItem.genderTsParam,
                "os" to componentItem.os,
                "age_range" to componentItem.ageRange
            ),
            hashMapOf(
                "activity_type" to componentItem.activityType,
                "os" to componentItem.os
            ),
            logContext,
            menu,
            tab,
            uri,
            position
        )
    }

    /**
     * Sends a "ranking" tap on the home quick menu, with the root context merged ahead of the
     * caller's.
     */
    override fun logSectionHeaderTap(logContext: Map<String, String>?) {
        sendEvent(
            "home_quick_menu",
            "ranking",
            addition = mapPlus(rootLogContextProvider(), logContext)
        )
    }

    /**
     * The menu is built from the tag's group, so a tagGroup of "x" is sent as "menu_x". The tag id
     * is the only extra param.
     */
    override fun logTagInfoWithKeyword(logContext: Map<String, String>?, tag: TagInfo, menu: String) {
        sendTagEvent(
            "menu_${tag.tagGroup}",
            "list",
            hashMapOf(
                "activity_type" to tag.activityType,
                "gender" to tag.gender,
                "os" to tag.os,
                "age_range" to tag.ageRange
            ),
            hashMapOf(
                "activity_type" to tag.activityType,
                "os" to tag.os
            ),
            hashMapOf("tag_id" to tag.id.toString()),
            logContext
        )
    }

    /**
     * Tap on a personal recommendation product under home_cp_personal_recommend. It carries the
     * product id plus its representative, periodic and store variants.
     */
    override fun logPersonalRecommendProduct(
        logContext: Map<String, String>?,
        item: PersonalRecommendProduct,
        index: Int,
    ) {
        sendEvent(
            "home_cp_personal_recommend",
            "product",
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString(),
                "representative_product_id" to item.representativeProductId,
                "periodic_product_id" to item.periodicProductId,
                "store_product_id" to item.storeProductId
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Tap on a free-book campaign product with click target "product", sending only the id,
     * position and merged context.
     */
    override fun logCampaignRecommendProduct(
        logContext: Map<String, String>?,
        item: CampaignRecommendProduct,
        index: Int,
    ) {
        sendEvent(
            "home_free_book_recommend",
            "product",
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString()
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Sends a "gift_ticket" tap whose menu is the combined path "home_quick_menu/gift_ticket".
     */
    override fun logSectionExpand(logContext: Map<String, String>?) {
        sendEvent(
            "home_quick_menu/gift_ticket",
            "gift_ticket",
            addition = mapPlus(rootLogContextProvider(), logContext)
        )
    }

    /**
     * Tap on a bookshelf item. The click target follows the same item-type rule as logTagProduct:
     * BOOK gives store, the indies types give indies, and anything else depends on isPeriodic.
     */
    override fun logBookshelfItem(logContext: Map<String, String>?, item: BookshelfItem, index: Int) {
        val target = when (item.feature.itemType) {
            ItemType.BOOK -> "store"
            ItemType.INDIES_BOOK, ItemType.INDIES_PRODUCT -> "indies"
            else -> if (item.isPeriodic) "periodic" else "store"
        }

        sendEvent(
            "home_bookshelf",
            target,
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString()
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Sends a "list" tap for the periodic u2i section with only the caller's context; the root
     * context is not added.
     */
    override fun logPeriodicParams(logContext: Map<String, String>?) {
        sendEvent(
            "home_periodic_u2i_recommend",
            "list",
            addition = logContext
        )
    }

    /**
     * Forwards an in-app notice to InAppNotificationLogSender under screen "home". A null
     * notification sends nothing, and any Gender other than MALE or FEMALE is reported as ALL.
     */
    override fun logGenderNotification(gender: Gender, notification: NotificationListResponse.Notification?) {
        notification ?: return

        val noticeGender = when (gender) {
            Gender.MALE -> InAppNotificationLogSender.Gender.MALE
            Gender.FEMALE -> InAppNotificationLogSender.Gender.FEMALE
            else -> InAppNotificationLogSender.Gender.ALL
        }
        InAppNotificationLogSender.sendNoticeWithGender("home", notification, noticeGender)
    }

    /**
     * Tap on a trending product under home_popular_product, with all three product id variants
     * plus id and position.
     */
    override fun logTrendingNowProduct(logContext: Map<String, String>?, item: TrendingNowProduct, index: Int) {
        sendEvent(
            "home_popular_product",
            "product",
            hashMapOf(
                "representative_product_id" to item.representativeProductId,
                "periodic_product_id" to item.periodicProductId,
                "store_product_id" to item.storeProductId,
                "product_id" to item.id,
                "position" to index.toString()
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Sends a "list" tap on home_free_book_recommend with only the caller's context. It logs no
     * page view itself.
     */
    override fun logPageView(logContext: Map<String, String>?) {
        sendEvent(
            "home_free_book_recommend",
            "list",
            addition = logContext
        )
    }

    /**
     * Logs the home screen to LineAnalyticsUtil and a page view to WebtoonAnalytics. Both take a
     * ScreenSource.TabRoot wrapping the fragment fetched once at the start of the call.
     */
    override fun logSectionVisible() {
        val fragment = fragmentProvider()
        LineAnalyticsUtil.logScreen("home", direction = ScreenSource.TabRoot(fragment))
        WebtoonAnalytics.logPageView("home", ScreenSource.TabRoot(fragment))
    }

    /**
     * Tap on a pick-up catch copy. The target type comes from the component, and the only context
     * is root plus the caller's.
     */
    override fun logPickUpCatchCopy(
        logContext: Map<String, String>?,
        componentItem: HomeRecommendComponentItem.PickUpCatchCopy,
    ) {
        // isPeriodic may be null. In that case clickTarget stays null and the event is sent with a
        // null click target rather than skipped.
        val clickTarget: String? = componentItem.item.isPeriodic?.let { isPeriodic ->
            if (isPeriodic) "periodic" else "store"
        }

        sendTagEvent(
            "home_pickup_catchcopy",
            clickTarget,
            hashMapOf(
                "activity_type" to componentItem.activityType,
                "gender" to componentItem.genderString,
                "os" to componentItem.os,
                "age_range" to componentItem.ageRange
            ),
            hashMapOf(
                "activity_type" to componentItem.activityType,
                "os" to componentItem.os
            ),
            null,
            mapPlus(rootLogContextProvider(), logContext)
        )
    }

    /**
     * Sends a "coupon" tap on the home quick menu with root and caller context.
     */
    override fun logSeeMoreTap(logContext: Map<String, String>?) {
        sendEvent(
            "home_quick_menu",
            "coupon",
            addition = mapPlus(rootLogContextProvider(), logContext)
        )
    }

    /**
     * Empties both dedup sets. After this, the next visibility pass resends every visible item,
     * banner and section to both back ends as if seen for the first time.
     */
    override fun logScreenExit() {
        clickedEvents.clear()
        impressedEvents.clear()
    }

    /**
     * Sends a "list" tap on home_popular_product with only the caller's context.
     */
    override fun logTabSelect(logContext: Map<String, String>?) {
        sendEvent(
            "home_popular_product",
            "list",
            addition = logContext
        )
    }

    /**
     * Sends a single "list" tap on home_bookshelf with no params and no context. Nothing is
     * buffered in this class, so there is nothing else to send.
     */
    override fun flushLogs() {
        sendEvent(
            "home_bookshelf",
            "list",
        )
    }

    /**
     * Tap on a personal periodic recommendation, always sent with click target "periodic" and the
     * three product id variants.
     */
    override fun logPersonalPeriodicRecommendProduct(
        logContext: Map<String, String>?,
        item: PersonalPeriodicRecommendProduct,
        index: Int,
    ) {
        sendEvent(
            "home_periodic_u2i_recommend",
            "periodic",
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString(),
                "representative_product_id" to item.representativeProductId,
                "periodic_product_id" to item.periodicProductId,
                "store_product_id" to item.storeProductId
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Tap on an item-recommend list header. Only isPeriodic == true selects the periodic menu, so
     * a null item or null flag falls to the book menu and sends a null list_id.
     */
    override fun logItemRecommendList(componentItem: HomeRecommendComponentItem.ItemRecommendList) {
        val menu = if (componentItem.item?.isPeriodic == true) {
            "home_periodic_item_recommend"
        } else {
            "home_book_item_recommend"
        }
        sendEvent(
            menu,
            "list",
            hashMapOf(
                "list_id" to componentItem.item?.productId,
                "order" to componentItem.index.toString()
            ),
            componentItem.logContext
        )
    }

    /**
     * Logs impressions for items startPosition..endPosition of a single component. Ordinals not
     * listed reach the empty else and send nothing. Each branch casts without a check, so a
     * component whose ordinal and subtype disagree throws ClassCastException, which this method
     * does not catch. A range whose end is below its start is empty, so every list branch then
     * sends nothing.
     */
    override fun logComponentItem(
        componentItem: HomeRecommendComponentItem,
        startPosition: Int,
        endPosition: Int,
    ) {
        // Debug output only; the range is logged before any branch runs, even for ordinals that
        // send nothing.
        Timber.d("#Analytics: sendImp position $startPosition $endPosition")
        // Sections are matched by the ordinal of their SectionType.
        when (componentItem.type.sectionType.ordinal) {
            // Each list branch pairs buildItemListParam with sendItemImpressions over the same
            // range. They dedupe against different sets, so swapping their order would not change
            // what either back end receives.
            17 -> {
                val original = componentItem as HomeRecommendComponentItem.LineOriginal
                sendParams(
                    buildItemListParam(
                        "home_custom_tag_2",
                        original.list,
                        startPosition..endPosition,
                        original.tag,
                        original.logContext,
                    )
                )
                sendItemImpressions(
                    "home_custom_tag_2",
                    original.list,
                    startPosition..endPosition,
                    original.tag,
                    original.logContext,
                )
            }

            // The menu is fixed here to the big custom tag name, whereas the grid pass derives its
            // menu from getCustomTagMenu.
            26 -> {
                val customTag = componentItem as HomeRecommendComponentItem.CustomTag
                sendParams(
                    buildItemListParam(
                        "home_big_custom_tag",
                        customTag.list,
                        startPosition..endPosition,
                        customTag.tag,
                        customTag.logContext,
                    )
                )
                sendItemImpressions(
                    "home_big_custom_tag",
                    customTag.list,
                    startPosition..endPosition,
                    customTag.tag,
                    customTag.logContext,
                )
            }

            // Same pairing as above, under the first custom tag menu name.
            16 -> {
                val customTag = componentItem as HomeRecommendComponentItem.CustomTag
                sendParams(
                    buildItemListParam(
                        "home_custom_tag_1",
                        customTag.list,
                        startPosition..endPosition,
                        customTag.tag,
                        customTag.logContext,
                    )
                )
                sendItemImpressions(
                    "home_custom_tag_1",
                    customTag.list,
                    startPosition..endPosition,
                    customTag.tag,
                    customTag.logContext,
                )
            }

            // Impact section items: one LineAnalytics list of newly seen images plus one Webtoon
            // impression per new image. The campaign banner is handled separately by the grid
            // pass.
            30, 31, 32, 33, 34 -> {
                val component = componentItem as HomeRecommendComponentItem.MultiColumnsImpactSectionComponent
                val menu = getImpactSectionMenu(component.type.sectionType)
                val items = component.items
                val logParams: LineAnalyticsUtil.ParamBuilder?
                if (items.isEmpty()) {
                    logParams = null
                } else {
                    // Root plus component context, reused as builder params. The per-item merge
                    // below nests it again under the root.
                    val logContext = mapPlus(rootLogContextProvider(), component.logContext)
                    val itemListBuilder = ItemListBuilder2()
                    // getOrNull skips indexes beyond the list. With three items and a range of
                    // 1..4, only positions 1 and 2 are considered.
                    for (position in startPosition..endPosition) {
                        val item = items.getOrNull(position) ?: continue
                        val key = LineAnalyticsUtil.NameValueEventObject()
                        key.putInt(position, "position")
                        key.putString("uri", item.url)
                        val rawMap = key.list
                        // keyCopy is built from a new LinkedHashMap taken before context is put on
                        // key. The dedup key therefore holds only position, uri and menu, and the
                        // same image with a changed context still counts as a repeat.
                        val keyCopy = LineAnalyticsUtil.NameValueEventObject.fromMap(LinkedHashMap(rawMap))
                        keyCopy.putString("menu", menu)
                        key.putAll(
                            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
                        )
                        // Only images whose key is new contribute their raw map to the list. Seen
                        // images are still left in clickedEvents from their first pass.
                        if (clickedEvents.add(keyCopy)) {
                            itemListBuilder.addRaw(rawMap)
                        }
                    }
                    // When every visible image was already sent, logParams stays null and
                    // sendParams returns without logging.
                    if (itemListBuilder.items.isEmpty()) {
                        logParams = null
                    } else {
                        logParams = LineAnalyticsUtil.ParamBuilder()
                        logParams.putValue("screen", "home")
                        logParams.putValue("menu", menu)
                        logParams.putValue("tab", component.gender.tsTabParam)
                        logParams.putAllParams(logContext)
                        // Impact section lists go under "image_list", whereas the other list
                        // builders use "itemlist".
                        logParams.putValue("image_list", itemListBuilder.toString())
                    }
                }
                sendParams(logParams)

                // The Webtoon pass rebuilds the key with menu directly and checks impressedEvents,
                // independently of the LineAnalytics pass above.
                val items1 = component.items
                if (items1.isNotEmpty()) {
                    val logContext1 = mapPlus(rootLogContextProvider(), component.logContext)
                    for (position in startPosition..endPosition) {
                        val item = items1.getOrNull(position) ?: continue
                        val key = LineAnalyticsUtil.NameValueEventObject()
                        key.putInt(position, "position")
                        key.putString("uri", item.url)
                        key.putString("menu", menu)
                        if (impressedEvents.add(key)) {
                            WebtoonAnalytics.logImpression("home", menu) {
                                addNameValueEvent(
                                    LineAnalyticsUtil.NameValueEventObject().apply {
                                        putInt(position, "position")
                                        putString("uri", item.url)
                                    }
                                )
                                addMapEntries(mapPlus(logContext1, item.logContext))
                                genderTab(genderProvider())
                            }
                        }
                    }
                }
            }

            27 -> {
                val recommend = componentItem as HomeRecommendComponentItem.PeriodicBenefitRecommend
                sendParams(
                    buildProductListParam(
                        "home_periodic_benefit_u2i_recommend",
                        recommend.list,
                        startPosition..endPosition,
                        recommend.logContext,
                    )
                )
                sendProductImpressions(
                    "home_periodic_benefit_u2i_recommend",
                    recommend.list,
                    startPosition..endPosition,
                    recommend.logContext,
                )
            }

            // Subscribed-author list: each key is author_id plus position. Entries with a null or
            // empty id are skipped by both passes.
            15 -> {
                val author = componentItem as HomeRecommendComponentItem.SubscribedAuthor
                val list = author.list
                val logContext = author.logContext
                var logParams: LineAnalyticsUtil.ParamBuilder? = null
                if (list.isNotEmpty()) {
                    val builder = ItemListBuilder2()
                    for (position in startPosition..endPosition) {
                        val product = list.getOrNull(position) ?: continue
                        val authorId = product.id.takeUnless { it.isNullOrEmpty() } ?: continue
                        val key = LineAnalyticsUtil.NameValueEventObject()
                        key.putString("author_id", authorId)
                        key.putInt(position, "position")
                        val rawMap = key.list
                        val keyCopy = LineAnalyticsUtil.NameValueEventObject.fromMap(LinkedHashMap(rawMap))
                        keyCopy.putString("menu", "home_bookmark_author_product_recommend")
                        // product.logContext may carry null values. Merged entries with a null
                        // value are dropped before being put on the key.
                        key.putAll(
                            mapPlus(mapPlus(rootLogContextProvider(), logContext), product.logContext)
                                ?.mapNotNull { (k, v) -> v?.let { k to it } }?.toMap()
                        )
                        if (clickedEvents.add(keyCopy)) {
                            builder.addRaw(rawMap)
                        }
                    }
                    if (builder.items.isNotEmpty()) {
                        logParams = LineAnalyticsUtil.ParamBuilder()
                        logParams.putValue("screen", "home")
                        logParams.putValue("menu", "home_bookmark_author_product_recommend")
                        // The author list is sent under "authorList". The only other params on
                        // this builder are screen and menu, plus the tab that sendParams adds.
                        logParams.putValue("authorList", builder.toString())
                    }
                }
                sendParams(logParams)

                val list1 = author.list
                val logContext1 = author.logContext
                if (list1.isNotEmpty()) {
                    for (position in startPosition..endPosition) {
                        val product = list1.getOrNull(position) ?: continue
                        val authorId = product.id.takeUnless { it.isNullOrEmpty() } ?: continue
                        val key = LineAnalyticsUtil.NameValueEventObject()
                        key.putString("author_id", authorId)
                        key.putInt(position, "position")
                        key.putString("menu", "home_bookmark_author_product_recommend")
                        if (impressedEvents.add(key)) {
                            WebtoonAnalytics.logImpression("home", "home_bookmark_author_product_recommend") {
                                addNameValueEvent(
                                    LineAnalyticsUtil.NameValueEventObject().apply {
                                        putString("author_id", authorId)
                                        putInt(position, "position")
                                    }
                                )
                                addMapEntries(
                                    mapPlus(
                                        mapPlus(rootLogContextProvider(), logContext1),
                                        product.logContext
                                    )
                                )
                                genderTab(genderProvider())
                            }
                        }
                    }
                }
            }

            // Bookshelf lists carry no tag info, so buildItemListParam adds neither a tag id nor a
            // target type.
            3 -> {
                val bookshelf = componentItem as HomeRecommendComponentItem.Bookshelf
                sendParams(
                    buildItemListParam(
                        "home_bookshelf",
                        bookshelf.list,
                        startPosition..endPosition,
                        null,
                        bookshelf.logContext,
                    )
                )
                sendItemImpressions(
                    "home_bookshelf",
                    bookshelf.list,
                    startPosition..endPosition,
                    null,
                    bookshelf.logContext,
                )
            }

            else -> {}
        }
    }

    override fun logPickUpAdImagePage(
        componentItem: HomeRecommendComponentItem.PickUpAdImage,
        item: PickUpAdImagePageItem,
        index: Int,
    ) {
        sendTagEvent(
            "home_pickup_ad_image",
            "page",
            hashMapOf(
                "activity_type" to componentItem.activityType,
                "gender" to componentItem.genderString,
                "os" to componentItem.os,
                "age_range" to componentItem.ageRange
            ),
            hashMapOf(
                "activity_type" to componentItem.activityType,
                "os" to componentItem.os
            ),
            hashMapOf("position" to index.toString()),
            mapPlus(
                mapPlus(rootLogContextProvider(), componentItem.logContext),
                item.logContext
            )
        )
    }

    override fun logTagProductAt(
        logContext: Map<String, String>?,
        item: TagProduct,
        index: Int,
        order: Int,
    ) {
        val menu = if (item.isPeriodic) "home_periodic_item_recommend" else "home_book_item_recommend"
        val clickTarget = if (item.isPeriodic) "periodic" else "book"
        sendEvent(
            menu,
            clickTarget,
            hashMapOf(
                "list_id" to item.id,
                "product_id" to item.id,
                "position" to index.toString(),
                "order" to order.toString(),
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    fun buildItemListParam(
        menu: String,
        items: List<HomeRecommendItem>,
        range: IntRange,
        info: TagInfo?,
        logContext: Map<String, String>?,
    ): LineAnalyticsUtil.ParamBuilder? {
        if (items.isEmpty()) return null
        val itemListBuilder = ItemListBuilder2()
        for (i in range) {
            val theItem = items.getOrNull(i) ?: continue
            val productId = theItem.id.takeUnless { it.isNullOrEmpty() } ?: continue
            val key = LineAnalyticsUtil.NameValueEventObject()
            key.putInt(i, "position")
            key.putString("product_id", productId)
            val rawMap = key.list
            val keyCopy = LineAnalyticsUtil.NameValueEventObject.fromMap(LinkedHashMap(rawMap))
            keyCopy.putString("menu", menu)
            key.putAll(mapPlus(mapPlus(rootLogContextProvider(), logContext), theItem.logContext))
            if (clickedEvents.add(keyCopy)) {
                itemListBuilder.addRaw(rawMap)
            }
        }
        if (itemListBuilder.items.isEmpty()) {
            return null
        }
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "home")
        builder.putValue("menu", menu)
        builder.putValue("itemlist", itemListBuilder.toString())
        builder.putAllParams(logContext)
        if (info != null) {
            builder.setTagId(info.id.toString())
            builder.setTargetType(
                hashMapOf(
                    "activity_type" to info.activityType,
                    "gender" to info.gender,
                    "os" to info.os,
                    "age_range" to info.ageRange
                )
            )
        }
        return builder
    }

    override fun logMoreTap(logContext: Map<String, String>?) {
        sendEvent(
            "home_free_book_recommend",
            "list",
            addition = logContext
        )
    }

    override fun logRemindProduct(item: RemindProduct, index: Int) {
        val clickTarget = if (item.isSubscribed) "bookmark_off" else "bookmark_on"
        sendEvent(
            "home_remind",
            clickTarget,
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString(),
            ),
            item.logContext
        )
    }

    /**
     * Handles a visible span of the lazy grid. Only the first visible key picks the component, and
     * the item positions of the first and last keys form the range. For example, first key
     * (component 2, item 3) and last key (component 2, item 6) log items 3 to 6 of component 2. If
     * the last key is (component 3, item 1), the range 3..1 is empty and list branches send
     * nothing; only the banner branch walks more than one component.
     */
    override fun logGridItemsVisible(
        list: List<HomeRecommendComponentItem>,
        firstItem: LazyGridItemInfo,
        lastItem: LazyGridItemInfo,
    ) {
        Timber.d(
            "#Analytics: ${list.size} ${firstItem.contentType} ${firstItem.index} ${firstItem.key};; " +
                "${lastItem.contentType} ${lastItem.index} ${lastItem.key}"
        )
        // as? yields null for any grid key that is not a ListItemImpKey, and such a span is
        // dropped entirely.
        val firstKey = firstItem.key as? ListItemImpKey
        val lastKey = lastItem.key as? ListItemImpKey
        Timber.d("#Analytics key: $firstKey $lastKey")
        if (firstKey == null || lastKey == null) return

        val sectionIndex = firstKey.componentItemPosition
        // A component position past the end of list ends the pass silently.
        val item = list.getOrNull(sectionIndex) ?: return
        val sectionType = item.type.sectionType
        val startPosition = firstKey.itemPosition
        val endPosition = lastKey.itemPosition
        // Sections are matched by the ordinal of their SectionType.
        when (sectionType.ordinal) {
            // Product-list branches use buildProductListParam and sendProductImpressions, whose
            // keys also carry the representative, periodic and store product ids.
            5 -> {
                val trendingNow = item as HomeRecommendComponentItem.TrendingNow
                sendParams(
                    buildProductListParam(
                        "home_popular_product",
                        trendingNow.list,
                        startPosition..endPosition,
                        trendingNow.logContext,
                    )
                )
                sendProductImpressions(
                    "home_popular_product",
                    trendingNow.list,
                    startPosition..endPosition,
                    trendingNow.logContext,
                )
            }

            // A null ranking list returns from the whole method, not just this branch.
            8 -> {
                val ranking = item as HomeRecommendComponentItem.Ranking
                val rankingList = ranking.list ?: return
                sendParams(
                    buildProductListParam(
                        "home_today_ranking",
                        rankingList,
                        startPosition..endPosition,
                        ranking.logContext,
                    )
                )
                sendProductImpressions(
                    "home_today_ranking",
                    rankingList,
                    startPosition..endPosition,
                    ranking.logContext,
                )
            }

            11 -> {
                val recommend = item as HomeRecommendComponentItem.PersonalRecommend
                sendParams(
                    buildProductListParam(
                        "home_cp_personal_recommend",
                        recommend.list,
                        startPosition..endPosition,
                        recommend.logContext,
                    )
                )
                sendProductImpressions(
                    "home_cp_personal_recommend",
                    recommend.list,
                    startPosition..endPosition,
                    recommend.logContext,
                )
            }

            4 -> {
                val recommend = item as HomeRecommendComponentItem.PersonalPeriodicRecommend
                sendParams(
                    buildProductListParam(
                        "home_periodic_u2i_recommend",
                        recommend.list,
                        startPosition..endPosition,
                        recommend.logContext,
                    )
                )
                sendProductImpressions(
                    "home_periodic_u2i_recommend",
                    recommend.list,
                    startPosition..endPosition,
                    recommend.logContext,
                )
            }

            // Casts to the same PersonalRecommend subtype as the branch above but reports under
            // home_recommend_product.
            10 -> {
                val recommend = item as HomeRecommendComponentItem.PersonalRecommend
                sendParams(
                    buildProductListParam(
                        "home_recommend_product",
                        recommend.list,
                        startPosition..endPosition,
                        recommend.logContext,
                    )
                )
                sendProductImpressions(
                    "home_recommend_product",
                    recommend.list,
                    startPosition..endPosition,
                    recommend.logContext,
                )
            }

            // Quick menu: the key carries only the menu, so no position or item data takes part in
            // the dedup check and the visible range is ignored.
            1 -> {
                val quickMenu = item as HomeRecommendComponentItem.QuickMenu
                val context = mapPlus(rootLogContextProvider(), quickMenu.logContext)
                val key = LineAnalyticsUtil.LAEventObject()
                key.menu = "home_quick_menu"
                if (clickedEvents.add(key)) {
                    val builder = LineAnalyticsUtil.ParamBuilder()
                    builder.putValue("screen", "home")
                    builder.putValue("menu", "home_quick_menu")
                    builder.putAllParams(context)
                    sendParams(builder)
                }
                if (impressedEvents.add(key)) {
                    WebtoonAnalytics.logImpression("home", "home_quick_menu") {
                        addMapEntries(context)
                        genderTab(genderProvider())
                    }
                }
            }

            // Home quest follows the quick-menu pattern: one menu-only key, one impression map and
            // one Webtoon impression per visit.
            2 -> {
                val quest = item as HomeRecommendComponentItem.HomeQuest
                val context = mapPlus(rootLogContextProvider(), quest.logContext)
                val key = LineAnalyticsUtil.LAEventObject()
                key.menu = "home_quest"
                if (clickedEvents.add(key)) {
                    val builder = LineAnalyticsUtil.ParamBuilder()
                    builder.putValue("screen", "home")
                    builder.putValue("menu", "home_quest")
                    builder.putAllParams(context)
                    sendParams(builder)
                }
                if (impressedEvents.add(key)) {
                    WebtoonAnalytics.logImpression("home", "home_quest") {
                        addMapEntries(context)
                        genderTab(genderProvider())
                    }
                }
            }

            // Both ordinals cast to CampaignRecommend and share the free-book menu.
            6, 7 -> {
                val recommend = item as HomeRecommendComponentItem.CampaignRecommend
                sendParams(
                    buildItemListParam(
                        "home_free_book_recommend",
                        recommend.list,
                        startPosition..endPosition,
                        null,
                        recommend.logContext,
                    )
                )
                sendItemImpressions(
                    "home_free_book_recommend",
                    recommend.list,
                    startPosition..endPosition,
                    null,
                    recommend.logContext,
                )
            }

            9 -> {
                val ticket = item as HomeRecommendComponentItem.GiftTicket
                sendParams(
                    buildItemListParam(
                        "home_gift_ticket_periodic",
                        ticket.list,
                        startPosition..endPosition,
                        null,
                        ticket.logContext,
                    )
                )
                sendItemImpressions(
                    "home_gift_ticket_periodic",
                    ticket.list,
                    startPosition..endPosition,
                    null,
                    ticket.logContext,
                )
            }

            // The menu is chosen by the same isPeriodic == true rule as logItemRecommendList,
            // evaluated separately for each back end.
            12 -> {
                val recommendList = item as HomeRecommendComponentItem.ItemRecommendList
                val params = buildItemListParam(
                    if (recommendList.item?.isPeriodic == true) {
                        "home_periodic_item_recommend"
                    } else {
                        "home_book_item_recommend"
                    },
                    recommendList.list,
                    startPosition..endPosition,
                    null,
                    recommendList.logContext,
                )
                // setOrder runs only when some item was new; when buildItemListParam returns null,
                // the safe call skips it and sendParams sends nothing.
                params?.setOrder(recommendList.index)
                sendParams(params)
                sendItemImpressions(
                    if (recommendList.item?.isPeriodic == true) {
                        "home_periodic_item_recommend"
                    } else {
                        "home_book_item_recommend"
                    },
                    recommendList.list,
                    startPosition..endPosition,
                    null,
                    recommendList.logContext,
                )
            }

            13 -> {
                val remind = item as HomeRecommendComponentItem.Remind
                sendParams(
                    buildItemListParam(
                        "home_remind",
                        remind.list,
                        startPosition..endPosition,
                        null,
                        remind.logContext,
                    )
                )
                sendItemImpressions(
                    "home_remind",
                    remind.list,
                    startPosition..endPosition,
                    null,
                    remind.logContext,
                )
            }

            // Walks every component that sublistIncludeLast returns between the first and last
            // visible component positions, casting each to CampaignBanner. Any other subtype in
            // that span throws ClassCastException.
            14 -> {
                for (sectionItem in list.sublistIncludeLast(sectionIndex, lastKey.componentItemPosition)) {
                    val banner = sectionItem as HomeRecommendComponentItem.CampaignBanner
                    // A banner with an empty list is skipped before anything is recorded, so it
                    // can still log once data arrives.
                    val data = banner.list.firstOrNull() ?: continue
                    val order = banner.order
                    val logContext = banner.logContext
                    val key = LineAnalyticsUtil.NameValueEventObject()
                    // The position sent is the banner's order, not the grid item position, so the
                    // key is order, link and menu.
                    key.putInt(order, "position")
                    key.putString("uri", data.link)
                    key.putString("menu", "home_campaign_banner")
                    // A key already present leaves builder null, which sendParams ignores.
                    val builder: LineAnalyticsUtil.ParamBuilder?
                    if (!clickedEvents.add(key)) {
                        builder = null
                    } else {
                        builder = LineAnalyticsUtil.ParamBuilder()
                        builder.putValue("screen", "home")
                        builder.putValue("menu", "home_campaign_banner")
                        builder.setPosition(order)
                        builder.putValue("uri", data.link)
                        builder.putValue("banner_id", data.id)
                        builder.putValue("group_id", data.groupId)
                        builder.setTargetType(
                            hashMapOf(
                                "activity_type" to data.activityType,
                                "gender" to data.gender,
                                "os" to data.os,
                                "age_range" to data.ageRange
                            )
                        )
                        builder.putAllParams(
                            mapPlus(mapPlus(rootLogContextProvider(), logContext), data.logContext)
                        )
                    }
                    sendParams(builder)

                    val order1 = banner.order
                    val logContext1 = banner.logContext
                    // A fresh key with the same fields is offered to impressedEvents, so the
                    // Webtoon side dedupes on its own.
                    val key1 = LineAnalyticsUtil.NameValueEventObject()
                    key1.putInt(order1, "position")
                    key1.putString("uri", data.link)
                    key1.putString("menu", "home_campaign_banner")
                    if (impressedEvents.add(key1)) {
                        WebtoonAnalytics.logImpression("home", "home_campaign_banner") {
                            addNameValueEvent(
                                LineAnalyticsUtil.NameValueEventObject().apply {
                                    putInt(order1, "position")
                                    putString("uri", data.link)
                                    putString("banner_id", data.id)
                                    putString("group_id", data.groupId)
                                }
                            )
                            addMapEntries(
                                mapPlus(mapPlus(rootLogContextProvider(), logContext1), data.logContext)
                            )
                            genderTab(genderProvider())
                        }
                    }
                }
            }

            // Same handling as ordinal 17 in logComponentItem.
            17 -> {
                val original = item as HomeRecommendComponentItem.LineOriginal
                sendParams(
                    buildItemListParam(
                        "home_custom_tag_2",
                        original.list,
                        startPosition..endPosition,
                        original.tag,
                        original.logContext,
                    )
                )
                sendItemImpressions(
                    "home_custom_tag_2",
                    original.list,
                    startPosition..endPosition,
                    original.tag,
                    original.logContext,
                )
            }

            // All these ordinals share one path. The menu comes from getCustomTagMenu, which gives
            // "" for any section type it does not map.
            26, 16, 20, 21, 18, 19, 22, 23, 24 -> {
                val customTag = item as HomeRecommendComponentItem.CustomTag
                sendParams(
                    buildItemListParam(
                        getCustomTagMenu(sectionType),
                        customTag.list,
                        startPosition..endPosition,
                        customTag.tag,
                        customTag.logContext,
                    )
                )
                sendItemImpressions(
                    getCustomTagMenu(sectionType),
                    customTag.list,
                    startPosition..endPosition,
                    customTag.tag,
                    customTag.logContext,
                )
            }

            // The menu is "home_" plus the tag's group, so a group of "x" gives "home_x". A null
            // tag or group falls back to "unknown_tag_group".
            25 -> {
                val customTag = item as HomeRecommendComponentItem.CustomTag
                val tagGroup = customTag.tag?.tagGroup ?: "unknown_tag_group"
                sendParams(
                    buildItemListParam(
                        "home_$tagGroup",
                        customTag.list,
                        startPosition..endPosition,
                        customTag.tag,
                        customTag.logContext,
                    )
                )
                val tagGroup1 = customTag.tag?.tagGroup ?: "unknown_tag_group"
                sendItemImpressions(
                    "home_$tagGroup1",
                    customTag.list,
                    startPosition..endPosition,
                    customTag.tag,
                    customTag.logContext,
                )
            }

            // Pick-up ad image pages: the key is position plus menu, the same key logPickUpAdImage
            // uses, so a page counts once per visit whichever path sees it first.
            28 -> {
                val image = item as HomeRecommendComponentItem.PickUpAdImage
                val items = image.items
                val logContext = image.logContext
                var logParams: LineAnalyticsUtil.ParamBuilder? = null
                if (items.isNotEmpty()) {
                    val itemListBuilder = ItemListBuilder2()
                    for (position in startPosition..endPosition) {
                        val pageItem = items.getOrNull(position) ?: continue
                        val key = LineAnalyticsUtil.NameValueEventObject()
                        key.putInt(position, "position")
                        val rawMap = key.list
                        val keyCopy = LineAnalyticsUtil.NameValueEventObject.fromMap(LinkedHashMap(rawMap))
                        keyCopy.putString("menu", "home_pickup_ad_image")
                        key.putAll(
                            mapPlus(mapPlus(rootLogContextProvider(), logContext), pageItem.logContext)
                        )
                        if (clickedEvents.add(keyCopy)) {
                            itemListBuilder.addRaw(rawMap)
                        }
                    }
                    // The list builder is only built when at least one page is new. It carries the
                    // component context and target type.
                    if (itemListBuilder.items.isNotEmpty()) {
                        logParams = LineAnalyticsUtil.ParamBuilder()
                        logParams.putValue("screen", "home")
                        logParams.putValue("menu", "home_pickup_ad_image")
                        logParams.putValue("itemlist", itemListBuilder.toString())
                        logParams.putAllParams(logContext)
                        logParams.setTargetType(
                            hashMapOf(
                                "activity_type" to image.activityType,
                                "gender" to image.genderString,
                                "os" to image.os,
                                "age_range" to image.ageRange
                            )
                        )
                    }
                }
                sendParams(logParams)

                val items1 = image.items
                val logContext1 = image.logContext
                if (items1.isNotEmpty()) {
                    for (position in startPosition..endPosition) {
                        val pageItem = items1.getOrNull(position) ?: continue
                        val key = LineAnalyticsUtil.NameValueEventObject()
                        key.putInt(position, "position")
                        key.putString("menu", "home_pickup_ad_image")
                        if (impressedEvents.add(key)) {
                            WebtoonAnalytics.logImpression("home", "home_pickup_ad_image") {
                                addNameValueEvent(LineAnalyticsUtil.NameValueEventObject().apply { putInt(position, "position") })
                                addMapEntries(
                                    mapPlus(
                                        mapPlus(rootLogContextProvider(), logContext1),
                                        pageItem.logContext
                                    )
                                )
                                genderTab(genderProvider())
                            }
                        }
                    }
                }
            }

            // Catch copy: the key is section type name, catch copy, item id and menu. The range is
            // ignored, so the whole component logs once per visit.
            29 -> {
                val copy = item as HomeRecommendComponentItem.PickUpCatchCopy
                val key = LineAnalyticsUtil.NameValueEventObject()
                key.putString("type", copy.type.sectionType.name)
                key.putString("name", copy.catchCopy)
                key.putString("id", copy.item.id)
                key.putString("menu", "home_pickup_catchcopy")
                if (clickedEvents.add(key)) {
                    val builder = LineAnalyticsUtil.ParamBuilder()
                    builder.putValue("screen", "home")
                    builder.putValue("menu", "home_pickup_catchcopy")
                    builder.putAllParams(mapPlus(rootLogContextProvider(), copy.logContext))
                    builder.setTargetType(
                        hashMapOf(
                            "activity_type" to copy.activityType,
                            "gender" to copy.genderString,
                            "os" to copy.os,
                            "age_range" to copy.ageRange
                        )
                    )
                    sendParams(builder)
                }
                if (impressedEvents.add(key)) {
                    WebtoonAnalytics.logImpression("home", "home_pickup_catchcopy") {
                        addMapEntries(mapPlus(rootLogContextProvider(), copy.logContext))
                        genderTab(genderProvider())
                    }
                }
            }

            // In the grid pass an impact section logs only its campaign banner, with position 0.
            // Its images are logged by logComponentItem.
            30, 31, 32, 33, 34 -> {
                val component = item as HomeRecommendComponentItem.MultiColumnsImpactSectionComponent
                val menu = getImpactSectionMenu(component.type.sectionType)
                val key = LineAnalyticsUtil.LAEventObject()
                key.menu = menu
                key.name = "campaign_banner"
                // Without a campaign banner the method returns before either set changes. This
                // also ends the whole pass.
                val campaignBanner = component.campaignBanner ?: return
                // This branch merges the root, component and banner contexts.
                val logContext = mapPlus(
                    mapPlus(rootLogContextProvider(), component.logContext),
                    component.campaignBanner?.logContext
                )
                if (clickedEvents.add(key)) {
                    val builder = LineAnalyticsUtil.ParamBuilder()
                    builder.putValue("screen", "home")
                    builder.putValue("menu", menu)
                    builder.putValue("tab", component.gender.tsTabParam)
                    builder.setPosition(0)
                    builder.putAllParams(logContext)
                    builder.putValue("uri", campaignBanner.url)
                    sendParams(builder)
                }
                if (impressedEvents.add(key)) {
                    WebtoonAnalytics.logImpression("home", menu) {
                        addNameValueEvent(LineAnalyticsUtil.NameValueEventObject().apply { putString("uri", campaignBanner.url) })
                        addMapEntries(logContext)
                        genderTab(genderProvider())
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Builds the LineAnalytics impression list for product sections, or returns null when there is
     * nothing new. Items with a null or empty id are skipped, and getOrNull drops indexes past the
     * end. For example, a list of 5 and a range of 3..6 checks indexes 3 and 4 only. The dedup key
     * is the product id, position, the three id variants and menu, held in clickedEvents.
     */
    fun buildProductListParam(
        menu: String,
        items: List<ProductIdAwareItem>,
        range: IntRange,
        logContext: Map<String, String>?,
    ): LineAnalyticsUtil.ParamBuilder? {
        if (items.isEmpty()) return null
        val itemListBuilder = ItemListBuilder2()
        for (i in range) {
            val theItem = items.getOrNull(i) ?: continue
            val productId = theItem.id.takeUnless { it.isNullOrEmpty() } ?: continue
            val key = LineAnalyticsUtil.NameValueEventObject()
            key.putString("product_id", productId)
            key.putInt(i, "position")
            key.putString("representative_product_id", theItem.representativeProductId)
            key.putString("periodic_product_id", theItem.periodicProductId)
            key.putString("store_product_id", theItem.storeProductId)
            val rawMap = key.list
            // Copied before context is added, so the context never takes part in the dedup
            // comparison.
            val keyCopy = LineAnalyticsUtil.NameValueEventObject.fromMap(LinkedHashMap(rawMap))
            keyCopy.putString("menu", menu)
            key.putAll(mapPlus(mapPlus(rootLogContextProvider(), logContext), theItem.logContext))
            if (clickedEvents.add(keyCopy)) {
                itemListBuilder.addRaw(rawMap)
            }
        }
        // Null here lets sendParams skip the send when every visible product was already reported.
        if (itemListBuilder.items.isEmpty()) {
            return null
        }
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "home")
        builder.putValue("menu", menu)
        builder.putValue("itemlist", itemListBuilder.toString())
        builder.putAllParams(logContext)
        return builder
    }

    /**
     * Tap on a tag product from a keyword list. The menu is "menu_" plus the tag's group, and the
     * click target follows the same item-type rule as logTagProduct.
     */
    override fun logTagProductWithInfo(logContext: Map<String, String>?, item: TagProduct, index: Int, tag: TagInfo) {
        val menu = "menu_${tag.tagGroup}"
        val target = when (item.feature.itemType) {
            ItemType.BOOK -> "store"
            ItemType.INDIES_BOOK, ItemType.INDIES_PRODUCT -> "indies"
            else -> if (item.isPeriodic) "periodic" else "store"
        }

        sendTagEvent(
            menu,
            target,
            hashMapOf(
                "activity_type" to tag.activityType,
                "gender" to tag.gender,
                "os" to tag.os,
                "age_range" to tag.ageRange
            ),
            hashMapOf(
                "activity_type" to tag.activityType,
                "os" to tag.os
            ),
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString(),
                "tag_id" to tag.id.toString()
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Sends a "mymenu" tap on the header straight to both back ends. It does not go through
     * sendEvent, so no tab or context is added, and both dedup sets are left as they are.
     */
    override fun clearLogState() {
        val params = LineAnalyticsUtil.ParamBuilder()
        params.putValue("click_target", "mymenu")
        params.putValue("menu", "header")
        params.putValue("screen", "home")
        LineAnalyticsUtil.logClick(params.params)
        WebtoonAnalytics.logClick("home", "header", "mymenu")
    }

    /**
     * Tap on the header's offer wall. The balloon text and the campaign flag, written as "true" or
     * "false", go to both back ends.
     */
    override fun logSettingChange(owText: String, isCampaignEnabled: Boolean) {
        val params = LineAnalyticsUtil.ParamBuilder()
        params.putValue("screen", "home")
        params.putValue("menu", "header")
        params.putValue("click_target", "offer_wall")
        params.putValue("balloon_text", owText)
        params.putValue("is_campaign_enabled", isCampaignEnabled.toString())
        LineAnalyticsUtil.logClick(params.params)
        WebtoonAnalytics.logClick("home", "header", "offer_wall") {
            addNameValueEvent(
                LineAnalyticsUtil.NameValueEventObject().apply {
                    putString("balloon_text", owText)
                    putString("is_campaign_enabled", isCampaignEnabled.toString())
                }
            )
        }
    }

    /**
     * The single exit for impression maps. A null builder is ignored. Otherwise the current gender
     * is set as the tab before LineAnalyticsUtil.logImpressionMap sends the params.
     */
    fun sendParams(builder: LineAnalyticsUtil.ParamBuilder?) {
        builder ?: return
        builder.setTab(genderProvider())
        LineAnalyticsUtil.logImpressionMap(builder.params)
    }

    /**
     * Sends one tap to both back ends with no dedup. LineAnalytics receives targetType with all
     * its fields, while Webtoon receives webtoonTargetType, the context and params as map entries,
     * plus the gender tab.
     */
    fun sendTagEvent(
        menu: String,
        clickTarget: String?,
        targetType: HashMap<String, String?>,
        webtoonTargetType: HashMap<String, String?>,
        params: HashMap<String, String?>?,
        addition: Map<String, String>?,
    ) {
        // Any exception from building or from either logger is logged through Timber and
        // swallowed. If LineAnalytics throws, the Webtoon click for that tap is not sent.
        try {
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putValue("screen", "home")
            builder.putValue("menu", menu)
            builder.putValue("click_target", clickTarget)
            builder.putValue("tab", genderProvider())
            builder.putAllParams(addition)
            // Params are put one key at a time after the context.
            if (params != null) {
                for (key in params.keys) {
                    builder.putValue(key, params[key])
                }
            }
            // Passes a new HashMap holding the same entries, typed as setTargetType takes them.
            builder.setTargetType(HashMap<String?, Any?>(targetType))
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick("home", menu, clickTarget) {
                addMapEntries(webtoonTargetType)
                addMapEntries(addition)
                params?.let { addMapEntries(it) }
                genderTab(genderProvider())
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Sends one Webtoon impression per newly seen item in range. Items with a null or empty id and
     * indexes beyond the list are skipped. The dedup key is position, product id and menu, checked
     * against impressedEvents, and it matches the key buildItemListParam builds for the other set.
     */
    fun sendItemImpressions(
        menu: String,
        items: List<HomeRecommendItem>,
        range: IntRange,
        info: TagInfo?,
        logContext: Map<String, String>?,
    ) {
        if (items.isEmpty()) return
        for (i in range) {
            val theItem = items.getOrNull(i) ?: continue
            val productId = theItem.id.takeUnless { it.isNullOrEmpty() } ?: continue
            val key = LineAnalyticsUtil.NameValueEventObject()
            key.putInt(i, "position")
            key.putString("product_id", productId)
            // A copy is taken before context is added, so the same item under a changed context is
            // still a repeat.
            val keyCopy = LineAnalyticsUtil.NameValueEventObject.fromMap(LinkedHashMap(key.list))
            keyCopy.putString("menu", menu)
            key.putAll(mapPlus(mapPlus(rootLogContextProvider(), logContext), theItem.logContext))
            if (impressedEvents.add(keyCopy)) {
                WebtoonAnalytics.logImpression("home", menu) {
                    // The payload is the key with context merged in. When a tag is given, its id
                    // follows as a separate name-value event.
                    addNameValueEvent(key)
                    info?.let { tag ->
                        addNameValueEvent(LineAnalyticsUtil.NameValueEventObject().apply { putString("tag_id", tag.id.toString()) })
                    }
                    genderTab(genderProvider())
                }
            }
        }
    }

    /**
     * Sends one tap to both back ends with no dedup and no target type. params and addition
     * default to null, so callers can send a bare menu and click target.
     */
    fun sendEvent(
        menu: String,
        clickTarget: String,
        params: HashMap<String, String?>? = null,
        addition: Map<String, String>? = null,
    ) {
        // Failures anywhere in building or sending are logged through Timber and swallowed, and do
        // not reach the caller.
        try {
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putValue("screen", "home")
            builder.putValue("menu", menu)
            builder.putValue("click_target", clickTarget)
            builder.putValue("tab", genderProvider())
            builder.putAllParams(addition)
            if (params != null) {
                for (key in params.keys) {
                    builder.putValue(key, params[key])
                }
            }
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick("home", menu, clickTarget) {
                addMapEntries(addition)
                params?.let { addMapEntries(it) }
                genderTab(genderProvider())
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Tap on the pick-up ad image list as a whole, with no per-item params and only the
     * component's own context, without the root.
     */
    override fun logPickUpAdImageTap(componentItem: HomeRecommendComponentItem.PickUpAdImage) {
        sendTagEvent(
            "home_pickup_ad_image",
            "list",
            hashMapOf(
                "activity_type" to componentItem.activityType,
                "gender" to componentItem.genderString,
                "os" to componentItem.os,
                "age_range" to componentItem.ageRange
            ),
            hashMapOf(
                "activity_type" to componentItem.activityType,
                "os" to componentItem.os
            ),
            null,
            componentItem.logContext
        )
    }

    /**
     * The Webtoon counterpart of buildProductListParam. It uses the same key fields, but dedups in
     * impressedEvents and sends the key with context merged in as the payload.
     */
    fun sendProductImpressions(
        menu: String,
        items: List<ProductIdAwareItem>,
        range: IntRange,
        logContext: Map<String, String>?,
    ) {
        if (items.isEmpty()) return
        for (i in range) {
            val theItem = items.getOrNull(i) ?: continue
            val productId = theItem.id.takeUnless { it.isNullOrEmpty() } ?: continue
            val key = LineAnalyticsUtil.NameValueEventObject()
            key.putString("product_id", productId)
            key.putInt(i, "position")
            key.putString("representative_product_id", theItem.representativeProductId)
            key.putString("periodic_product_id", theItem.periodicProductId)
            key.putString("store_product_id", theItem.storeProductId)
            val keyCopy = LineAnalyticsUtil.NameValueEventObject.fromMap(LinkedHashMap(key.list))
            keyCopy.putString("menu", menu)
            key.putAll(mapPlus(mapPlus(rootLogContextProvider(), logContext), theItem.logContext))
            if (impressedEvents.add(keyCopy)) {
                WebtoonAnalytics.logImpression("home", menu) {
                    addNameValueEvent(key)
                    genderTab(genderProvider())
                }
            }
        }
    }

    /**
     * Sends a "list" tap on home_gift_ticket_periodic with only the caller's context.
     */
    override fun logRefresh(logContext: Map<String, String>?) {
        sendEvent(
            "home_gift_ticket_periodic",
            "list",
            addition = logContext
        )
    }

    /**
     * Tap on a free-book product sent through sendTagEvent, so it also carries the product's
     * target type; logCampaignRecommendProduct sends the same menu and target without one.
     */
    override fun logCampaignBannerTap(logContext: Map<String, String>?, item: CampaignRecommendProduct, index: Int) {
        sendTagEvent(
            "home_free_book_recommend",
            "product",
            hashMapOf(
                "activity_type" to item.activityType,
                "gender" to item.gender,
                "os" to item.os,
                "age_range" to item.ageRange
            ),
            hashMapOf(
                "activity_type" to item.activityType,
                "os" to item.os
            ),
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString()
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Sends a "new_product" tap on the home quick menu with root and caller context.
     */
    override fun logFooterTap(logContext: Map<String, String>?) {
        sendEvent(
            "home_quick_menu",
            "new_product",
            addition = mapPlus(rootLogContextProvider(), logContext)
        )
    }

    /**
     * Tap on a subscribed author. author.logContext may contain null values, and nonNullValues
     * removes those before the merge.
     */
    override fun logSubscribedAuthorProduct(logContext: Map<String, String>?, author: SubscribedAuthorProduct) {
        sendEvent(
            "home_bookmark_author_product_recommend",
            "author",
            hashMapOf("author_id" to author.id),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), author.logContext.nonNullValues())
        )
    }

    /**
     * Sends a pull_to_refresh tap to both back ends directly, with no tab or context.
     */
    override fun logResume() {
        val params = LineAnalyticsUtil.ParamBuilder()
        params.putValue("screen", "home")
        params.putValue("menu", "home_pull_to_refresh")
        params.putValue("click_target", "pull_to_refresh")
        LineAnalyticsUtil.logClick(params.params)
        WebtoonAnalytics.logClick("home", "home_pull_to_refresh", "pull_to_refresh")
    }

    /**
     * Sends a "list" tap on home_cp_personal_recommend with only the caller's context.
     */
    override fun logSectionImpression(logContext: Map<String, String>?) {
        sendEvent(
            "home_cp_personal_recommend",
            "list",
            addition = logContext
        )
    }

    /**
     * Tap on a remind product. The click target follows the item-type rule; the bookmark toggle
     * goes through logRemindProduct instead.
     */
    override fun logRemindProductTap(logContext: Map<String, String>?, item: RemindProduct, index: Int) {
        val target = when (item.feature.itemType) {
            ItemType.BOOK -> "store"
            ItemType.INDIES_BOOK, ItemType.INDIES_PRODUCT -> "indies"
            else -> if (item.isPeriodic) "periodic" else "store"
        }

        sendEvent(
            "home_remind",
            target,
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString(),
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Sends a "zero_pass" tap on the home quick menu with root and caller context.
     */
    override fun logBannerSectionTap(logContext: Map<String, String>?) {
        sendEvent(
            "home_quick_menu",
            "zero_pass",
            addition = mapPlus(rootLogContextProvider(), logContext)
        )
    }

    /**
     * Sends a "list" tap on home_recommend_product with only the caller's context.
     */
    override fun logHeaderTap(logContext: Map<String, String>?) {
        sendEvent(
            "home_recommend_product",
            "list",
            addition = logContext
        )
    }

    /**
     * Like logTagInfoWithKeyword, but the menu is whatever the caller passes.
     */
    override fun logTagKeywordTap(logContext: Map<String, String>?, tag: TagInfo, menu: String) {
        sendTagEvent(
            menu,
            "list",
            hashMapOf(
                "activity_type" to tag.activityType,
                "gender" to tag.gender,
                "os" to tag.os,
                "age_range" to tag.ageRange
            ),
            hashMapOf(
                "activity_type" to tag.activityType,
                "os" to tag.os
            ),
            hashMapOf("tag_id" to tag.id.toString()),
            logContext
        )
    }

    /**
     * Tap on a periodic benefit product, always sent with click target "periodic" and the three
     * product id variants.
     */
    override fun logPeriodicBenefitProduct(
        logContext: Map<String, String>?,
        item: PeriodicBenefitRecommendProduct,
        index: Int,
    ) {
        sendEvent(
            "home_periodic_benefit_u2i_recommend",
            "periodic",
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString(),
                "representative_product_id" to item.representativeProductId,
                "periodic_product_id" to item.periodicProductId,
                "store_product_id" to item.storeProductId
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Sends the product under click target "hidden" with only the item's own context; neither root
     * nor caller context is attached.
     */
    override fun logCampaignRecommendProductView(item: CampaignRecommendProduct, index: Int) {
        sendEvent(
            "home_free_book_recommend",
            "hidden",
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString(),
            ),
            item.logContext
        )
    }

    /**
     * Tap on a product under home_recommend_product, with the same fields as
     * logPersonalRecommendProduct but a different menu.
     */
    override fun logPersonalRecommendProductTap(
        logContext: Map<String, String>?,
        item: PersonalRecommendProduct,
        index: Int,
    ) {
        sendEvent(
            "home_recommend_product",
            "product",
            hashMapOf(
                "product_id" to item.id,
                "position" to index.toString(),
                "representative_product_id" to item.representativeProductId,
                "periodic_product_id" to item.periodicProductId,
                "store_product_id" to item.storeProductId
            ),
            mapPlus(mapPlus(rootLogContextProvider(), logContext), item.logContext)
        )
    }

    /**
     * Sends a "list" tap on home_today_ranking with only the caller's context.
     */
    override fun logTitleTap(logContext: Map<String, String>?) {
        sendEvent(
            "home_today_ranking",
            "list",
            addition = logContext
        )
    }

    /**
     * Sends a "list" tap on home_periodic_benefit_u2i_recommend with only the caller's context.
     */
    override fun logSwipe(logContext: Map<String, String>?) {
        sendEvent(
            "home_periodic_benefit_u2i_recommend",
            "list",
            addition = logContext
        )
    }

    /**
     * Holds the helpers that need no instance state. Neither menu lookup can fail: any unmapped
     * type, including null, yields "".
     */
    companion object {
        /**
         * Maps each of the five impact section types to its numbered menu name.
         */
        fun getImpactSectionMenu(type: SectionType?): String {
            return when (type) {
                SectionType.MULTI_COLUMNS_IMPACT_SECTION_1 -> "home_multi_cols_impact_section_1"
                SectionType.MULTI_COLUMNS_IMPACT_SECTION_2 -> "home_multi_cols_impact_section_2"
                SectionType.MULTI_COLUMNS_IMPACT_SECTION_3 -> "home_multi_cols_impact_section_3"
                SectionType.MULTI_COLUMNS_IMPACT_SECTION_4 -> "home_multi_cols_impact_section_4"
                SectionType.MULTI_COLUMNS_IMPACT_SECTION_5 -> "home_multi_cols_impact_section_5"
                else -> ""
            }
        }

        /**
         * Maps each custom-tag section type to its menu name. logGridItemsVisible and
         * logTagProduct rely on it instead of fixed strings.
         */
        fun getCustomTagMenu(type: SectionType?): String {
            return when (type) {
                SectionType.ACTIVITY_TYPE_CUSTOM_TAG -> "home_custom_tag_1"
                SectionType.LINE_ORIGINALS -> "home_custom_tag_2"
                SectionType.NEWLY_TRENDING -> "home_custom_tag_3"
                SectionType.TRIAL_PERIODIC -> "home_custom_tag_4"
                SectionType.CAMPAIGN_ZERO_PASS -> "home_custom_tag_5"
                SectionType.CAMPAIGN_PERIODIC -> "home_custom_tag_6"
                SectionType.CUSTOM_TAG_7 -> "home_custom_tag_7"
                SectionType.CUSTOM_TAG_8 -> "home_custom_tag_8"
                SectionType.CUSTOM_TAG_9 -> "home_custom_tag_9"
                SectionType.BIG_CUSTOM_TAG -> "home_big_custom_tag"
                else -> ""
            }
        }

        /**
         * Sends an impact section tap to both back ends. Being static, it takes the tab as an
         * argument and uses it for both the LineAnalytics "tab" and the Webtoon genderTab. The uri
         * and position go to both back ends, and exceptions are logged and swallowed like in
         * sendEvent.
         */
        @JvmStatic
        fun sendImpactSectionEvent(
            clickTarget: String,
            targetType: HashMap<String, String?>,
            webtoonTargetType: HashMap<String, String?>,
            logContext: Map<String, String>?,
            menu: String,
            tab: String,
            uri: String?,
            position: Int,
        ) {
            try {
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("screen", "home")
                builder.putValue("menu", menu)
                builder.putValue("click_target", clickTarget)
                builder.putValue("tab", tab)
                builder.putAllParams(logContext)
                builder.putValue("uri", uri)
                builder.setTargetType(HashMap<String?, Any?>(targetType))
                builder.setPosition(position)
                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick("home", menu, clickTarget) {
                    genderTab(tab)
                    addMapEntries(logContext)
                    addNameValueEvent(
                        LineAnalyticsUtil.NameValueEventObject().apply {
                            putString("uri", uri)
                            putInt(position, "position")
                        }
                    )
                    addMapEntries(webtoonTargetType)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}

/**
 * Combines two nullable maps through MapExtensions' plus. MapExtensions decides which value wins
 * on a shared key and what a null side yields. Call sites nest it as root, then caller or section,
 * then item.
 */
private fun <K, V> mapPlus(a: Map<K, V>?, b: Map<K, V>?): Map<K, V>? = with(MapExtensions) { a plus b }

/**
 * Drops entries whose value is null and keeps the rest, so {a="1", b=null} becomes {a="1"}. A null
 * map stays null.
 */
private fun Map<String, String?>?.nonNullValues(): Map<String, String>? =
    this?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap()
