/*
 * Renders a product detail screen as one lazy list and wires its data, callbacks and visibility
 * tracking together. ProductDetailContent holds the screen-local state: the overlay flag, two
 * Boolean flags, a purchase transition, a saveable flag and seven visibility counters. It passes
 * that state, with every parameter, into productDetailLazyContent, which emits the list items.
 * When componentTransitionTrigger turns true and a book list exists, an effect scrolls past the
 * header components that are present and then reports visibility. A VisibleComponentCounter bound
 * to the list state receives the fully visible index range that observeListItemCompletelyVisible
 * reports.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.Lifecycle
import app.compose.VisibleComponentCounter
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
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.observeListItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType

/**
 * Takes all of its data as parameters and passes every user action and impression out through
 * callbacks; the only state it keeps is UI-local state that the list items share.
 */
@Composable
fun ProductDetailContent(
    listState: LazyListState,
    product: RepresentativeProduct?,
    isOriginal: Boolean,
    readCount: Long,
    ranking: IntegratedProductDetail.Ranking?,
    noticeText: String?,
    noticeListUiModel: NoticeUiModel?,
    productCampaign: IntegratedProductCampaign,
    couponNotice: IntegratedProductCouponNotice,
    mangaRewardProgressInfo: MangaRewardProgressInfo?,
    genkaitoppaBanner: GenkaitoppaBanner?,
    tabsStatus: TabsStatus,
    bookListWrapper: IntegratedBookListWrapper?,
    episodeListFooter: IntegratedProductDetailEpisodeListFooter?,
    promotionCampaignInfo: PromotionCampaignInfo?,
    periodicPurchase: PeriodicProduct?,
    storePurchase: StoreProduct?,
    integratedSeries: SeriesComponent?,
    bannerInfo: ImageBanner?,
    customTagList: List<Product>?,
    customTagComponent: CustomTagComponent?,
    marketingFreepart: List<Product>?,
    sameTitleOtherProduct: SameAuthorOtherProduct?,
    ticketRecommendList: List<Product>?,
    isI2I: Boolean,
    onThumbnailClick: (url: String?) -> Unit,
    onNoticeClick: () -> Unit,
    onAuthorClick: (name: String?, url: String?) -> Unit,
    onDetailInfoClick: () -> Unit,
    onRankingClick: (item: IntegratedProductDetail.Ranking) -> Unit,
    onGenkaitoppaBannerClick: (genkaitoppaUrl: String?) -> Unit,
    onImageCampaignClick: (item: IntegratedProductCampaign) -> Unit,
    onTabSelected: (currentStatus: Boolean) -> Unit,
    onVisibilityChange: (visible: Boolean) -> Unit,
    onPeriodicEpisodeItemClick: (book: Book) -> Unit,
    onStoreEpisodeItemClick: (book: Book) -> Unit,
    onReadClick: (book: Book?) -> Unit,
    onPurchaseClick: (book: Book?) -> Unit,
    onFreeCampaignReadClick: (book: Book) -> Unit,
    onFreeCampaignPurchaseClick: (book: Book) -> Unit,
    onThickSampleViewingClick: (book: Book) -> Unit,
    onSampleViewingClick: (book: Book) -> Unit,
    onAllEpisodeClick: (url: String?) -> Unit,
    onSameSeriesShowAllClick: (recommendUrl: String?) -> Unit,
    onGarriFenClick: (url: String?) -> Unit,
    onGarriFenImpEvent: () -> Unit,
    onImageBannerClick: (String?, String?) -> Unit,
    onCustomTagListMoreButtonClick: (url: String?) -> Unit,
    onBottomProductClick: (product: Product) -> Unit,
    componentTransitionTrigger: Boolean,
    onHideI2IRemindButton: () -> Unit,
    onScreenLogEvent: () -> Unit,
    onHeaderImpEvent: () -> Unit,
    onCouponNoticeImpEvent: () -> Unit,
    onMangaRewardProgressImpEvent: (couponData: Map<String, String>) -> Unit,
    onTabImpEvent: () -> Unit,
    onImageBannerImpEvent: (item: ImageBanner?) -> Unit,
    onBottomComponentImpEvent: (
        BottomComponentType,
        productList: List<Product>?,
        title: Int,
    ) -> Unit,
    onVisibleRecommendProductList: (isVisibility: Boolean) -> Unit,
) {
    // The LazyColumn content lambda is a LazyListScope builder, not a composable, so it cannot
    // read LocalContext itself; the context is read here and passed down.
    val context = LocalContext.current
    // Coroutines launched in this scope are cancelled when ProductDetailContent leaves the
    // composition, so work started from list items does not outlive the screen.
    val coroutineScope = rememberCoroutineScope()
    // Whether the enlarged thumbnail overlay is shown
    val isDialogOpen = remember { mutableStateOf(false) }
    // Resolved once per composition and used twice: as the list's horizontal padding and as the
    // standardPadding handed to the list content.
    val standardPadding = dimensionResource(id = R.dimen.common_side_margin)
    // Kept above the LazyColumn because state remembered inside a lazy item is discarded when that
    // item scrolls out of view; here the value outlives individual items.
    val tabRowPositionY = remember { mutableStateOf(false) }
    // Like tabRowPositionY, this lives outside the list so that the items receiving it share one
    // instance that is not reset by scrolling.
    val productDetailEnter = remember { mutableStateOf(false) }
    // These counters start at 0 and survive recomposition but are reset on configuration change,
    // unlike isShowGarriFen.
    val visibleMangaRewardProgress = remember {
        // The same MutableIntState object goes to productDetailLazyContent and to
        // VisibleComponentCounter, so both always see one value.
        mutableIntStateOf(0)
    }
    // mutableIntStateOf holds a primitive Int, so updates to the counter do not box.
    val visibleContentB = remember {
        mutableIntStateOf(0)
    }
    val visibleSampleButtonRow = remember {
        mutableIntStateOf(0)
    }
    val visibleTabRow = remember {
        mutableIntStateOf(0)
    }
    val visibleLatestEpisodePieceList = remember {
        mutableIntStateOf(0)
    }
    val visibleIntegratedSeries = remember {
        mutableIntStateOf(0)
    }
    val visibleBannerInfo = remember {
        mutableIntStateOf(0)
    }
    // Boolean is saveable without a custom Saver, so this flag is restored from saved instance
    // state where the plain remembered flags above start again at false.
    val isShowGarriFen = rememberSaveable { mutableStateOf(false) }
    // currentState starts false; a transition driven by this object animates whenever its
    // targetState changes, and remember keeps one instance across recompositions.
    val purchaseState = remember { MutableTransitionState(false) }
    // Padding is applied in order: side margins first, then a bottom inset equal to the footer tab
    // height dimension, so the list content ends that far above the bottom edge.
    val purchaseModifier = Modifier
        .padding(horizontal = standardPadding)
        .padding(bottom = dimensionResource(id = R.dimen.footer_tab_height))

    // The item order that productDetailLazyContent emits defines the indexes the scroll effect
    // below depends on, so reordering items there changes where that scroll lands.
    LazyColumn(
        modifier = purchaseModifier,
        state = listState,
        content = {
            productDetailLazyContent(
                noticeText = noticeText,
                noticeListUiModel = noticeListUiModel,
                context = context,
                productCampaign = productCampaign,
                couponNotice = couponNotice,
                tabsStatus = tabsStatus,
                mangaRewardProgressInfo = mangaRewardProgressInfo,
                genkaitoppaBanner = genkaitoppaBanner,
                bookListWrapper = bookListWrapper,
                coroutineScope = coroutineScope,
                episodeListFooter = episodeListFooter,
                integratedSeries = integratedSeries,
                bannerInfo = bannerInfo,
                customTagList = customTagList,
                customTagComponent = customTagComponent,
                marketingFreepart = marketingFreepart,
                sameTitleOtherProduct = sameTitleOtherProduct,
                ticketRecommendList = ticketRecommendList,
                product = product,
                isOriginal = isOriginal,
                periodicPurchase = periodicPurchase,
                readCount = readCount,
                ranking = ranking,
                onThumbnailClick = onThumbnailClick,
                onAuthorClick = onAuthorClick,
                onDetailInfoClick = onDetailInfoClick,
                onRankingClick = onRankingClick,
                onVisibilityChange = onVisibilityChange,
                onHeaderImpEvent = onHeaderImpEvent,
                isDialogOpen = isDialogOpen,
                tabRowPositionY = tabRowPositionY,
                onNoticeClick = onNoticeClick,
                onGenkaitoppaBannerClick = onGenkaitoppaBannerClick,
                onImageCampaignClick = onImageCampaignClick,
                onCouponNoticeImpEvent = onCouponNoticeImpEvent,
                purchaseState = purchaseState,
                isShowGarriFen = isShowGarriFen,
                onMangaRewardProgressImpEvent = onMangaRewardProgressImpEvent,
                standardPadding = standardPadding,
                onTabSelected = onTabSelected,
                isI2I = isI2I,
                onPeriodicEpisodeItemClick = onPeriodicEpisodeItemClick,
                onStoreEpisodeItemClick = onStoreEpisodeItemClick,
                onReadClick = onReadClick,
                onPurchaseClick = onPurchaseClick,
                onFreeCampaignReadClick = onFreeCampaignReadClick,
                onFreeCampaignPurchaseClick = onFreeCampaignPurchaseClick,
                onThickSampleViewingClick = onThickSampleViewingClick,
                onSampleViewingClick = onSampleViewingClick,
                onTabImpEvent = onTabImpEvent,
                productDetailEnter = productDetailEnter,
                promotionCampaignInfo = promotionCampaignInfo,
                onGarriFenImpEvent = onGarriFenImpEvent,
                onAllEpisodeClick = onAllEpisodeClick,
                onGarriFenClick = onGarriFenClick,
                storePurchase = storePurchase,
                onSameSeriesShowAllClick = onSameSeriesShowAllClick,
                onBottomProductClick = onBottomProductClick,
                onBottomComponentImpEvent = onBottomComponentImpEvent,
                visibleMangaRewardProgress = visibleMangaRewardProgress,
                onImageBannerImpEvent = onImageBannerImpEvent,
                onImageBannerClick = onImageBannerClick,
                visibleContentB = visibleContentB,
                onVisibleRecommendProductList = onVisibleRecommendProductList,
                visibleSampleButtonRow = visibleSampleButtonRow,
                onCustomTagListMoreButtonClick = onCustomTagListMoreButtonClick,
                visibleTabRow = visibleTabRow,
                visibleLatestEpisodePieceList = visibleLatestEpisodePieceList,
                visibleIntegratedSeries = visibleIntegratedSeries,
                visibleBannerInfo = visibleBannerInfo,
            )
        }
    )

    // Restarts only when componentTransitionTrigger changes, and reads the parameter values
    // captured at that launch. If bookListWrapper arrives later while the trigger stays true, the
    // effect does not run again.
    LaunchedEffect(key1 = componentTransitionTrigger) {
        // Returns at once both when the trigger is reset to false and when no book list is loaded,
        // so no scroll happens in either case.
        if (!componentTransitionTrigger || bookListWrapper == null) return@LaunchedEffect
        // The episode list follows the header components that are present
        val headerItemCount = listOfNotNull(
            noticeText,
            noticeListUiModel,
            productCampaign,
            couponNotice,
            mangaRewardProgressInfo,
            tabsStatus,
        ).size
        // listOfNotNull counts one per non-null value. productCampaign, couponNotice and
        // tabsStatus are non-null parameters, so the index is always between 3 and 6. For example,
        // with noticeText present and both noticeListUiModel and mangaRewardProgressInfo null, the
        // index is 1 + 0 + 1 + 1 + 0 + 1 = 4. The index is right only while each counted value
        // stands for exactly one list item ahead of the episode list.
        listState.animateScrollToItem(headerItemCount)
        // animateScrollToItem suspends until the animation ends, so this line and the next run
        // only after the scroll. If the trigger changes mid-scroll, the coroutine is cancelled and
        // neither runs. The result is true when any one of the three is present; for example, only
        // bannerInfo non-null gives true, and all three null gives false.
        onVisibilityChange(episodeListFooter != null || integratedSeries != null || bannerInfo != null)
        // Called after the visibility report, and only on the path where the scroll has completed.
        onHideI2IRemindButton()
    }
    // Drawn after the LazyColumn, so it is not tied to any list item's lifetime and stays shown
    // however far the list scrolls.
    if (isDialogOpen.value) {
        // product may be null and is passed through as it is; the dismiss callback only clears the
        // flag, which removes the overlay on the next recomposition.
        OverlayThumbnail(product) { isDialogOpen.value = false }
    }
    // ON_RESUME fires on the first display and again each time the screen returns to the
    // foreground, so the screen log event is sent once per resume, not once per screen.
    ObserveLifecycleEvent { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            onScreenLogEvent()
        }
    }
    // Keyed on listState, so a new counter is built only when a different LazyListState is passed.
    // The counter states are remembered, so the same instances are captured every time.
    val visibleRecommend = remember(listState) {
        // The arguments are positional, so the order of the counter states must match the
        // constructor's parameter order; swapping two would update the wrong counter.
        VisibleComponentCounter(
            listState,
            visibleMangaRewardProgress,
            visibleContentB,
            visibleSampleButtonRow,
            visibleTabRow,
            visibleLatestEpisodePieceList,
            visibleIntegratedSeries,
            visibleBannerInfo,
        )
    }

    // Visibility tracking goes through the counter built above, so any new visible* state must be
    // passed both to productDetailLazyContent and to VisibleComponentCounter.
    listState.observeListItemCompletelyVisible { firstIndex, lastIndex ->
        visibleRecommend.invoke(firstIndex, lastIndex)
    }
}
