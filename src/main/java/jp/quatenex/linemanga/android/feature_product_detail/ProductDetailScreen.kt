/*
 * Renders the product detail page from the view model's UI state flow and routes every user action
 * either to a view model call or to one of the caller's callbacks. A `when` chooses one of three
 * layouts: a placeholder during the first load, a no-distribution error, or the main content. The
 * main content is a column holding the header and a scrolling list, with bottom buttons, tooltips
 * and an animation overlaid in a `Box`. One-shot events in `uiState.events` are handled one at a
 * time from the head of the list, and each handler hands its event back through `removeEvent`. A
 * download status receiver is registered between ON_START and ON_STOP and forwards broadcasts to
 * `viewModel.onDownloadStatus`.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.IntegratedProductInfo
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.ProductDetailBmBar
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.error.ErrorCode
import jp.quatenex.linemanga.android.data.extensions.toInt
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductDetailClickItemType
import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct
import jp.quatenex.linemanga.android.data.reward.PreloadAdInfo
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.log.BottomBarType
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender
import jp.quatenex.linemanga.android.workmanager.download.DownloadServiceStatusReceiver
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtil
import kotlinx.coroutines.launch

/**
 * Takes only callbacks and collaborators, with no state of its own beyond a few remembered flags,
 * so navigation and side effects stay with the caller. Several content slots get empty lambdas, so
 * those actions do nothing on this screen.
 */
