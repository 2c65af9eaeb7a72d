package jp.quatenex.linemanga.android.feature_product_detail

import android.content.Context
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import java.util.Date
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.CustomTagComponent
import jp.quatenex.linemanga.android.data.GenkaitoppaBanner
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
    noticeListUiModel: NoticeUiModel?,
    context: Context,
    productCampaign: IntegratedProductCampaign,
    couponNotice: IntegratedProductCouponNotice,
    tabsStatus: TabsStatus,
    mangaRewardProgressInfo: MangaRewardProgressInfo?,
    genkaitoppaBanner: GenkaitoppaBanner?,
    bookListWrapper: IntegratedBookListWrapper?,
    coroutineScope: CoroutineScope,
    episodeListFooter: IntegratedProductDetailEpisodeListFooter?,
    integratedSeries: SeriesComponent?,
    bannerInfo: ImageBanner?,
    customTagList: List<Product>?,
    customTagComponent: CustomTagComponent?,
    marketingFreepart: List<Product>?,
    sameTitleOtherProduct: SameAuthorOtherProduct?,
    ticketRecommendList: List<Product>?,
    product: RepresentativeProduct?,
    isOriginal: Boolean,
    periodicPurchase: PeriodicProduct?,
    readCount: Long,
    ranking: IntegratedProductDetail.Ranking?,
    onThumbnailClick: (url: String?) -> Unit,
    onAuthorClick: (name: String?, url: String?) -> Unit,
    onDetailInfoClick: () -> Unit,
    onRankingClick: (item: IntegratedProductDetail.Ranking) -> Unit,
    onVisibilityChange: (visible: Boolean) -> Unit,
    onHeaderImpEvent: () -> Unit,
    isDialogOpen: MutableState<Boolean>,
    tabRowPositionY: MutableState<Boolean>,
    onNoticeClick: () -> Unit,
    onGenkaitoppaBannerClick: (genkaitoppaUrl: String?) -> Unit,
    onImageCampaignClick: (item: IntegratedProductCampaign) -> Unit,
    onCouponNoticeImpEvent: () -> Unit,
    purchaseState: MutableTransitionState<Boolean>,
    isShowGarriFen: MutableState<Boolean>,
    onMangaRewardProgressImpEvent: (couponData: Map<String, String>) -> Unit,
    standardPadding: Dp,
    onTabSelected: (currentStatus: Boolean) -> Unit,
    isI2I: Boolean,
    onPeriodicEpisodeItemClick: (book: Book) -> Unit,
    onStoreEpisodeItemClick: (book: Book) -> Unit,
    onReadClick: (book: Book?) -> Unit,
    onPurchaseClick: (book: Book?) -> Unit,
    onFreeCampaignReadClick: (book: Book) -> Unit,
    onFreeCampaignPurchaseClick: (book: Book) -> Unit,
    onThickSampleViewingClick: (book: Book) -> Unit,
    onSampleViewingClick: (book: Book) -> Unit,
    onTabImpEvent: () -> Unit,
    productDetailEnter: MutableState<Boolean>,
    promotionCampaignInfo: PromotionCampaignInfo?,
    onGarriFenImpEvent: () -> Unit,
    onAllEpisodeClick: (url: String?) -> Unit,
    onGarriFenClick: (url: String?) -> Unit,
    storePurchase: StoreProduct?,
    onSameSeriesShowAllClick: (recommendUrl: String?) -> Unit,
    onBottomProductClick: (product: Product) -> Unit,
    onBottomComponentImpEvent: (BottomComponentType, productList: List<Product>?, title: Int) -> Unit,
    visibleMangaRewardProgress: MutableIntState,
    onImageBannerImpEvent: (item: ImageBanner?) -> Unit,
    onImageBannerClick: (String?, String?) -> Unit,
    visibleContentB: MutableIntState,
    onVisibleRecommendProductList: (isVisibility: Boolean) -> Unit,
    visibleSampleButtonRow: MutableIntState,
    onCustomTagListMoreButtonClick: (url: String?) -> Unit,
    visibleTabRow: MutableIntState,
    visibleLatestEpisodePieceList: MutableIntState,
    visibleIntegratedSeries: MutableIntState,
    visibleBannerInfo: MutableIntState,
) {
    // (a) Representative product info (title / author / genre / ranking)
    item(
        content = ProductDetailHeaderItem(
            product,
            isOriginal,
            periodicPurchase,
            readCount,
            ranking,
            onThumbnailClick,
            onAuthorClick,
            onDetailInfoClick,
            onRankingClick,
            onVisibilityChange,
            onHeaderImpEvent,
            isDialogOpen,
            tabRowPositionY,
        ).content
    )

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
            if (noticeListUiModel != null && noticeListUiModel.hasPeriodicProduct && noticeListUiModel.isZeroPassActive()) {
                // 259_200_000 ms = 3 × 24 × 60 × 60 × 1000, so any end date earlier than three
                // days from now, including one already past, triggers the notice.
                val limitDate = Date(System.currentTimeMillis() + 259_200_000L)
                val endDate = noticeListUiModel.zeroPassEndAt
                if (endDate != null && endDate.before(limitDate)) {
                    return@run context.getString(
                        R.string.zero_pass_periodic_detail_limitation,
                        DateFormatUtils.formatYMDShort(context, endDate),
                    )
                }
            }
            if (noticeListUiModel != null && noticeListUiModel.hasPeriodicProduct) {
                val endTime = noticeListUiModel.permitEndOfLastVolume
                // A zero or negative start or end time skips the notice, even when the other one
                // is set.
                if (endTime > 0L && noticeListUiModel.permitStartOfFirstVolume > 0L) {
                    val limitDate = Date(System.currentTimeMillis() + 259_200_000L)
                    // permitEndOfLastVolume is in seconds while Date takes milliseconds, so it is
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
    // hasNoticeText decides whether the notice is clickable, so a given text opens the notice
    // while a derived limitation text does not.
    if (!displayNoticeText.isNullOrEmpty()) {
        // && binds tighter than ||, so this is (two tabs, no campaign of any kind, no coupon) OR
        // (single tab with reward info). For example, two tabs with a coupon gives false, and one
        // tab with reward info gives true whatever the campaigns are.
        val showBottomDivider = productCampaign.imageCampaign == null &&
            productCampaign.periodicTextCampaign == null &&
            productCampaign.storeTextCampaign == null &&
            !couponNotice.hasCoupon &&
            tabsStatus.hasTwoTabs ||
            !tabsStatus.hasTwoTabs && mangaRewardProgressInfo != null
        item {
            ProductDetailNoticeLazyItem(
                displayNoticeText,
                showBottomDivider,
                hasNoticeText,
                onNoticeClick,
            )(this)
        }
    }

    // (b1b) Genkaitoppa banner, placed between notice banner and image campaign.
    genkaitoppaBanner?.let { banner ->
        item {
            ProductDetailTabsItem(
                banner = banner,
                onSelect = onGenkaitoppaBannerClick,
                status = tabsStatus,
                campaign = productCampaign,
                notice = couponNotice,
            )
        }
    }

    // (b2) Image campaign banner
    productCampaign.imageCampaign?.let { imageCampaign ->
        item {
            ProductDetailImageCampaignItem(
                campaign = imageCampaign,
                onClick = onImageCampaignClick,
                integratedCampaign = productCampaign,
            )
        }
    }

    // (b3) Periodic text campaign post (no action)
    productCampaign.periodicTextCampaign?.let { tc ->
        item { ProductDetailPeriodicCampaignItem(campaign = productCampaign, textCampaign = tc) }
    }

    // (b4) Store text campaign post (no action)
    productCampaign.storeTextCampaign?.let { tc ->
        item { ProductDetailTextCampaignItem(campaign = tc) }
    }

    // (b5) Coupon view; onCouponNoticeImpEvent runs each time the item enters composition.
    if (couponNotice.hasCoupon) {
        item {
            ProductDetailCouponItem(
                campaign = productCampaign,
                notice = couponNotice,
                callback = onCouponNoticeImpEvent,
            )
        }
    }

    // (b5b) Periodic reward progress banner – single-tab periodic (before tabs wrap)
    mangaRewardProgressInfo?.let { info ->
        if (!tabsStatus.hasTwoTabs) {
            // Single-tab placement of the reward banner. The two-tab placement further down
            // requires hasTwoTabs, so the banner appears at most once.
            item(
                content = RewardProgressItem(
                    info,
                    purchaseState,
                    isShowGarriFen,
                    onMangaRewardProgressImpEvent,
                ).content
            )
        }
    }

    // (b6) No-tab divider (before list)
    if (!tabsStatus.hasTwoTabs &&
        (productCampaign.hasCampaign || couponNotice.hasCoupon || mangaRewardProgressInfo != null)
    ) {
        // Only in single-tab layout with a campaign, coupon or reward above the list. Notice text
        // and the Genkaitoppa banner alone do not add it.
        item(content = noTabsDividerLambda)
    }

    // (b7) List top padding (before tabs): when no tabs and no content above list
    if (!tabsStatus.hasTwoTabs &&
        displayNoticeText.isNullOrEmpty() &&
        !productCampaign.hasCampaign &&
        !couponNotice.hasCoupon &&
        mangaRewardProgressInfo == null &&
        genkaitoppaBanner == null
    ) {
        // A Spacer has no size of its own, so the top padding alone gives it a height of
        // standardPadding. This takes the place of the divider when nothing sits above the list.
        item { Spacer(modifier = Modifier.padding(top = standardPadding)) }
    }

    // (b8) Tabs divider
    if (tabsStatus.hasTwoTabs &&
        (!displayNoticeText.isNullOrEmpty() ||
            productCampaign.hasCampaign ||
            couponNotice.hasCoupon ||
            mangaRewardProgressInfo != null)
    ) {
        // The two-tab divider ignores the Genkaitoppa banner, unlike the top-padding check above,
        // which treats that banner as content.
        item(content = tabsDividerLambda)
    }

    // (b9) Tabs item (only when hasTwoTabs)
    if (tabsStatus.hasTwoTabs) {
        item(content = ProductDetailTabsItem(tabsStatus, standardPadding.value, onTabSelected).content)
    }

    // (b10) Periodic reward progress banner (when two tabs and reward info exists)
    if (tabsStatus.hasTwoTabs && tabsStatus.isPeriodicTabSelected && mangaRewardProgressInfo != null) {
        // In two-tab layout the reward banner sits below the tabs and shows only while the
        // periodic tab is selected.
        item(
            content = RewardProgressItem(
                mangaRewardProgressInfo,
                purchaseState,
                isShowGarriFen,
                onMangaRewardProgressImpEvent,
            ).content
        )
    }

    // (c) Episode list
    bookListWrapper?.let { wrapper ->
        val integratedBookList = wrapper.integratedBookList
        val bookList = integratedBookList.bookList
        // isTablet is read once here, not in every row.
        val isTablet = context.isTablet()
        // No item keys are given, so rows are matched by position when the list changes.
        if (integratedBookList.productInfo.isPeriodic) {
            val row = PeriodicEpisodeListItem(
                bookList,
                isI2I,
                integratedBookList,
                isTablet,
                standardPadding,
                onPeriodicEpisodeItemClick,
            )
            items(bookList.size) { index -> with(row) { Content(index) } }
        } else {
            val row = StoreEpisodeListItem(
                bookList,
                standardPadding,
                wrapper,
                isTablet,
                onStoreEpisodeItemClick,
                onReadClick,
                onPurchaseClick,
                onFreeCampaignReadClick,
                onFreeCampaignPurchaseClick,
                onThickSampleViewingClick,
                onSampleViewingClick,
            )
            items(bookList.size) { index -> with(row) { Content(index) } }
        }
    }

    // This runs every time this list content is built; onTabImpEvent is sent only the first
    // time, productDetailEnter keeps it to one call.
    coroutineScope.launch {
        productDetailFirstShowEffect(onTabImpEvent, productDetailEnter)
    }

    // (d) Episode list footer
    episodeListFooter?.let { footer ->
        item(
            content = ProductDetailFooterItem(
                standardPadding.value,
                footer,
                promotionCampaignInfo,
                onGarriFenImpEvent,
                onAllEpisodeClick,
                onGarriFenClick,
            ).content
        )
    }

    // The bottom components are keyed by BottomComponentType, so their item state follows the
    // type when components above appear or disappear, and VisibleComponentCounter finds them by
    // key. Each constant is used once, since keys must be unique within the list.

    // (e) Series component
    integratedSeries?.let { component ->
        val series = SameSeriesItem(
            storePurchase,
            component,
            onSameSeriesShowAllClick,
            tabsStatus,
            standardPadding.value,
            onBottomProductClick,
            onBottomComponentImpEvent,
            visibleMangaRewardProgress,
        )
        item(key = BottomComponentType.SERIES) { with(series) { Content() } }
    }

    // (f) Image banner
    bannerInfo?.let { banner ->
        if (banner.imageUrl.isNotEmpty()) {
            // A banner with an empty imageUrl adds no item, so it never takes a slot or a key.
            val bannerItem = BannerItem(
                context,
                standardPadding.value,
                onImageBannerImpEvent,
                banner,
                onImageBannerClick,
                visibleContentB,
            )
            item(key = BottomComponentType.BANNER) { with(bannerItem) { Content() } }
        }
    }

    // (g) Recommend component
    customTagList?.let { list ->
        val recommend = RecommendedFreeSerialItem(
            standardPadding.value,
            list,
            onBottomProductClick,
            tabsStatus,
            onBottomComponentImpEvent,
            onVisibleRecommendProductList,
            visibleSampleButtonRow,
        )
        item(key = BottomComponentType.RECOMMEND) { with(recommend) { Content() } }
    }

    // (h) Custom tag component
    customTagComponent?.let { component ->
        val tag = component.tag
        // Without a tag the component is still shown, with id 0 and the generic title.
        val customTagId = tag?.id ?: 0
        val title = tag?.name ?: ""
        item(key = BottomComponentType.CUSTOM_TAG) {
            CustomTagRecommendationItem(
                standardPadding.value,
                title,
                component,
                onCustomTagListMoreButtonClick,
                customTagId,
                tabsStatus,
                onBottomProductClick,
                onBottomComponentImpEvent,
                visibleTabRow,
            )(this)
        }
    }

    // (i) Same genre ranking
    marketingFreepart?.let { list ->
        item(key = BottomComponentType.GENRE_RANKING) {
            SameGenrePopularItem(
                standardPadding.value,
                list,
                onBottomProductClick,
                tabsStatus,
                onBottomComponentImpEvent,
                visibleLatestEpisodePieceList,
            )(this)
        }
    }

    // (j) Same author component; it needs the representative product for the author link.
    sameTitleOtherProduct?.let { sa ->
        if (product != null && sa.products?.isNotEmpty() == true) {
            // A null product list is treated like an empty one, and then no author item is added.
            item(key = BottomComponentType.AUTHOR_LIST) {
                SameAuthorOtherProductsItem(
                    standardPadding.value,
                    sa,
                    product,
                    onAuthorClick,
                    tabsStatus,
                    onBottomProductClick,
                    onBottomComponentImpEvent,
                    visibleIntegratedSeries,
                )(this)
            }
        }
    }

    // (k) History component
    ticketRecommendList?.let { list ->
        item(key = BottomComponentType.HISTORY) {
            PeriodicReadHistoryItem(
                standardPadding.value,
                list,
                onBottomProductClick,
                tabsStatus,
                onBottomComponentImpEvent,
                visibleBannerInfo,
            )(this)
        }
    }

    // (l) trailing space
    item(content = footerSpaceLambda)
}
