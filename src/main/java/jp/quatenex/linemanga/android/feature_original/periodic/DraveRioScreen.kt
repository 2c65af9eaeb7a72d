/*
 * Renders the periodic weekly product screen from the view model's UI state. DraveRioScreen turns
 * that state into plain values and callbacks and hands them to DraveRioContent, which builds a
 * pager with one page per tab and passes everything on to DraveRioContentBody. Load-more and
 * impression callbacks read the view model's current state when they run, not the value captured
 * at composition. Pending UI events are handled one per composition and then removed from the
 * shared state, and that removal triggers the next pass.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.api.response.PeriodicData
import jp.quatenex.linemanga.android.data.api.response.WeeklyListInfo
import jp.quatenex.linemanga.android.data.extensions.toInt
import jp.quatenex.linemanga.android.data.logString
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.R as UiCoreR
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.draverio.notification.DraveRioImpLogger

@Composable
fun DraveRioScreen(
    viewModel: DraveRioViewModel,
    onNotificationTapped: (NotificationListResponse.Notification) -> Unit,
    onNotificationClosed: (NotificationListResponse.Notification) -> Unit,
    onProductTapped: (PeriodicData) -> Unit,
    onBannerTapped: (BannerData) -> Unit,
    onLoadFailed: (throwable: Throwable) -> Unit
) {
    // Until the flow emits, a default-constructed DraveRioUiState stands in as the initial value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(DraveRioViewModel.DraveRioUiState())
    val spanCount = LocalContext.current.resources.getInteger(UiCoreR.integer.grid_item_span_count)
    // Holds the tab named by the last ScrollToTop event. It stays null until such an event
    // arrives, and DraveRioContent then falls back to the selected tab.
    var scrollToTab by remember {
        mutableStateOf<DraveRioTabType?>(null)
    }

    val tabType = uiState.selectedDraveRioTabType
    val otherTabType = uiState.highlightDraveRioTabType
    val sorting = uiState.sorting
    val weeklyLists = uiState.weeklyProductListMap

    // Keyed on viewModel, so the same lambda instance survives recomposition. Because it reads
    // uiState.value at call time, it always sees the latest tab, sorting and page.
    val onLoadMore = remember(viewModel) {
        {
            val stateFlow = viewModel.uiState
            val uiState = stateFlow.value
            val tab = uiState.selectedDraveRioTabType
            // Skips the request when the tab is already loading or its list reports no next page.
            // A tab with no list yet counts as having more, so its first page is requested.
            if (uiState.isLoadingMap[tab] != true && uiState.weeklyProductListMap[tab].let { it?.hasNext != false }) {
                // The tab is flagged as loading before the request starts. Repeated scroll
                // triggers that arrive before the response then fail the guard above instead of
                // sending duplicates. The page falls back to 1 when none is recorded for the tab.
                viewModel.mutableUiState.update { it.copy(isLoadingMap = it.isLoadingMap + (tab to true)) }
                viewModel.loadWeekList(
                    tab = tab,
                    sorting = uiState.sorting,
                    page = uiState.requestPageMap[tab] ?: 1,
                )
            }
        }
    }

    val currentUiState = viewModel.uiState.value
    // NEW and COMPLETE tabs use a fixed sort log name. All other tabs use the log string of the
    // current gender.
    val sortLogName = when (currentUiState.selectedDraveRioTabType) {
        DraveRioTabType.NEW, DraveRioTabType.COMPLETE -> "recent_complete"
        else -> currentUiState.sorting.gender.logString()
    }

    DraveRioContent(
        uiState.banners.orEmpty(),
        tabType,
        otherTabType,
        sorting,
        sortLogName,
        weeklyLists,
        uiState.isLoading,
        spanCount,
        uiState.notification,
        viewModel::onTabSelected,
        viewModel::updateGender,
        viewModel::updateWeeklyReserved,
        viewModel::updateSorting,
        onLoadMore,
        onNotificationTapped,
        onNotificationClosed,
        onProductTapped,
        onBannerTapped,
        { start, end, weekNumber ->
            val currentState = viewModel.uiState.value
            // The impression callback re-reads the state when it runs. The tab, list and sorting
            // it logs therefore match what is shown at that moment, not what was shown at
            // composition.
            val tabTypeCurrent = currentState.selectedDraveRioTabType
            val produceList = currentState.weeklyProductListMap[tabTypeCurrent]?.productList ?: emptyList()
            val currentSorting = currentState.sorting
            val isWeeklyFilter = currentSorting.isSubscriptionFirst
            val sendTabType = viewModel.productImpressionLogSender
            val weekSort = currentSorting.completionSorting
            val weekSex = currentSorting.gender
            // This only returns from the lambda, so nothing is logged for an empty list.
            if (produceList.isEmpty()) return@DraveRioContent
            // A missing per-tab list is created first. Otherwise the safe-call add further down
            // would silently record nothing.
            if (sendTabType.tabTypeProductMap[tabTypeCurrent] == null) {
                sendTabType.tabTypeProductMap[tabTypeCurrent] = arrayListOf()
            }

            val builder = ItemListBuilder2()
            val params = LineAnalyticsUtil.ParamBuilder()
            params.putValue("screen", "periodic_week")
            params.putValue("menu", "week_list")
            params.putValue(
                "week_no_tab",
                "week_" + weekNumber,
            )
            params.putValue(
                "week_sort",
                DraveRioLogSender.buildLogString(weekNumber, weekSort, weekSex),
            )
            params.putValue("is_bookmark", isWeeklyFilter.toInt().toString())
            // start and end are treated as 1-based and inclusive, then converted to indices
            // clamped into the list. For example, start 1 and end 10 with 6 products gives from 0
            // and to 5. If from ends up past to, the loop runs zero times.
            val from = if (start - 1 < 0) 0 else start - 1
            val to = if (end - 1 > produceList.lastIndex) produceList.lastIndex
            else end - 1

            // Only products not yet logged for this tab are reported
            for (i in from..to) {
                val productId = produceList[i].id
                // The sender's map outlives this call. A product scrolled back into view on the
                // same tab is therefore skipped, but the same id on another tab is logged again.
                if (sendTabType.tabTypeProductMap[tabTypeCurrent]?.contains(productId) != true) {
                    builder.add(
                        "product_id",
                        productId,
                        i,
                        produceList[i].logContext,
                    )
                    sendTabType.tabTypeProductMap[tabTypeCurrent]?.add(productId)
                    // Each new product is also logged individually here, with its index and the
                    // whole list. The batched LineAnalytics log is sent once after the loop.
                    WebtoonAnalytics.logImpression(
                        "periodic_week",
                        "week_list",
                        DraveRioImpLogger(
                            weekNumber,
                            weekSort,
                            weekSex,
                            isWeeklyFilter,
                            i,
                            productId,
                            produceList,
                        ),
                    )
                }
            }

            // The batched log is sent only when at least one new product was added. A range with
            // nothing new produces no LineAnalytics call.
            if (builder.items.isNotEmpty()) {
                params.setItemList(builder.toString())
                LineAnalyticsUtil.logImpressionMap(params.params)
            }
        },
        scrollToTab,
    )

    // Only the first pending event is handled in each composition. Removing it changes the state,
    // which recomposes and handles the next event.
    uiState.events.firstOrNull()?.let { event ->
        when(event) {
            is DraveRioViewModel.DraveRioUiEvent.RequestFailed -> {
                onLoadFailed(event.throwable)
            }
            is DraveRioViewModel.DraveRioUiEvent.ScrollToTop -> {
                // Setting this recomposes the screen with the event's tab. The value stays set
                // after the event is consumed.
                scrollToTab = event.currentTabType
            }
        }
        // Consume the handled event so it is not processed again
        viewModel.mutableUiState.update {
            // Events are removed by equality, so any other pending event equal to this one is
            // dropped as well.
            it.copy(
                events = it.events.filter { pending -> pending != event }
            )
        }
    }

    // Screen lifecycle events are forwarded to the view model.
    ObserveLifecycleEvent(viewModel::onLifecycleEvent)
}

@Composable
fun DraveRioContent(
    items: List<BannerData>,
    tabType: DraveRioTabType,
    otherTabType: DraveRioTabType,
    sorting: DraveRioSorting,
    sortLogName: String,
    weeklyLists: Map<DraveRioTabType, WeeklyListInfo>,
    isLoading: Boolean,
    spanCount: Int,
    notification: NotificationListResponse.Notification?,
    onFirstFilterChanged: (tab: DraveRioTabType) -> Unit,
    onSecondFilterChanged: (gender: DraveRioGender) -> Unit,
    onThirdFilterChanged: (weekly: Boolean) -> Unit,
    onFourthFilterChanged: (sorting: CompletionSorting) -> Unit,
    onLoadMore: () -> Unit,
    onNotificationTapped: (notification: NotificationListResponse.Notification) -> Unit,
    onNotificationClosed: (notification: NotificationListResponse.Notification) -> Unit,
    onProductTapped: (item: PeriodicData) -> Unit,
    onBannerTapped: (banner: BannerData) -> Unit,
    onImpression: (start: Int, end: Int, week: Int) -> Unit,
    scrollToTab: DraveRioTabType?,
) {
    // Used below to launch the pager scroll.
    val scope = rememberCoroutineScope()
    val actionBarHeight = dimensionResource(id = R.dimen.action_bar_height)
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // This is the combined height of the footer tab and the action bar.
    val tabHeight = dimensionResource(id = R.dimen.footer_tab_height) + actionBarHeight
    // The grid's bottom spacer height is the bottom notification height plus the footer tab height and the
    // action bar height.
    val bottomSpacerHeight =
        dimensionResource(id = R.dimen.bottom_notification_height) + tabHeight
    // One page per tab, at its tabOrder.
    val pagerState = rememberPagerState(
        initialPage = tabType.tabOrder,
        pageCount = { DraveRioTabType.entries.size },
    )

    // Keyed on tabType, so this runs again each time the selected tab changes. It jumps the pager
    // to that tab's page without animation, keeping the pager in sync with tab selection made
    // elsewhere.
    LaunchedEffect(key1 = tabType, block = {
        scope.launch {
            pagerState.scrollToPage(tabType.tabOrder)
        }
    })

    // DraveRioContentBody returns a function that is invoked with this box scope as its receiver.
    // The bottom spacer is passed as its raw Dp value, and a null scrollToTab falls back to the
    // selected tab.
    BoxWithConstraints {
        DraveRioContentBody(
            scrollState,
            context,
            actionBarHeight,
            notification,
            onNotificationTapped,
            onNotificationClosed,
            items,
            sortLogName,
            onBannerTapped,
            isLoading,
            otherTabType,
            tabType,
            onFirstFilterChanged,
            pagerState,
            weeklyLists,
            spanCount,
            sorting,
            onFourthFilterChanged,
            onSecondFilterChanged,
            onThirdFilterChanged,
            onProductTapped,
            onLoadMore,
            bottomSpacerHeight.value,
            onImpression,
            scrollToTab ?: tabType,
        ).invoke(this)
    }
}