@Composable
fun ProductDetailScreen(
    viewModel: ProductDetailViewModel,
    localBroadcastManager: LocalBroadcastManager,
    onBackButtonClick: () -> Unit,
    onShareClick: (String) -> Unit,
    onUpdateSubscribe: () -> Unit,
    onNotificationPermissionSettingClick: (Boolean, Boolean) -> Unit,
    onAuthorClick: (String, String) -> Unit,
    onDetailInfoClick: (
        String,
        String?,
        IntegratedProductInfo,
        IntegratedProductId
    ) -> Unit,
    onNoticeClick: (IntegratedProductId) -> Unit,
    onGenkaitoppaBannerClick: (String) -> Unit,
    onImageCampaignClick: (String) -> Unit,
    onRankingClick: (IntegratedProductDetail.Ranking) -> Unit,
    onPeriodicEpisodeItemClick: (IntegratedProductDetailClickItemType, Book) -> Unit,
    onStoreEpisodeItemClick: (Book) -> Unit,
    onReadClick: (Book) -> Unit,
    onPurchaseClick: (Book) -> Unit,
    onFreeCampaignReadClick: (Book) -> Unit,
    onFreeCampaignPurchaseClick: (Book) -> Unit,
    onThickSampleViewingClick: (Book) -> Unit,
    onSampleViewingClick: (Book) -> Unit,
    onAllEpisodeClick: (
        String,
        PeriodicProduct,
        IntegratedProductId,
        IntegratedProductDistributionStatus
    ) -> Unit,
    onSameSeriesShowAllClick: (String) -> Unit,
    onGarriFenClick: (String, String) -> Unit,
    onImageBannerClick: (String) -> Unit,
    onCustomTagListClick: (String) -> Unit,
    onBottomProductClick: (Product) -> Unit,
    onDailyFreeBarClick: (PeriodicProduct) -> Unit,
    onGiftTicketClick: () -> Unit,
    onZeroPassClick: (PeriodicProduct) -> Unit,
    onError: (throwable: Throwable) -> Unit,
    onPreloadAd: (PreloadAdInfo) -> Unit,
    onInitMovieReward: (Product) -> Unit,
    goToBookViewer: (String, Boolean) -> Unit,
    goToBookViewerAfterPurchase: (Book) -> Unit,
    goToBookViewerFromScheme: (String, String) -> Unit,
    goToStoreViewerAfterPurchase: (BookShelfItem) -> Unit,
    goToStoreBookDetail: (String) -> Unit,
    goToSampleViewer: (Book) -> Unit,
    onFirstEpisodeReadClick: (Book) -> Unit,
    onChargeBoostItemClick: (PeriodicProduct) -> Unit,
    backToHomeTab: () -> Unit,
    runTabIconAnimation: (String) -> Unit,
    onScreenLogEvent: () -> Unit
) {
    // The default `ProductDetailUiState()` is what the first composition sees before the flow
    // emits, and collection follows the lifecycle. `uiState` is a delegated property, so it cannot
    // be smart-cast, which is why the code below copies fields into locals before null checks.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle(ProductDetailUiState())
    // One list state is shared by the nav header, the content list and the BM layer, so all three
    // react to the same scroll position.
    val lazyState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Written by the header's tutorial callback and by the content's tutorial callback, which
    // passes an explicit true or false.
    val isShowSubscribeTutorial = remember { mutableStateOf(false) }
    // Set to true by the RunSubscribeAnimation event and held true until the thumbnail animation
    // reports its end.
    var isAnimationPlay by remember { mutableStateOf(false) }
    // Stays in composition across recompositions, so the BM bar impression below is logged at most
    // once while this screen remains composed.
    val isDisployedLogSent = remember { mutableStateOf(false) }
    // Set by the I2I button click, passed into the content and cleared by the content's own reset
    // callback.
    var isI2IRemindRequested by remember { mutableStateOf(false) }
    // Set by the NoDistributionStatus event. Nothing in this function sets it back to false, so
    // the error layout stays once shown.
    var showNoDistributionError by remember { mutableStateOf(false) }

    // Intercepts the system back press while this screen is shown
    BackHandler {
    }

    when {
        (uiState.loadingState == IntegratedProductDetailLoadingState.INITIAL ||
            uiState.loadingState == IntegratedProductDetailLoadingState.LOADING) &&
            uiState.representativeProduct == null -> {
            // Placeholder branch: it is taken only while the load is INITIAL or LOADING and no
            // representative product exists yet. A reload that already has a product falls through
            // to the main content, and the spinner at the bottom of this function covers it
            // instead.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The empty title keeps the back button usable before any product name is known.
                SimpleHeader(
                    title = "",
                    onBackClick = { onBackButtonClick() },
                )
                ProductDetailPlaceHolder(
                    Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin))
                )
            }
        }
        // Checked after the placeholder case, so a first load still in progress with no product
        // shows the placeholder even when this flag is set.
        showNoDistributionError -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The only exit offered from the error layout is back to the home tab.
                NoDistributeLayout { backToHomeTab() }
            }
        }
        else -> {
            // Children are drawn in order, so the bottom buttons, tooltips and animation declared
            // after the column sit on top of the content.
            Box {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Arguments are positional, so their order must match the header's parameter
                    // list. The product name falls back to an empty string.
                    ProductDetailNavHeader(
                        uiState.representativeProduct?.name ?: "",
                        { isShowSubscribeTutorial.value = true },
                        { onBackButtonClick() },
                        lazyState,
                        null,
                        uiState.subscribedIcon,
                        {
                            // Both calls run in one coroutine, so `onUpdateSubscribe` fires only
                            // after `toggleSubscribe` has returned.
                            scope.launch {
                                viewModel.toggleSubscribe()
                                onUpdateSubscribe()
                            }
                        },
                        uiState.alarmIcon,
                        { scope.launch { viewModel.toggleAlarm() } },
                        { viewModel.requestShare() }
                    )
                    // A local copy allows the smart cast in the waiting check below. With
                    // `waitingLeftSeconds` at 0 the flag is true, at 30 it is false, and with no
                    // periodic product it is false.
                    val periodicProduct = uiState.periodicProduct
                    // Positional call with many slots: state values first, then the click
                    // callbacks in the order the content declares them.
                    ProductDetailContent(
                        lazyState,
                        uiState.representativeProduct,
                        uiState.isOriginal,
                        uiState.readCount,
                        uiState.ranking,
                        uiState.notice,
                        uiState.noticeUiModel,
                        uiState.productCampaign,
                        uiState.couponNotice,
                        uiState.mangaRewardProgressInfo,
                        uiState.genkaitoppaBanner,
                        uiState.tabStatus,
                        uiState.episodeList,
                        uiState.episodeListFooter,
                        uiState.promotionCampaignInfo,
                        uiState.periodicProduct,
                        uiState.storeProduct,
                        uiState.seriesProductList,
                        uiState.imageBanner,
                        uiState.recommendProductList,
                        uiState.customTagComponent,
                        uiState.sameGenrePopularProductList,
                        uiState.sameAuthorOtherProductList,
                        uiState.visitHistoryProductList,
                        periodicProduct != null && periodicProduct.waitingLeftSeconds == 0,
                        { },
                        { uiState.integratedProductId?.let(onNoticeClick) },
                        { authorId, authorName -> onAuthorClick(authorId ?: "", authorName ?: "") },
                        {
                            // All three values are read at click time, not at composition, so the
                            // click sees the latest state.
                            val product = uiState.representativeProduct
                            val productId = uiState.integratedProductId
                            val productInfo = uiState.integratedProductInfo
                            // If any of the three is still null, the click is silently ignored
                            // rather than navigating with partial data.
                            if (product != null && productId != null && productInfo != null) {
                                onDetailInfoClick(product.id, product.bookIdOneVolume, productInfo, productId)
                            }
                        },
                        { ranking -> onRankingClick(ranking) },
                        { it?.let(onGenkaitoppaBannerClick) },
                        { it.imageCampaign?.targetUri?.let(onImageCampaignClick) },
                        { viewModel.selectTab(it) },
                        { isShowSubscribeTutorial.value = it },
                        { book -> onPeriodicEpisodeItemClick(IntegratedProductDetailClickItemType.PERIODIC, book) },
                        { onStoreEpisodeItemClick(it) },
                        { it?.let(onReadClick) },
                        { it?.let(onPurchaseClick) },
                        { onFreeCampaignReadClick(it) },
                        { onFreeCampaignPurchaseClick(it) },
                        { onThickSampleViewingClick(it) },
                        { onSampleViewingClick(it) },
                        { title ->
                            val product = uiState.periodicProduct
                            // Same pattern as the detail info click: the periodic product, id and
                            // distribution status must all be present.
                            val productId = uiState.integratedProductId
                            val distributionStatus = uiState.distributionStatus
                            if (product != null && productId != null && distributionStatus != null) {
                                // A null title is sent as an empty string.
                                onAllEpisodeClick(title ?: "", product, productId, distributionStatus)
                            }
                        },
                        { it?.let(onSameSeriesShowAllClick) },
                        { onGarriFenClick(it ?: "", uiState.integratedProductId?.periodic ?: "") },
                        { },
                        { url, _ -> url?.let(onImageBannerClick) },
                        { it?.let(onCustomTagListClick) },
                        onBottomProductClick,
                        isI2IRemindRequested,
                        { isI2IRemindRequested = false },
                        onScreenLogEvent,
                        { },
                        { },
                        { },
                        { },
                        { },
                        { _, _, _ -> },
                        { viewModel.onEpisodeListScrolled(it) }
                    )
                }
                // The first-read button, the I2I button and the bottom column all sit at the
                // bottom start. Each one's visibility depends on the type of `bottomButtons`.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                ) {
                    // A safe cast that yields null for every other bottom button type, which hides
                    // the button and makes its click a no-op.
                    val firstRead = uiState.bottomButtons as? BottomButtons.FirstRead
                    FirstReadEpisodeButton(
                        firstRead?.book,
                        firstRead != null,
                        { firstRead?.let { onFirstEpisodeReadClick(it.book) } },
                        { }
                    )
                }
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                ) {
                    // Shown only when the bottom buttons state is `I2IButton`.
                    I2IRemindButton(
                        uiState.bottomButtons is BottomButtons.I2IButton,
                        {
                            // The remind request goes to the view model first, then the local flag
                            // tells the content that a request was made.
                            viewModel.requestI2IRemind()
                            isI2IRemindRequested = true
                        },
                        { }
                    )
                }
                Column(modifier = Modifier.align(Alignment.BottomStart)) {
                    // The BM bar shows for both BMBar and ChargeBoostWithBMBar, so the charge
                    // boost button and the bar can appear together.
                    val isBmBarVisible = uiState.bottomButtons is BottomButtons.BMBar ||
                        uiState.bottomButtons is BottomButtons.ChargeBoostWithBMBar
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The charge boost button shows for ChargeBoost alone or combined with the
                        // BM bar.
                        if (uiState.bottomButtons is BottomButtons.ChargeBoost ||
                            uiState.bottomButtons is BottomButtons.ChargeBoostWithBMBar
                        ) {
                            // A local copy makes the `when` branches below smart-cast to each
                            // subtype.
                            val buttons = uiState.bottomButtons
                            // The badge flag is true only when the charge boost item exists and is
                            // enabled. A missing item counts as false. The result is converted
                            // with the `toInt` extension for the button.
                            val badgeFlag = when (buttons) {
                                is BottomButtons.ChargeBoost -> buttons.chargeBoostItem?.isEnabled == true
                                is BottomButtons.ChargeBoostWithBMBar -> buttons.chargeBoostItem?.isEnabled == true
                                else -> false
                            }.toInt()
                            Box(
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .padding(end = dimensionResource(R.dimen.common_side_margin))
                            ) {
                                ChargeBoostFloatingButton(
                                    badgeFlag
                                ) { uiState.periodicProduct?.let(onChargeBoostItemClick) }
                            }
                            // Keyed on Unit, so the effect runs once each time this branch enters
                            // composition. If the bottom buttons switch away and back, it runs
                            // again. It reads `uiState` at launch time.
                            LaunchedEffect(Unit) {
                                val screenName = IntegratedProductDetailLogSender.descriptionKey(uiState.currentTabIsPeriodic)
                                // When the periodic id is missing, both analytics calls receive an
                                // empty product id.
                                val productId = uiState.integratedProductId?.periodic ?: ""
                                // The same impression, with screen, menu and product id, is sent
                                // to two trackers: the line analytics map and the webtoon event.
                                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                                paramBuilder.putValue("screen", screenName)
                                paramBuilder.putValue("menu", "periodic_charge_boost_button")
                                paramBuilder.putValue("product_id", productId)
                                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                                val webtoonParams = WebtoonParamBuilder()
                                webtoonParams.productId(productId)
                                WebtoonAnalytics.logEvent(
                                    WebtoonAnalytics.createEvent(
                                        screenName,
                                        "periodic_charge_boost_button",
                                        null,
                                        "IMPRESSION"
                                    ),
                                    webtoonParams,
                                    false
                                )
                            }
                        }
                    }
                    // The bottom padding lifts the bar above the footer tab. `drawWithContent`
                    // draws children only while the bar is visible, but layout still measures
                    // them.
                    Box(
                        modifier = Modifier
                            .padding(bottom = dimensionResource(R.dimen.footer_tab_height))
                            .fillMaxWidth()
                            .drawWithContent {
                                if (isBmBarVisible) {
                                    drawContent()
                                }
                            }
                    ) {
                        val buttons = uiState.bottomButtons
                        // The bar model lives on either of the two BM variants. Any other type
                        // yields null.
                        val bmBar: ProductDetailBmBar? = when (buttons) {
                            is BottomButtons.BMBar -> buttons.bmBarModel
                            is BottomButtons.ChargeBoostWithBMBar -> buttons.bmBarModel
                            else -> null
                        }
                        // Both checks are needed: visibility comes from the type, while the model
                        // itself may be null.
                        if (isBmBarVisible && bmBar != null) {
                            ProductDetailBMLayer(
                                lazyState,
                                bmBar,
                                uiState.zeroPass,
                                { uiState.periodicProduct?.let(onDailyFreeBarClick) },
                                { onGiftTicketClick() },
                                { uiState.periodicProduct?.let(onZeroPassClick) }
                            )
                            // Unlike the charge boost impression, this log is guarded by the
                            // remembered flag. If the bar leaves and re-enters, the effect
                            // restarts but the log is skipped.
                            LaunchedEffect(Unit) {
                                if (!isDisployedLogSent.value) {
                                    val screenName =
                                        IntegratedProductDetailLogSender.descriptionKey(uiState.currentTabIsPeriodic)
                                    val bottomBarType = BottomBarType.BM
                                    IntegratedProductDetailLogSender.logImpression(
                                        screenName,
                                        bottomBarType.menu,
                                        null,
                                        null
                                    )
                                    // The flag is set only after the log call, so a cancelled
                                    // effect leaves it false and a later entry logs again.
                                    isDisployedLogSent.value = true
                                }
                            }
                        }
                    }
                }
                // Both tooltips sit at the top end, pushed down by the header height so they
                // appear under the header icons. Closing goes through the view model, which
                // controls their visibility flags.
                if (uiState.visibleEpisodeSubscribeTooltip) {
                    SubscribeTooltip(
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(end = dimensionResource(R.dimen.episode_subscribe_tooltip_right_margin))
                            .offset(y = dimensionResource(R.dimen.simple_header_height)),
                        { viewModel.closeSubscribeTooltip() }
                    )
                }
                if (uiState.visibleEpisodeAlarmTooltip) {
                    AlarmTooltip(
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(end = dimensionResource(R.dimen.episode_alarm_tooltip_right_margin))
                            .offset(y = dimensionResource(R.dimen.simple_header_height)),
                        { viewModel.closeAlarmTooltip() }
                    )
                }
                // Anchored at the bottom end, above the footer tab, where the thumbnail animates
                // toward the bookshelf tab.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = dimensionResource(R.dimen.footer_tab_height))
                ) {
                    // Playback is driven by `isAnimationPlay`. The tab icon callback receives the
                    // periodic id, or an empty string when there is none.
                    ThumbnailIntoBookShelfAnimation(
                        Modifier
                            .padding(end = dimensionResource(R.dimen.common_side_margin))
                            .align(Alignment.TopEnd),
                        isAnimationPlay,
                        uiState.representativeProduct?.thumbnails,
                        uiState.representativeProduct?.isNoImage ?: false,
                        { runTabIconAnimation(uiState.integratedProductId?.periodic ?: "") },
                        {
                            // The local flag is cleared first so the animation does not replay,
                            // then the view model is told it ended.
                            isAnimationPlay = false
                            viewModel.onSubscribeAnimationEnd()
                        }
                    )
                }
            }
        }
    }

    // Drawn after the `when`, so during a reload of an already loaded product the spinner appears
    // on top of the existing content.
    if (uiState.loadingState == IntegratedProductDetailLoadingState.LOADING &&
        uiState.representativeProduct != null
    ) {
        LoadingContent()
    }

    // Only the head event is handled per composition. Removing it changes the state, and the
    // recomposition that follows handles the next event. An event that stays at the head holds
    // back every later one, and a callback would be invoked again on each recomposition until its
    // event is removed.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is ProductDetailUiEvent.RequireNotificationPermission -> {
                // The dialog stays up while the event is at the head. Either dismissing it or
                // tapping the setting removes the event.
                NotificationPermissionDialog(
                    onDismiss = { viewModel.removeEvent(event) },
                    isOsAlarmOff = event.osAlarmOff,
                    isAppAlarmOff = event.appAlarmOff,
                    onReceiverSettingClick = {
                        onNotificationPermissionSettingClick(event.osAlarmOff, event.appAlarmOff)
                        viewModel.removeEvent(event)
                    },
                )
            }
            is ProductDetailUiEvent.ShowSharePopup -> {
                // The share callback runs during composition, and removing the event right after
                // keeps the next recomposition from calling it again.
                onShareClick(event.productId)
                viewModel.removeEvent(event)
            }
            is ProductDetailUiEvent.ShowTutorialPopup -> {
                // Dismissal is delegated to `ProductDetailCloseTutorialAction`, which holds both
                // the view model and this event.
                ChargeHelpExtraDialog(
                    onDismiss = ProductDetailCloseTutorialAction(viewModel, event)::invoke
                )
            }
            is ProductDetailUiEvent.ShowGiftTicketReceivePopup -> {
                // The popup shows the count carried by the event and removes the event when
                // dismissed.
                GiftTicketPopup(
                    onDismiss = { viewModel.removeEvent(event) },
                    count = event.currentCount
                )
            }
            is ProductDetailUiEvent.NetworkError -> {
                // The message is built from the network error string plus an error code through
                // `ErrorCode`'s `toWithErrorCode`, which is available inside the `with` scope.
                val networkException = Throwable(
                    with(ErrorCode) {
                        stringResource(R.string.network_error).toWithErrorCode("2001_0001")
                    }
                )
                onError(networkException)
                viewModel.removeEvent(event)
            }
            is ProductDetailUiEvent.Error -> {
                // Errors carried by the view model go to the same `onError` callback as the
                // network error above.
                onError(event.throwable)
                viewModel.removeEvent(event)
            }
            is ProductDetailUiEvent.RequestPreloadAd -> {
                onPreloadAd(event.preloadAdInfo)
                viewModel.removeEvent(event)
            }
            is ProductDetailUiEvent.InitializeMovieReward -> {
                onInitMovieReward(event.periodicProduct)
                viewModel.removeEvent(event)
            }
            is ProductDetailUiEvent.GoToBookViewer -> {
                goToBookViewer(event.bookId, event.enableTransitionAnimation)
                viewModel.removeEvent(event)
            }
            is ProductDetailUiEvent.RunSubscribeAnimation -> {
                // Only starts the animation. This branch does not remove the event.
                isAnimationPlay = true
            }
            is ProductDetailUiEvent.GoToBookViewerAfterPurchase -> {
                goToBookViewerAfterPurchase(event.book)
                viewModel.removeEvent(event)
            }
            is ProductDetailUiEvent.GoToBookViewerFromScheme -> {
                goToBookViewerFromScheme(event.bookId, event.productId)
                viewModel.removeEvent(event)
            }
            is ProductDetailUiEvent.GoToStoreViewerAfterPurchase -> {
                goToStoreViewerAfterPurchase(event.bookShelfItem)
                viewModel.removeEvent(event)
            }
            is ProductDetailUiEvent.GoToStoreBookDetail -> {
                goToStoreBookDetail(event.bookId)
                viewModel.removeEvent(event)
            }
            is ProductDetailUiEvent.GoToSampleViewer -> {
                goToSampleViewer(event.book)
                viewModel.removeEvent(event)
            }
            is ProductDetailUiEvent.NoDistributionStatus -> {
                // Switches the layout to the error branch on the next composition.
                showNoDistributionError = true
                viewModel.removeEvent(event)
            }
        }
    }

    // Remembered so the exact same receiver instance is registered and later unregistered. A fresh
    // instance on each recomposition would not match the registered one.
    val downloadServiceStatusReceiver = remember {
        DownloadServiceStatusReceiver {
            viewModel.onDownloadStatus(it)
        }
    }

    // Registration follows the lifecycle: the receiver is added on ON_START with the download
    // intent filter and removed on ON_STOP. Download status updates therefore reach the view model
    // only while the screen is started.
    ObserveLifecycleEvent(
        callback = {
            when (it) {
                Lifecycle.Event.ON_START -> {
                    localBroadcastManager.registerReceiver(
                        downloadServiceStatusReceiver,
                        DownloadWorkerUtil.createDownloadIntentFilter()
                    )
                }
                Lifecycle.Event.ON_STOP -> {
                    localBroadcastManager.unregisterReceiver(downloadServiceStatusReceiver)
                }
                else -> Unit
            }
        }
    )
}
