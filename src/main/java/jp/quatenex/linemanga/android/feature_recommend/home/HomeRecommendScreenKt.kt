/*
 * Renders the home recommendation screen. HomeRecommendScreen collects the view model's UI state
 * and handles the first queued event on each composition. It then shows either a skeleton or the
 * grid built by HomeRecommendContent, with the header, notification, daily bonus button, progress
 * indicator and pull-refresh indicator layered over it in one Box. Where the big banner sits in
 * the item list decides the grid's top padding, the header background and the top offset used for
 * visibility logging. Handled events must be removed from the view model, or the next composition
 * handles them again.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import androidx.lifecycle.Lifecycle
import app.layout.modifier.HomeRecommendGridContent
import app.ui.callbacks.ActionDispatcher3
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.home.component.DailyBonusGacha
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigBannerVariant
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.HomeRecommendHeader
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.ProgressIndicator
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton.homeRecommendSkeleton
import jp.quatenex.linemanga.android.feature_recommend.home.dialog.QuestEventDialog2
import jp.quatenex.linemanga.android.feature_recommend.home.dialog.RecommendGenderSelectDialog
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender
import jp.quatenex.linemanga.android.ui_core.Constant
import jp.quatenex.linemanga.android.ui_core.compose.component.FixedNotification
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserverCompletelyVisibleGridMultiSectionItemEvent
import jp.quatenex.linemanga.android.ui_core.compose.dialog.RetryCmRewardDailyBonusDialog
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.simpleVerticalSmoothScrollbar
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx

/**
 * Lays the items out in a vertical lazy grid with a fixed column count from resources. Item
 * emission is delegated to HomeRecommendGridContent, whose result is invoked with the grid's
 * LazyGridScope.
 */
