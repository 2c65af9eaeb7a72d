package jp.quatenex.linemanga.android.feature_product_detail

import android.content.Context
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import java.util.Date
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.CustomTagComponent
import jp.quatenex.linemanga.android.data.GenkaitoppaBanner
import jp.quatenex.linemanga.android.data.ImageCampaign
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.IntegratedProductDetailEpisodeListFooter
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.SameAuthorOtherProduct
import jp.quatenex.linemanga.android.data.SeriesComponent
import jp.quatenex.linemanga.android.data.api.response.ImageBanner
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookListWrapper
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCouponNotice
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct
import jp.quatenex.linemanga.android.data.product_detail.RepresentativeProduct
import jp.quatenex.linemanga.android.data.product_detail.StoreProduct
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Items of the product detail LazyColumn: representative product header, notices, campaigns,
 * tabs, episode list, footer and the bottom components.
 */
internal fun LazyListScope.productDetailLazyContent(
    noticeText: String?,
    noticeModel: NoticeUiModel?,
    context: Context,
    campaign: IntegratedProductCampaign,
    couponNotice: IntegratedProductCouponNotice,
    tabsStatus: TabsStatus,
    rewardProgressInfo: MangaRewardProgressInfo?,
    genkaitoppaBanner: GenkaitoppaBanner?,
    bookListWrapper: IntegratedBookListWrapper?,
    legacyScope: CoroutineScope,
    episodeListFooter: IntegratedProductDetailEpisodeListFooter?,
    seriesComponent: SeriesComponent?,
    imageBanner: ImageBanner?,
    recommendList: List<*>?,
    customTagComponent: CustomTagComponent?,
    genreRankingList: List<*>?,
    sameAuthorOtherProduct: SameAuthorOtherProduct?,
    historyList: List<*>?,
    representativeProduct: RepresentativeProduct?,
    isCompleted: Boolean,
    periodicProduct: PeriodicProduct?,
    productId: Long,
    ranking: IntegratedProductDetail.Ranking?,
    onChapterClick: (Int) -> Unit,
    onFavoriteToggle: (Long, Boolean) -> Unit,
    onShareClick: () -> Unit,
    onRentalClick: (Long) -> Unit,
    onSubscribeClick: (PeriodicProduct?) -> Unit,
    onDetailClick: () -> Unit,
    isExpanded: MutableState<Boolean>,
    isSynopsisExpanded: MutableState<Boolean>,
    onNoticeClick: () -> Unit,
    onGenkaitoppaBannerClick: (GenkaitoppaBanner) -> Unit,
    onImageCampaignClick: (ImageCampaign) -> Unit,
    onCouponClick: () -> Unit,
    tabTransitionState: MutableTransitionState<Boolean>,
    animateOnFirstDisplay: MutableState<Boolean>,
    onProgressBannerClick: (MangaRewardProgressInfo) -> Unit,
    contentPadding: Dp,
    onTabClick: (Int) -> Unit,
    isPeriodicListEnabled: Boolean,
    onPeriodicEpisodeItemClick: (Book) -> Unit,
    onEpisodeItemClick: (Book) -> Unit,
    onReadClick: (Book) -> Unit,
    onPurchaseClick: (Book) -> Unit,
    onFreeCampaignReadClick: (Book) -> Unit,
    onFreeCampaignPurchaseClick: (Book) -> Unit,
    onThickSampleViewingClick: (Book) -> Unit,
    onSampleViewingClick: (Book) -> Unit,
    onLoadProducts: () -> Unit,
    loadingProducts: MutableState<Boolean>,
    promotionCampaignInfo: PromotionCampaignInfo?,
    onPostClick: () -> Unit,
    onGoToPackageClick: (String) -> Unit,
    onCreateWithdrawalClick: (String) -> Unit,
    storeProduct: StoreProduct?,
    onSeriesProductClick: (Product) -> Unit,
    onBottomComponentLogListener: (BottomComponentType) -> Unit,
    onEpisodeReadListener: (Book, Int, Boolean) -> Unit,
    seriesSelectedIndex: MutableIntState,
    onBannerClick: (ImageBanner) -> Unit,
    onBannerImpression: (ImageBanner, Int) -> Unit,
    bannerSelectedIndex: MutableIntState,
    onRecommendClick: (Product) -> Unit,
    recommendSelectedIndex: MutableIntState,
    onCustomTagClick: (CustomTagComponent.Tag) -> Unit,
    customTagSelectedIndex: MutableIntState,
    genreRankingSelectedIndex: MutableIntState,
    authorListSelectedIndex: MutableIntState,
    historySelectedIndex: MutableIntState,
) {
    // (a) Representative product info (genre / author / synopsis / buttons)
    item {
        RepresentativeProductHeader(
            representativeProduct = representativeProduct,
            isCompleted = isCompleted,
            periodicProduct = periodicProduct,
            productId = productId,
            ranking = ranking,
            onChapterClick = onChapterClick,
            onFavoriteToggle = onFavoriteToggle,
            onShareClick = onShareClick,
            onRentalClick = onRentalClick,
            onSubscribeClick = onSubscribeClick,
            onDetailClick = onDetailClick,
            isExpanded = isExpanded,
            isSynopsisExpanded = isSynopsisExpanded,
        )
    }

    // (b1) Notice banner. Without a given notice text, a limitation notice is built for
    //   periodic products whose zero-pass or distribution period ends within 3 days.
    val hasNoticeText = !noticeText.isNullOrEmpty()
    // A non-empty noticeText is always shown as given; the derived limitation text is only a
    // fallback when it is null or empty.
    val displayNoticeText: String? = if (!hasNoticeText) {
        run {
            // The zero-pass notice wins over the distribution notice: return@run leaves with the
            // first message, and only if it does not apply is the distribution end time checked.
            // Both branches yield "" rather than null when nothing applies; the check below treats
            // "" and null alike.
            if (noticeModel != null && noticeModel.isPeriodic && noticeModel.hasZeroPass()) {
                // 259_200_000 ms = 3 × 24 × 60 × 60 × 1000, so any end date earlier than three
                // days from now, including one already past, triggers the notice.
                val limitDate = Date(System.currentTimeMillis() + 259_200_000L)
                val endDate = noticeModel.zeroPassEndDate
                if (endDate != null && endDate.before(limitDate)) {
                    return@run context.getString(
                        R.string.zero_pass_periodic_detail_limitation,
                        DateFormatUtils.formatYMDShort(context, endDate),
                    )
                }
            }
            if (noticeModel != null && noticeModel.isPeriodic) {
                val endTime = noticeModel.distributionEndTime
                // A zero or negative start or end time skips the notice, even when the other one
                // is set.
                if (endTime > 0L && noticeModel.distributionStartTime > 0L) {
                    val limitDate = Date(System.currentTimeMillis() + 259_200_000L)
                    // distributionEndTime is in seconds while Date takes milliseconds, so it is
                    // scaled by 1000; for example, 1_000 s becomes 1_000_000 ms.
                    if (Date(endTime * 1000L).before(limitDate)) {
                        context.getString(
                            R.string.distribute_duration_limitation,
                            DateFormatUtils.formatYMDShort(context, Date(endTime * 1000L)),
                        )
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            } else {
                ""
            }
        }
    } else {
        noticeText
    }
    // hasNoticeText still goes to the banner, so the banner can tell a given text from a derived
    // limitation text.
    if (!displayNoticeText.isNullOrEmpty()) {
        // && binds tighter than ||, so this is (two tabs, no image, periodic or store text
        // campaign, no coupon) OR (single tab with reward info). For example, two tabs with a
        // coupon gives false, and one tab with reward info gives true whatever the campaigns are.
        val isNotABook = campaign.imageCampaign == null &&
            campaign.periodicTextCampaign == null &&
            campaign.storeTextCampaign == null &&
            !couponNotice.hasCoupon &&
            tabsStatus.hasTwoTabs ||
            !tabsStatus.hasTwoTabs && rewardProgressInfo != null
        item {
            NoticeBanner(
                text = displayNoticeText,
                isNotABook = isNotABook,
                hasNoticeText = hasNoticeText,
                onClick = onNoticeClick,
            )
        }
    }

    // (b1b) Genkaitoppa banner, placed between notice banner and image campaign.
    genkaitoppaBanner?.let { banner ->
        item {
            GenkaitoppaBannerItem(
                banner = banner,
                onClick = onGenkaitoppaBannerClick,
                tabsStatus = tabsStatus,
                imageCampaign = campaign,
                couponNotice = couponNotice,
            )
        }
    }

    // (b2) Image campaign banner
    campaign.imageCampaign?.let { imageCampaign ->
        item {
            ImageCampaignItem(
                imageCampaign = imageCampaign,
                onClicked = onImageCampaignClick,
                campaign = campaign,
            )
        }
    }

    // (b3) Periodic text campaign post (no action)
    campaign.periodicTextCampaign?.let { tc ->
        item { TextCampaignItem(campaignText = tc.text, packageId = tc.packageId) }
    }

    // (b4) Store text campaign post + optional purchase-plate button
    campaign.storeTextCampaign?.let { tc ->
        item {
            StoreTextCampaignItem(
                iapProductId = campaign.storeTextCampaign?.iapProductId,
                priceText = campaign.priceText,
                canTextCampaignMovePlate = campaign.canTextCampaignMovePlate(),
                campaignText = tc.text,
                packageId = tc.packageId,
            )
        }
    }

    // (b5) Coupon view
    if (couponNotice.hasCoupon) {
        item {
            CouponItem(
                iapProductId = campaign.iapProductId,
                couponNotice = couponNotice,
                onClicked = onCouponClick,
            )
        }
    }

    // (b5b) Periodic reward progress banner – single-tab periodic (before tabs wrap)
    rewardProgressInfo?.let { info ->
        if (!tabsStatus.hasTwoTabs) {
            // Single-tab placement of the reward banner. The two-tab placement further down
            // requires hasTwoTabs, so the banner appears at most once.
            item {
                RewardProgressBannerItem(
                    info = info,
                    transitionState = tabTransitionState,
                    animateOnFirstDisplay = animateOnFirstDisplay,
                    onClick = onProgressBannerClick,
                )
            }
        }
    }

    // (b6) No-tab divider (before list)
    if (!tabsStatus.hasTwoTabs &&
        (campaign.hasCampaign || couponNotice.hasCoupon || rewardProgressInfo != null)
    ) {
        // Only in single-tab layout with a campaign, coupon or reward above the list. Notice text
        // and the Genkaitoppa banner alone do not add it.
        item { NoTabDividerItem() }
    }

    // (b7) List top padding (before tabs): when no tabs and no content above list
    if (!tabsStatus.hasTwoTabs &&
        displayNoticeText.isNullOrEmpty() &&
        !campaign.hasCampaign &&
        !couponNotice.hasCoupon &&
        rewardProgressInfo == null &&
        genkaitoppaBanner == null
    ) {
        // A Spacer has no size of its own, so the top padding alone gives it a height of
        // contentPadding. This takes the place of the divider when nothing sits above the list.
        item { Spacer(modifier = Modifier.padding(top = contentPadding)) }
    }

    // (b8) Tabs divider
    if (tabsStatus.hasTwoTabs &&
        (!displayNoticeText.isNullOrEmpty() ||
            campaign.hasCampaign ||
            couponNotice.hasCoupon ||
            rewardProgressInfo != null)
    ) {
        // The two-tab divider ignores the Genkaitoppa banner, unlike the top-padding check above,
        // which treats that banner as content.
        item { TabsDividerItem() }
    }

    // (b9) Tabs item (only when hasTwoTabs)
    if (tabsStatus.hasTwoTabs) {
        item {
            Tabs(
                tabsStatus = tabsStatus,
                contentPadding = contentPadding,
                onTabClick = onTabClick,
            )
        }
    }

    // (b10) Periodic reward progress banner (when two tabs and reward info exists)
    if (tabsStatus.hasTwoTabs && tabsStatus.isPeriodicTabSelected && rewardProgressInfo != null) {
        // In two-tab layout the reward banner sits below the tabs and shows only while the
        // periodic tab is selected. rewardProgressInfo is non-null here by the condition.
        item {
            RewardProgressBannerItem(
                info = rewardProgressInfo,
                transitionState = tabTransitionState,
                animateOnFirstDisplay = animateOnFirstDisplay,
                onClick = onProgressBannerClick,
            )
        }
    }

    // (c) Episode list
    bookListWrapper?.let { wrapper ->
        if (wrapper.integratedBookList.productInfo.isPeriodic) {
            val integratedBookList = wrapper.integratedBookList
            // isTablet is read once here, not in every row.
            val isTablet = context.isTablet()
            val bookList = integratedBookList.bookList
            // No item keys are given, so rows are matched by position when the list changes.
            itemsIndexed(bookList) { index, book ->
                ProductDetailEpisodePeriodicItem(
                    index = index,
                    book = book,
                    list = bookList,
                    isEnableReadButton = isPeriodicListEnabled,
                    integratedBookList = integratedBookList,
                    isTablet = isTablet,
                    contentPadding = contentPadding,
                    onClick = onPeriodicEpisodeItemClick,
                )
            }
        } else {
            val isTablet = context.isTablet()
            val bookList = wrapper.integratedBookList.bookList
            itemsIndexed(bookList) { index, book ->
                ProductDetailEpisodeStoreItem(
                    index = index,
                    book = book,
                    list = bookList,
                    contentPadding = contentPadding,
                    integratedBookListWrapper = wrapper,
                    isTablet = isTablet,
                    onClick = onEpisodeItemClick,
                    onReadClick = onReadClick,
                    onPurchaseClick = onPurchaseClick,
                    onFreeCampaignReadClick = onFreeCampaignReadClick,
                    onFreeCampaignPurchaseClick = onFreeCampaignPurchaseClick,
                    onThickSampleViewingClick = onThickSampleViewingClick,
                    onSampleViewingClick = onSampleViewingClick,
                )
            }
        }
    }

    // This runs every time this list content is built. onLoadProducts is called only if
    // loadingProducts is still true when the coroutine runs, not when it is launched.
    legacyScope.launch {
        if (loadingProducts.value) {
            onLoadProducts()
        }
    }

    // (d) Episode list footer
    episodeListFooter?.let { footer ->
        item {
            AddValueFooter(
                contentPadding = contentPadding,
                footer = footer,
                promotionCampaignInfo = promotionCampaignInfo,
                onPostClick = onPostClick,
                onGoToPackageClick = onGoToPackageClick,
                onCreateWithdrawalClick = onCreateWithdrawalClick,
            )
        }
    }

    // (e) Series component
    seriesComponent?.let { component ->
        item(key = BottomComponentType.SERIES) {
            // The bottom components are keyed by BottomComponentType, so their item state follows
            // the type when components above appear or disappear. Each constant is used once,
            // since keys must be unique within the list. selectedIndex reads intValue inside the
            // item, so a change recomposes only that item.
            SeriesComponentItem(
                storeProduct = storeProduct,
                seriesComponent = component,
                onClickListener = onSeriesProductClick,
                tabsStatus = tabsStatus,
                contentPadding = contentPadding,
                onBottomComponentLogListener = onBottomComponentLogListener,
                onEpisodeReadListener = onEpisodeReadListener,
                selectedIndex = seriesSelectedIndex.intValue,
            )
        }
    }

    // (f) Image banner
    imageBanner?.let { banner ->
        if (banner.imageUrl.isNotEmpty()) {
            // A banner with an empty imageUrl adds no item, so it never takes a slot or a key.
            item(key = BottomComponentType.BANNER) {
                BannerItem(
                    context = context,
                    contentPadding = contentPadding,
                    onTop = onBannerClick,
                    imageBanner = banner,
                    bannerImpressionListener = onBannerImpression,
                    selectedIndex = bannerSelectedIndex.intValue,
                )
            }
        }
    }

    // (g) Recommend component
    recommendList?.let { list ->
        item(key = BottomComponentType.RECOMMEND) {
            RecommendItem(
                contentPadding = contentPadding,
                recommendList = list,
                onBottomComponentLogListener = onBottomComponentLogListener,
                tabsStatus = tabsStatus,
                onEpisodeReadListener = onEpisodeReadListener,
                onClickListener = onRecommendClick,
                selectedIndex = recommendSelectedIndex.intValue,
            )
        }
    }

    // (h) Custom tag component
    customTagComponent?.let { component ->
        val tag = component.tag
        // Without a tag the component is still shown, with id 0 and a blank title.
        val customTagId = tag?.id ?: 0
        val title = tag?.name ?: ""
        item(key = BottomComponentType.CUSTOM_TAG) {
            CustomTagItem(
                contentPadding = contentPadding,
                title = title,
                component = component,
                clickListener = onCustomTagClick,
                customTagId = customTagId,
                tabsStatus = tabsStatus,
                onBottomComponentLogListener = onBottomComponentLogListener,
                onEpisodeReadListener = onEpisodeReadListener,
                selectedIndex = customTagSelectedIndex.intValue,
            )
        }
    }

    // (i) Genre ranking
    genreRankingList?.let { list ->
        item(key = BottomComponentType.GENRE_RANKING) {
            GenreRankingItem(
                contentPadding = contentPadding,
                genreRankingList = list,
                onBottomComponentLogListener = onBottomComponentLogListener,
                tabsStatus = tabsStatus,
                onEpisodeReadListener = onEpisodeReadListener,
                selectedIndex = genreRankingSelectedIndex.intValue,
            )
        }
    }

    // (j) Author list component
    sameAuthorOtherProduct?.let { sa ->
        if (sa.products?.isNotEmpty() == true) {
            // A null product list is treated like an empty one, and then no author item is added.
            item(key = BottomComponentType.AUTHOR_LIST) {
                AuthorListItem(
                    contentPadding = contentPadding,
                    sameAuthorOtherProduct = sa,
                    representativeProduct = representativeProduct,
                    onFavoriteToggle = onFavoriteToggle,
                    tabsStatus = tabsStatus,
                    onBottomComponentLogListener = onBottomComponentLogListener,
                    onEpisodeReadListener = onEpisodeReadListener,
                    selectedIndex = authorListSelectedIndex.intValue,
                )
            }
        }
    }

    // (k) History component
    historyList?.let { list ->
        item(key = BottomComponentType.HISTORY) {
            HistoryItem(
                contentPadding = contentPadding,
                historyList = list,
                onBottomComponentLogListener = onBottomComponentLogListener,
                tabsStatus = tabsStatus,
                onEpisodeReadListener = onEpisodeReadListener,
                selectedIndex = historySelectedIndex.intValue,
            )
        }
    }

    // (l) trailing space
    item { ProductDetailBottomSpacer() }
}
