/*
 * Turns taps, scrolls and other events on the home recommendation screen into navigation, dialogs,
 * log events and state changes. Most handlers pass the host activity to appProviderToRecommend or
 * screenRouter. Product taps go through openHomeRecommendItem, which picks a detail screen from
 * the item type and periodic flag, or through openLandingItem, which uses a landing product id
 * first when one is set. A few handlers write state that HomeRecommendViewModel2 owns, through its
 * prefUtils and mutableUiState, so the screen can show the change. The notification handlers also
 * clear the unread notification in UnreadNewestViewModel and add the notification to an ignore
 * list.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.listener

import app.actions.CancelClickListener
import app.analytics.PurchaseDialogActionHandler
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.dispatch2.TrackingLambda
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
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
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recommend.LandingTargetAwareItem
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.di.AppProviderToRecommend
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import jp.quatenex.linemanga.android.ui_core.log.DailyBonusGachaLogSender
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil
import kotlin.math.max
import kotlinx.coroutines.flow.update

/**
 * Keeps only the references passed to the constructor and no state of its own. activity is the
 * context for every navigation call, while fragmentManager goes only to showPurchaseDialog and
 * showHiddenItemDialog.
 */
class HomeRecommendListenerImp(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    val viewModel: HomeRecommendViewModel2,
    private val unreadNewestViewModel: UnreadNewestViewModel,
    private val screenRouter: DefaultScreenRouter,
    private val appProviderToRecommend: AppProviderToRecommend,
) : HomeRecommendListener {
    /**
     * Goes through openHomeRecommendItem, so a ticket product with a null id does nothing.
     */
    override fun onGiftTicketProductClick(item: GiftTicketProduct) {
        openHomeRecommendItem(item)
    }

    /**
     * The Long id is passed as its decimal string, for example 1234 becomes "1234", and menu is
     * passed on unchanged.
     */
    override fun onWorkClick(seriesId: Long, menu: String) {
        appProviderToRecommend.openSeriesList(activity, seriesId.toString(), menu)
    }

    /**
     * Same call as onWorkClick, so a tap on "more" and a tap on the work reach the same list.
     */
    override fun onWorkMoreClick(seriesId: Long, menu: String) {
        appProviderToRecommend.openSeriesList(activity, seriesId.toString(), menu)
    }

    /**
     * Does nothing unless offerWallAnimationFlag is true. When the gacha data is null, the URL
     * becomes empty and the screen type becomes UNAVAILABLE.
     */
    override fun onScrollEnd() {
        if (!viewModel.offerWallAnimationFlag.value) return
        val dailyBonusGachaRecommend = viewModel.uiState.value.dailyBonusGachaData
        // The floating button log is sent before the click is handled, so it is sent even when the
        // fallback UNAVAILABLE type then does nothing.
        DailyBonusGachaLogSender.sendFloatingButtonClick(dailyBonusGachaRecommend?.url.orEmpty())
        onDailyBonusGachaClick(
            dailyBonusGachaRecommend?.url.orEmpty(),
            dailyBonusGachaRecommend?.screenType ?: DailyBonusGachaStatusScreenType.UNAVAILABLE
        )
    }

    override fun onDailyBonusGachaClick(url: String, screenType: DailyBonusGachaStatusScreenType) {
        // This when covers every DailyBonusGachaStatusScreenType value that appears here, and
        // UNAVAILABLE is ignored on purpose.
        when (screenType) {
            DailyBonusGachaStatusScreenType.POPUP -> viewModel.handlingDailyBonusGachaPopup(url)
            DailyBonusGachaStatusScreenType.MAIN -> appProviderToRecommend.openTagList(activity, url)
            DailyBonusGachaStatusScreenType.UNAVAILABLE -> Unit
        }
    }

    /**
     * Opens the event detail first, then closes the gacha, passing autoClose and isGachaComplete
     * as true along with both URLs.
     */
    override fun onItemDetailClick(url: String?, dailyBonusGachaUrl: String?) {
        appProviderToRecommend.openDailyBonusGachaEventDetail(url, dailyBonusGachaUrl)
        viewModel.closeDailyBonusGacha(
            url,
            dailyBonusGachaUrl,
            autoClose = true,
            isGachaComplete = true
        )
    }

    override fun onRetryClick() {
        appProviderToRecommend.openBookshelf(activity)
    }

    override fun onLoginClick() {
        appProviderToRecommend.openTabPage(activity, viewModel.getGender().param)
    }

    override fun onMenuClick() {
        appProviderToRecommend.openSettings(activity)
    }

    override fun onCloseClick() {
        appProviderToRecommend.openHome(activity)
    }

    /**
     * The cast assumes the host is a LineMangaMainActivity. The `?.` only exists because the cast
     * is to a nullable type, and a host of another non-null type would make the cast throw.
     */
    override fun onResume() {
        (activity as LineMangaMainActivity?)?.openBookshelfTab(
            BookshelfTab.READ_HISTORY
        )
    }

    /**
     * Settings open before the null check, so a ticket with no lastCreatedTime still navigates but
     * changes no state.
     */
    override fun onGiftTicketMenuClick(giftTicket: QuickMenuItem.GiftTicket) {
        appProviderToRecommend.openSettings(activity)
        val lastCreatedTime = giftTicket.lastCreatedTime ?: return
        val lastCreatedTime2 = lastCreatedTime.toEpochMilli()

        // The stored time only ever moves forward. For example, a stored 5000 and an incoming 4000
        // keep 5000, while an incoming 6000 replaces it.
        val maxTime = max(
            viewModel.prefUtils.quickMenuGiftTicketLastCreatedTime,
            lastCreatedTime2
        )
        // The same maximum goes to preferences and to the UI state, so the two stay in step after
        // the tap.
        viewModel.prefUtils.quickMenuGiftTicketLastCreatedTime = maxTime
        viewModel.mutableUiState.update {
            it.copy(quickMenuGiftTicketLastCreatedTime = maxTime)
        }
    }

    override fun onGenreMoreClick(position: Int, title: String, recommendId: String?) {
        showHiddenItemDialog(position, title, recommendId)
    }

    /**
     * Sends the "shown" log, then runs the full dismissal path (a "closed" log, clearing the
     * unread notification, the ignore list) before it opens the notification list.
     */
    override fun onNotificationClick(notification: NotificationListResponse.Notification) {
        InAppNotificationLogSender.sendNoticeShown(
            "home",
            notification
        )
        onNotificationDismissed(notification)
        screenRouter.showFragment(activity, NotificationListFragment())
    }

    override fun onBookshelfItemClick(item: BookshelfItem) {
        openHomeRecommendItem(item)
    }

    override fun onRemoveItemClick(url: String) {
        appProviderToRecommend.openGenreList(activity, url)
    }

    override fun onFavoriteChanged(owText: String, isLiked: Boolean) {
        appProviderToRecommend.openRecommendList(activity, owText, isLiked)
    }

    override fun onNewsMoreClick(position: Int, title: String, recommendId: String?) {
        showHiddenItemDialog(position, title, recommendId)
    }

    /**
     * Opens a ranking list that the U2I_PERIODIC_BENEFIT id selects, with its own logging name.
     * onListEnd, onSearchClick, onShowAllClick and onHeaderClick follow the same pattern, each
     * with a different id and name.
     */
    override fun onMoreClick() {
        appProviderToRecommend.openRankingList(
            activity,
            U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_PERIODIC_BENEFIT.id,
            "home_periodic_benefit_u2i_recommend"
        )
    }

    override fun onSubscribeClick(url: String?, webViewTitle: String?) {
        appProviderToRecommend.openBrowserLink(url, webViewTitle)
    }

    override fun onListEnd() {
        appProviderToRecommend.openRankingList(
            activity,
            U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_PERIODIC.id,
            "home_periodic_u2i_recommend",
        )
    }

    override fun onCampaignMoreClick(item: CampaignRecommendProduct) {
        openHomeRecommendItem(item)
    }

    override fun onCampaignClick(item: CampaignRecommendProduct) {
        openHomeRecommendItem(item)
    }

    override fun onPeriodicBenefitClick(item: PeriodicBenefitRecommendProduct) {
        openHomeRecommendItem(item)
    }

    override fun onTagProductClick(item: TagProduct) {
        openHomeRecommendItem(item)
    }

    override fun onTagProductLongClick(item: TagProduct) {
        openHomeRecommendItem(item)
    }

    override fun onTagMoreClick(item: TagProduct) {
        openHomeRecommendItem(item)
    }

    /**
     * Toggles the subscription based on the item's current isSubscribed value, so two quick taps
     * send subscribe and then unsubscribe.
     */
    override fun onRemindProductClick(item: RemindProduct) {
        if (item.isSubscribed) {
            viewModel.unsubscribe(item)
        } else {
            viewModel.subscribe(item)
        }
    }

    override fun onRemindProductMoreClick(item: RemindProduct) {
        openHomeRecommendItem(item)
    }

    /**
     * Uses the landing product when the item has one, and otherwise falls back to the item's own
     * detail screen.
     */
    override fun onTrendingNowProductClick(item: TrendingNowProduct) {
        openLandingItem(item)
    }

    override fun onRankingProductClick(item: RankingProduct) {
        openLandingItem(item)
    }

    override fun onLineOriginalProductClick(item: LineOriginalProduct) {
        openHomeRecommendItem(item)
    }

    /**
     * A null author id or name is passed as an empty string, not skipped.
     */
    override fun onSubscribedAuthorProductClick(author: SubscribedAuthorProduct) {
        appProviderToRecommend.openProductList(
            activity,
            author.id.orEmpty(),
            author.name.orEmpty(),
        )
    }

    override fun onDailyBonusClick() {
        // The handler receives this listener, so the gift ticket dialog can call back into it.
        val actionHandler = PurchaseDialogActionHandler(this, 2)
        appProviderToRecommend.openGiftTicketDialog(activity, actionHandler)
    }

    override fun onSearchClick() {
        appProviderToRecommend.openRankingList(
            activity,
            U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_INTEGRATED_CAMPAIGN.id,
            "home_cp_personal_recommend",
        )
    }

    override fun onPersonalRecommendClick(item: PersonalRecommendProduct) {
        openHomeRecommendItem(item)
    }

    override fun onPersonalRecommendMoreClick(item: PersonalRecommendProduct) {
        openHomeRecommendItem(item)
    }

    override fun onPersonalPeriodicProductClick(item: PersonalPeriodicRecommendProduct) {
        openHomeRecommendItem(item)
    }

    /**
     * Opens search, then records the zero pass product hash so the quick menu can compare it
     * later.
     */
    override fun onZeroPassClick(zeroPass: QuickMenuItem.ZeroPass) {
        appProviderToRecommend.openSearch(activity)
        val productIdsHash = zeroPass.productIdsHash
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The UI state update after it does not wait for the write.
        viewModel.prefUtils.sharedPreferences.edit()
            .putString("PREF_KEY_QUICK_MENU_ZERO_PASS_PRODUCTS_HASH", productIdsHash)
            .apply()
        viewModel.mutableUiState.update {
            it.copy(
                quickMenuZeroPassProductsHash = productIdsHash
            )
        }
    }

    /**
     * A null keyword is ignored and no dialog opens.
     */
    override fun onSearchSubmit(keyword: String?) {
        keyword ?: return
        appProviderToRecommend.showPurchaseDialog(activity, fragmentManager, keyword)
    }

    override fun onComponentMoreClick(position: Int, title: String, recommendId: String?) {
        showHiddenItemDialog(position, title, recommendId)
    }

    /**
     * The genre id comes from the current gender, while the tab and the grid genre type are fixed
     * to STORE and FreeBookNew.
     */
    override fun onSectionMoreClick(title: String) {
        appProviderToRecommend.openStoreRanking(
            activity,
            TabType.STORE,
            title,
            viewModel.getGender().targetGenreId,
            StoreRankingGridGenreType.FreeBookNew,
        )
    }

    /**
     * Nothing happens when the component's item or its id is null. An isPeriodic of null counts as
     * not periodic.
     */
    override fun onItemRecommendListClick(componentItem: HomeRecommendComponentItem.ItemRecommendList) {
        componentItem.item?.id?.let { id ->
            val screenMenuLoggingName = if (componentItem.item?.isPeriodic == true) {
                "home_periodic_item_recommend"
            } else {
                "home_book_item_recommend"
            }
            // For example, id 42 on a periodic item opens "i2i_product/42" with the
            // "home_periodic_item_recommend" logging name.
            appProviderToRecommend.openCampaignList(
                activity,
                "i2i_product/$id",
                screenMenuLoggingName,
            )
        }
    }

    /**
     * An isPeriodic of null is passed as false because of the == true comparison.
     */
    override fun onPickUpCatchCopyClick(componentItem: HomeRecommendComponentItem.PickUpCatchCopy) {
        appProviderToRecommend.openPickUpProduct(
            activity,
            componentItem.item.id,
            componentItem.item.isPeriodic == true,
        )
    }

    /**
     * The gender enum name is lowercased into the path, so a name ABC gives "trending_now/abc".
     */
    override fun onFooterClick() {
        appProviderToRecommend.openCampaignList(
            activity,
            "trending_now/${viewModel.getGender().name.lowercase()}",
            "home_popular_product",
        )
    }

    /**
     * Cancels any pending gacha retry before it opens the external link and the purchase dialog
     * for url.
     */
    override fun onImpression(url: String, screenMenuLoggingName: String?, webViewTitle: String?) {
        viewModel.cancelDailyBonusGachaRetry()
        appProviderToRecommend.openExternalLink(screenMenuLoggingName, webViewTitle)
        appProviderToRecommend.showPurchaseDialog(activity, fragmentManager, url)
    }

    /**
     * The link only opens from the onAgree callback, so nothing opens or gets logged if the user
     * cancels.
     */
    override fun onLinkClick(url: String?, trackResponse: String?) {
        appProviderToRecommend.showTicketDetail(
            activity,
            onAgree = { openUrlAndSendLog(url, trackResponse) },
            onCancel = CancelClickListener(1)
        )
    }

    /**
     * Null entries are dropped and a null list stays null. For example, [1, null, 3] becomes [1,
     * 3].
     */
    override fun onGenreIdsSelected(genreIds: MutableList<Int?>?) {
        viewModel.completeQuickMenuAnimation(genreIds?.filterNotNull())
    }

    override fun onShowAllClick() {
        appProviderToRecommend.openRankingList(
            activity,
            U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_INTEGRATED_PRODUCT.id,
            "home_recommend_product"
        )
    }

    /**
     * A null series id is ignored, and otherwise it opens the series list under the fixed
     * "home_custom_tag_2" name.
     */
    override fun onFavoriteToggled(seriesId: Long?) {
        seriesId?.let {
            appProviderToRecommend.openSeriesList(
                activity,
                it.toString(),
                "home_custom_tag_2"
            )
        }
    }

    override fun onRecommendMoreClick(position: Int, title: String, recommendId: String?) {
        showHiddenItemDialog(position, title, recommendId)
    }

    override fun onLogClick(url: String) {
        appProviderToRecommend.openTitleList(activity, url)
    }

    override fun onKeywordClick(url: String?) {
        // A null url adds no event.
        url ?: return
        // update retries the copy if the state changes at the same time, so the new
        // HomeQuestDialog event is added to the latest events and none are lost.
        viewModel.mutableUiState.update {
            it.copy(
                events = it.events.addEvent(
                    HomeRecommendViewModel2.HomeRecommendListEvent.HomeQuestDialog(url)
                )
            )
        }
    }

    override fun onHeaderClick() {
        appProviderToRecommend.openRankingList(
            activity,
            U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_STORE_BENEFIT.id,
            "home_free_book_recommend",
        )
    }

    /**
     * Unlike onBannerClick, this also saves the clicked banner and reorders the banners after
     * opening the link.
     */
    override fun onBannerMoreClick(banner: BannerData) {
        appProviderToRecommend.openBookDetail(activity, banner.link)
        viewModel.saveClickedBigBannerAndUpdateBannerOrder(banner)
    }

    override fun onBannerClick(banner: BannerData) {
        appProviderToRecommend.openBookDetail(activity, banner.link)
    }

    override fun onUrlClick(firstEpisodeUri: String) {
        appProviderToRecommend.openBookDetail(activity, firstEpisodeUri)
    }

    override fun onDeepLinkClick(firstEpisodeUri: String) {
        appProviderToRecommend.openBookDetail(activity, firstEpisodeUri)
    }

    override fun onLineupMoreClick(position: Int, title: String, recommendId: String?) {
        showHiddenItemDialog(position, title, recommendId)
    }

    /**
     * Opens the my-menu screen with needShowGachaEventDialogOnce set to false.
     */
    override fun onRefreshRequested() {
        screenRouter.showFragment(
            activity,
            MyMenuFragment.create(needShowGachaEventDialogOnce = false)
        )
    }

    override fun onBottomReached() {
        appProviderToRecommend.openTabPage(activity, viewModel.getGender().param)
    }

    /**
     * Passes both arguments straight to openExternalLink and is only reached from the onAgree
     * callback in onLinkClick.
     */
    private fun openUrlAndSendLog(url: String?, trackResponse: String?) {
        appProviderToRecommend.openExternalLink(url, trackResponse)
    }

    /**
     * Shared by every "more" handler that takes a position, title and recommendId. region is the
     * section title that appears in the button label.
     */
    private fun showHiddenItemDialog(
        position: Int,
        region: String,
        recommendId: String?
    ) {
        // Without a recommendId there is nothing to hide, so no dialog appears.
        recommendId ?: return
        // The section title fills the format argument of the label resource.
        val okButtonLabel =
            activity.getString(R.string.hide_this_description_with_title, region)

        // The callback wraps a TrackingLambda built from this listener, the position and the
        // recommendId, and invokes it with the dialog's result.
        appProviderToRecommend.showHiddenItemDialog(
            activity,
            fragmentManager,
            recommendId,
            "home",
            okButtonLabel,
            { TrackingLambda(this, position, recommendId, 9).invoke(it) }
        )
    }

    /**
     * Main routing for product taps. An item with a null id is ignored without any feedback.
     */
    private fun openHomeRecommendItem(item: HomeRecommendItem) {
        val id = item.id ?: return
        // WEBTOONS items open a ProductDetailFragment in place, both indies types go to the indies
        // detail screen, and every other type is split by isPeriodic.
        when (item.feature.itemType) {
            ItemType.WEBTOONS -> {
                screenRouter.showFragment(
                    activity, ProductDetailFragment.newInstanceForProductId(id)
                )
            }

            ItemType.INDIES_BOOK,
            ItemType.INDIES_PRODUCT,
            -> screenRouter.openIndiesProductDetail(activity, id)

            else -> if (item.isPeriodic) {
                // Periodic items open through openProductDetail.
                screenRouter.openProductDetail(activity, id)
            } else {
                // Non-periodic items open through openProductDetailFromId.
                screenRouter.openProductDetailFromId(activity, id)
            }
        }
    }

    /**
     * Because the fallback passes item to openHomeRecommendItem, every LandingTargetAwareItem is
     * also a HomeRecommendItem.
     */
    private fun openLandingItem(item: LandingTargetAwareItem) {
        // The let block returns Unit, which is not null, so the elvis fallback runs only when
        // landingProductId is null. An isPeriodicLandingProduct of null counts as not periodic.
        item.landingProductId?.let { landingProductId ->
            if (item.isPeriodicLandingProduct == true) {
                screenRouter.openProductDetail(activity, landingProductId)
            } else {
                screenRouter.openProductDetailFromId(activity, landingProductId)
            }
        } ?: openHomeRecommendItem(item)
    }

    /**
     * Also called from onNotificationClick, so opening a notification dismisses it too.
     */
    override fun onNotificationDismissed(notification: NotificationListResponse.Notification) {
        InAppNotificationLogSender.sendNoticeClosed(
            "home",
            notification
        )
        // Clears the unread notification shared through UnreadNewestViewModel, not only the home
        // screen's own copy.
        unreadNewestViewModel.setUnreadNotification(null)
        // The notification's key and timestamp go to the ignore list.
        NotificationListUtil.addNotificationToIgnoreList(
            activity,
            notification.key,
            notification.timestamp
        )
        // Also clears the view model's own unread notification, so the shared state and the home
        // state both become null.
        viewModel.setUnreadNotification(null)
    }
}