@Composable
internal fun HomeRecommendContent(
    items: List<HomeRecommendComponentItem>, quickMenuData: HomeRecommendComponentItem.QuickMenu?,
    bigBannerVariant: BigBannerVariant, daliyBonusFlow: Flow<Boolean>?, zeroPassProductsHash: String?,
    gridLastCreateDate: Long?, gridState: LazyGridState, listener: HomeRecommendListener, logSender: HomeRecommendLogSender,
    isRefreshing: Boolean, headerTopPx: Int, onGenderSelectRequest: () -> Unit
) {

    // Null when no flow is given; otherwise it reads true until the flow first emits.
    val daliyBonusState = daliyBonusFlow?.collectAsStateWithLifecycle(true)
    val itemSpace = dimensionResource(id = R.dimen.home_recommend_item_space_compose)
    val spanCount = integerResource(id = R.integer.home_recommend_item_span_count)

    val componentMargin = dimensionResource(id = R.dimen.home_recommend_component_side_margin)

    val context = LocalContext.current
    val statusBarPadding = Constant.getPadding(context)

    // Draws the content shifted up by the status bar padding and reports a height shorter by the
    // same amount, so it overlaps the area above it. Example: a 300px item with a 24px offset is
    // placed at y = -24 and reports 276px. coerceAtLeast(0) keeps the reported height from going
    // negative when the item is shorter than the offset.
    val cmStatusBarCompensateModifier = Modifier
        .layout { measurable, constraints ->
            val offsetY = statusBarPadding.roundToPx()
            val placeable = measurable.measure(constraints)
            layout(placeable.width, (placeable.height - offsetY).coerceAtLeast(0)) {
                placeable.place(0, -offsetY)
            }
        }
        .then(Modifier)

    // With the banner at the top there is no top padding, so the banner draws under the header;
    // other variants reserve the header's height.
    val contentPaddingVerticalTop =
        if (bigBannerVariant == BigBannerVariant.Top) {
            0.dp
        } else {
            dimensionResource(id = R.dimen.home_recommend_header_height)
        }

    val contentPadding = PaddingValues(
        start = componentMargin, top = contentPaddingVerticalTop,
        end = componentMargin, bottom = 51.dp
    )

    // Only non-Top variants get status bar padding; in the Top variant the grid extends under the
    // status bar.
    val navigationBarModifier = if (bigBannerVariant == BigBannerVariant.Top) {
        Modifier
    } else {
        Modifier.statusBarsPadding()
    }
    // Bottom padding of the footer tab height keeps the last rows from ending behind the footer
    // tab.
    val navigationBarCompensated = navigationBarModifier
        .padding(bottom = dimensionResource(id = R.dimen.footer_tab_height))


    LazyVerticalGrid(
        modifier = navigationBarCompensated,
        state = gridState,
        columns = GridCells.Fixed(spanCount),
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(itemSpace),
    ) {
        // Margin and spacing are passed as raw dp floats through .value, not as pixels, while
        // headerTopPx is already in pixels.
        HomeRecommendGridContent(
            items, gridState, cmStatusBarCompensateModifier,
            bigBannerVariant, daliyBonusState, isRefreshing, spanCount, quickMenuData,
            zeroPassProductsHash, gridLastCreateDate, componentMargin.value, headerTopPx,
            itemSpace.value, listener, logSender, onGenderSelectRequest
        ).invoke(this)

    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeRecommendScreen(viewModel: HomeRecommendViewModel2,
                        daliyBonusFlow: Flow<Boolean>?,
                        listener: HomeRecommendListener,
                        logSender: HomeRecommendLogSender,
                        onInitialRendered: (View) -> Unit,
                        onError: (Throwable) -> Unit,
                        onShowDefaultErrorMessageSnackBar: () -> Unit,
                        openScheme: (String) -> Unit,
                        disableTabBarShortTime: () -> Unit) {
    // The default UI state is shown until the view model's flow first emits.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(HomeRecommendViewModel2.HomeRecommendListUiState())
    var genderSelectDialogVisible by remember {
        mutableStateOf(false)
    }
    // Holds the retry dialog's event outside the view model, so the dialog stays up after the
    // event is removed from the queue; the dialog below is shown only while hasUrl is true for the
    // held event.
    var bonusGachaRetryEvent by remember {
        mutableStateOf(
            HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog("", "", ""))
    }
    // Only changes of this flag matter, not its value; it flips on each transition into LOADED.
    var reloadTrigger by remember { mutableStateOf(false) }
    // Remembers the loading state seen on the previous composition, so a change into LOADED can be
    // detected.
    var loadingState by remember {
        mutableStateOf(HomeRecommendViewModel2.HomeRecommendListLoadingState.INITIAL)
    }

    val gridState = rememberLazyGridState()
    val coroutineScope = rememberCoroutineScope()

    val isRefreshing = uiState.isPullRefreshing
    // Each pull logs the refresh with the current log context before asking the view model to
    // refresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = {
            logSender.logRefresh(uiState.logContext)
            viewModel.refresh()
        },
    )
    var showProgressIndicator by remember {
        mutableStateOf(false)
    }
    // derivedStateOf makes readers recompose only when the at-top answer changes, not on every
    // scrolled pixel.
    val isTop by remember(gridState) {
        derivedStateOf {
            gridState.firstVisibleItemIndex == 0 &&
                    gridState.firstVisibleItemScrollOffset == 0
        }
    }
    val density = LocalDensity.current
    // The status bar inset is read in pixels and converted to dp.
    val statusBarHeight =
        density.run { WindowInsets.statusBars.getTop(density).toDp() }

    val headerHeight = dimensionResource(id = R.dimen.home_recommend_header_height)
    // Status bar plus header height. It serves as the scrollbar's top inset and, in the Top
    // variant, as the header offset.
    val rootHeaderMargin = statusBarHeight + headerHeight

    // Only the first event is handled per composition. Removing it changes uiState, which
    // recomposes and exposes the next event.
    uiState.events.list.firstOrNull()?.let { event ->
        when (event) {
            is HomeRecommendViewModel2.HomeRecommendListEvent.ErrorCanNotHandling -> {
                onError(event.error)
                viewModel.removeEvent(event)
            }

            is HomeRecommendViewModel2.HomeRecommendListEvent.ScrollTopTop -> {
                // 先頭付近まで一気に移動した後、先頭までアニメーションする
                coroutineScope.launch {
                    if (gridState.firstVisibleItemIndex > 0) {
                        gridState.scrollToItem(1)
                    }
                    gridState.animateScrollToItem(0)
                }
                // The event is removed at once; the scroll keeps running in its coroutine.
                viewModel.removeEvent(event)
            }
            is HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog -> {
                // The event is copied into local state before removal, so the dialog outlives it
                // in the queue.
                bonusGachaRetryEvent = event
                viewModel.removeEvent(event)
            }

            is HomeRecommendViewModel2.HomeRecommendListEvent.HomeQuestDialog -> {
                // The quest dialog stays composed while its event is first in the queue. It is
                // removed only from the dialog's dismiss callback, so later events wait until
                // then.
                QuestEventDialog2(
                    Modifier,
                    event.url,
                    { viewModel.removeEvent(event) },
                    openScheme,
                    onShowDefaultErrorMessageSnackBar,
                    disableTabBarShortTime
                )
            }
        }
    }

    if (genderSelectDialogVisible) {
        // Opened through onGenderSelectRequest from the grid content; only the dismiss request
        // hides it again.
        RecommendGenderSelectDialog(
            onDismissRequest = { genderSelectDialogVisible = false },
            onGenderClick = GenderSelectionHandler(viewModel)
        )
    }

    // Every dialog callback resets the event to an empty one, so the dialog closes. Retry also
    // triggers the daily bonus click; cancel only closes.
    if (bonusGachaRetryEvent.hasUrl) {
        RetryCmRewardDailyBonusDialog(
            onImpressionDialog = {},
            onClickCancelButton = {
                bonusGachaRetryEvent =
                    HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog("", "", "")
            },
            onClickRetryButton = {
                listener.onDailyBonusClick()
                bonusGachaRetryEvent =
                    HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog("", "", "")
            }
        )
    }

    // The scrollbar is inset at the top by the status bar and header height and at the bottom by
    // the footer tab height, so it tracks only the visible grid area.
    Box(
        modifier = Modifier
            .pullRefresh(pullRefreshState)
            .navigationBarsPadding()
            .simpleVerticalSmoothScrollbar(
                gridState,
                30.dp.dpToPx(),
                rootHeaderMargin.dpToPx(),
                dimensionResource(id = R.dimen.footer_tab_height).dpToPx()
            )
    ) {
        // Recomputed only when the item list changes. Example: [BigBanner, …] gives index 0 and
        // Top; [X, BigBanner, QuickMenu] gives MiddleWithQuickMenu; [X, BigBanner, Y] gives
        // Middle. With no BigBanner, indexOfFirst returns -1, so the first item is checked:
        // MiddleWithQuickMenu if it is a QuickMenu, else Middle. An empty list gives Top.
        val bigBannerVariant by remember(uiState.recommendItems.list) {
            val recommendItems = uiState.recommendItems.list
            val variant = if (recommendItems.isNotEmpty()) {
                val bigBannerIndex = recommendItems.indexOfFirst { it is HomeRecommendComponentItem.BigBanner }
                val nextItem = recommendItems.getOrNull(bigBannerIndex + 1)
                if (bigBannerIndex == 0) {
                    BigBannerVariant.Top
                } else if (nextItem is HomeRecommendComponentItem.QuickMenu) {
                    BigBannerVariant.MiddleWithQuickMenu
                } else {
                    BigBannerVariant.Middle
                }
            } else {
                BigBannerVariant.Top
            }
            mutableStateOf(variant)
        }
        // Pixel height of status bar plus header in the Top variant, otherwise 0. It is used as
        // the grid's header offset and as the visibility observer's top value.
        val headerHeightPx =
            (if (bigBannerVariant == BigBannerVariant.Top) rootHeaderMargin else 0.dp).dpToPx().toInt()

        // The skeleton is shown while loading is still INITIAL or no items have arrived.
        if (uiState.loadingState != HomeRecommendViewModel2.HomeRecommendListLoadingState.INITIAL && uiState.recommendItems.list.isNotEmpty()) {
            when (uiState.loadingState) {
                HomeRecommendViewModel2.HomeRecommendListLoadingState.LOADED -> {
                    // Flips only on the step from another state into LOADED, so later compositions
                    // that stay in LOADED do not flip it again.
                    if (loadingState != HomeRecommendViewModel2.HomeRecommendListLoadingState.LOADED) {
                        reloadTrigger = !reloadTrigger
                    }
                }

                else -> {
                }
            }
            // Written during composition, so the next composition compares against this value.
            loadingState = uiState.loadingState

            // reloadTrigger fills the isRefreshing parameter by position, so the content gets the
            // load-completion toggle rather than the pull-refresh flag.
            HomeRecommendContent(
                items = uiState.recommendItems.list,
                quickMenuData = uiState.quickMenuData,
                bigBannerVariant, daliyBonusFlow, uiState.quickMenuZeroPassProductsHash,
                uiState.quickMenuGiftTicketLastCreatedTime, gridState, listener, logSender,
                reloadTrigger, headerTopPx = headerHeightPx,
                onGenderSelectRequest = { genderSelectDialogVisible = true }
            )

            // 直近のスクロール方向が揃ったときだけ上方向スクロール中かどうかを切り替える
            val previousIndex = remember(gridState) { mutableIntStateOf(gridState.firstVisibleItemIndex) }
            val previousScrollOffset = remember(gridState) { mutableIntStateOf(gridState.firstVisibleItemScrollOffset) }
            val scrollDirections = remember(gridState) { ArrayDeque<Boolean>() }
            val stableScrollingUp = remember(gridState) { mutableStateOf(true) }
            // Each recalculation compares the current scroll position with the previous one and
            // records the direction in a two-entry window. stableScrollingUp changes only when
            // both entries agree. Example: starting from true, the samples down, up give [false,
            // true], which keeps true; then down, down gives [false, false], which switches to
            // false.
            val isScrollingUp: Boolean = remember(gridState) {
                derivedStateOf {
                    val index = gridState.firstVisibleItemIndex
                    val offset = gridState.firstVisibleItemScrollOffset
                    val scrollingUp = if (previousIndex.intValue != index) {
                        previousIndex.intValue > index
                    } else {
                        // Within the same first item, an unchanged or smaller offset counts as
                        // scrolling up.
                        previousScrollOffset.intValue >= offset
                    }
                    previousIndex.intValue = index
                    previousScrollOffset.intValue = offset
                    scrollDirections.addLast(scrollingUp)
                    // Caps the window at the two most recent directions.
                    if (scrollDirections.size > 2) {
                        scrollDirections.removeFirst()
                    }
                    if (scrollDirections.size == 2 && scrollDirections.all { it == scrollingUp }) {
                        stableScrollingUp.value = scrollingUp
                    }
                    stableScrollingUp.value
                }
            }.value

            // Reassigned when a notification is shown, so the daily bonus button sits above the
            // notification.
            var floatingButtonMarginBottom = dimensionResource(id = R.dimen.home_recommend_floating_button_margin_bottom)

            // 重要なお知らせ
            uiState.unreadNotification?.let { notification ->
                floatingButtonMarginBottom =
                    dimensionResource(id = R.dimen.home_recommend_floating_button_margin_bottom_with_notification)
                // Shown only while the stable scroll direction is up.
                FixedNotification(notification = notification,
                    modifier = Modifier
                        .height(96.dp)
                        .align(Alignment.BottomStart)
                        .padding(bottom = dimensionResource(id = R.dimen.footer_tab_height)),
                    onNotificationTapped = { listener.onNotificationClick(it) },
                    onCloseButtonTapped = { listener.onNotificationDismissed(it) },
                    visible = isScrollingUp,
                )
            }

            // デイリーボーナスガチャのフローティングボタン
            uiState.dailyBonusGachaData?.let {
                // isStart is null while the grid is at the very top; otherwise it follows the
                // stable scroll direction.
                DailyBonusGacha(modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = dimensionResource(id = R.dimen.daily_bonus_gacha_floating_margin_end),
                        bottom = floatingButtonMarginBottom
                    ),
                    isStart = if (isTop) null else isScrollingUp,
                    isStartAnimation = viewModel.dailyBonusGachaButtonAnimationEvent,
                    onClickListener = { ActionDispatcher3(listener, 2).invoke() })
            }

            // Restarts on each loading state change. The delegated uiState is read again after the
            // delay, so the indicator appears only if loading still lasts after 500 ms and no pull
            // refresh is running. This keeps short loads and pull refreshes from flashing a
            // spinner.
            LaunchedEffect(key1 = uiState.loadingState) {
                if (uiState.loadingState == HomeRecommendViewModel2.HomeRecommendListLoadingState.LOADING) {
                    delay(500L)
                    showProgressIndicator =
                        !(uiState.loadingState != HomeRecommendViewModel2.HomeRecommendListLoadingState.LOADING || uiState.isPullRefreshing)
                } else {
                    showProgressIndicator = false
                }
            }

            if (showProgressIndicator) {
                ProgressIndicator()
            }

            // The callback reads the item list from the current uiState when it logs the reported
            // visible range.
            ObserverCompletelyVisibleGridMultiSectionItemEvent(
                gridState, headerHeightPx, 0, reloadTrigger, 1000L
            ) { firstVisibleItem, lastVisibleItem ->
                logSender.logGridItemsVisible(uiState.recommendItems.list, firstVisibleItem, lastVisibleItem)
            }
        } else {
            homeRecommendSkeleton()
        }

        // Logs every ON_RESUME seen while this Box is composed.
        ObserveLifecycleEvent { event ->
            if (event == Lifecycle.Event.ON_RESUME) logSender.logResume()
        }

        // The header background shows whenever the banner is not at the top, or once the first
        // item has scrolled out of view.
        val isHeaderBackgroundVisible by remember(bigBannerVariant, gridState) {
            derivedStateOf {
                bigBannerVariant != BigBannerVariant.Top || gridState.firstVisibleItemIndex > 0
            }
        }

        // rememberSaveable keeps the flag across saved-state restoration; once set, nothing resets
        // it.
        var hasScrolled by rememberSaveable {
            mutableStateOf(false)
        }
        // Set during composition the first time a scroll is seen in progress.
        if (!hasScrolled && gridState.isScrollInProgress) {
            hasScrolled = true
        }

        // The balloon text reaches the header only while the offer wall campaign is enabled;
        // otherwise null.
        val balloonText = if (uiState.offerWall?.isCampaignEnabled == true) {
            uiState.offerWall?.balloonText
        } else {
            null
        }

        // Arguments are positional; the fourth is true only when the background is visible and the
        // grid is away from the top.
        HomeRecommendHeader(
            Modifier.align(Alignment.TopStart),
            viewModel.offerWallButtonBalloonLaunchAnimationEvent,
            isHeaderBackgroundVisible,
            isHeaderBackgroundVisible && !isTop,
            hasScrolled,
            bigBannerVariant == BigBannerVariant.Top,
            uiState.isNeedToShowMyMenuButtonBadge,
            balloonText,
            { url ->
                listener.onUrlClick(url)
                // The tap is logged after the URL is handed to the listener.
                logSender.logHeaderTap(uiState.logContext)
            },
            {
                listener.onRefreshRequested()
            }
        )

        // Placed last in the Box, so it draws above the header and the grid.
        PullRefreshIndicator(
            refreshing = uiState.isPullRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }

    // 初回のみ表示条件を満たしたタイミングでonInitialRenderedを呼ぶ
    var isFirstRendered by remember {
        mutableStateOf(false)
    }
    // The flag lives in remember, so the callback runs once per composition lifetime: on the first
    // composition that has items. The view is read from composition at that moment.
    if (!isFirstRendered && uiState.recommendItems.list.isNotEmpty()) {
        isFirstRendered = true
        onInitialRendered(LocalView.current)
    }


}
