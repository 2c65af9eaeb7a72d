/*
 * Shows a ranking screen made of a header, a category tab row that loops, and a horizontal pager
 * with one ranking list per page, all driven by RankingViewModel's UI state. RankingScreen draws
 * the tab view only once categories exist, passes pending error events to showError and removes
 * them from the view model's mutable state, and shows a loading indicator while loading.
 * RankingTabView repeats the categories eight times so that the tab row and the pager can both be
 * scrolled either way, and the two share one page numbering. Tapping a tab scrolls the pager, and
 * each time the pager settles an effect scrolls the tab row so the matching tab sits in the
 * centre.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04

import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.RankingItem
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Entry composable for the ranking screen: it reads RankingViewModel state, shows tabs only once
 * categories are known, and passes one pending error event per composition to showError.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RankingScreen(
    model: RankingViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
    showError: (Throwable) -> Unit,
    moveDetailPage: (RankingItem) -> Unit,
    rankingListViewModelFactory: RankingListViewModel.Factory,
    viewModelStore: ViewModelStore,
    openErrorRetryDialog: (() -> Unit) -> Unit,
) {
    // Collection follows the lifecycle, so state changes are not collected while the screen is
    // below STARTED.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val uiStateValue = uiState.value

    if (uiStateValue.categories.isNotEmpty()) {
        RankingTabView(
            onBackButtonClick = onBackButtonClick,
            categories = uiStateValue.categories,
            initialCategoryPosition = uiStateValue.initialCategoryPosition,
            showError = showError,
            rankingListViewModelFactory = rankingListViewModelFactory,
            fixedGender = model.fixedGender,
            viewModelStore = viewModelStore,
            moveDetailPage = moveDetailPage,
            openErrorRetryDialog = openErrorRetryDialog
        )
    }

    // Only the first event is handled in each composition; removing it updates the state, which
    // recomposes and brings up the next one.
    uiStateValue.events.firstOrNull()?.let { event ->
        when (event) {
            is RankingTabUiEvent.Error -> showError(event.throwable)
        }
        // Drop the handled event from the state
        val remainingEvents = model.mutableUiState.value.events.filter { it != event }
        // The filter reads the live mutable state rather than this composition's snapshot, so
        // events added since then are kept; events equal to the handled one are removed together
        // with it.
        model.mutableUiState.update { it.copy(events = remainingEvents) }
    }

    if (uiStateValue.isLoading) {
        LoadingContent()
    }
}

/**
 * Builds the header, the looping tab row and the pager; the tab row's item index and the pager's
 * page index point to the same category.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun RankingTabView(
    onBackButtonClick: () -> Unit,
    categories: List<Category>,
    initialCategoryPosition: Int,
    showError: (Throwable) -> Unit,
    rankingListViewModelFactory: RankingListViewModel.Factory,
    fixedGender: Int,
    viewModelStore: ViewModelStore,
    moveDetailPage: (RankingItem) -> Unit,
    openErrorRetryDialog: (() -> Unit) -> Unit
) {
    Column {
        SimpleHeader(
            title = stringResource(R.string.ranking),
            onBackClick = onBackButtonClick,
            showDivider = false,
        )
        // Repeating the list gives the pager and tab row room to scroll in both directions from
        // the middle.
        val repeatCount = 8
        val pageCount = categories.size * repeatCount
        // pageCount / 2 equals categories.size * 4, a multiple of the size, so the start page maps
        // back to the chosen category: with 5 categories, pageCount is 40, and position 2 gives
        // page 22, where 22 % 5 = 2.
        val initialPage = ((pageCount / 2) + initialCategoryPosition)
        val pagerState = rememberPagerState(initialPage = initialPage) { pageCount }
        val coroutineScope = rememberCoroutineScope()
        // The tab row starts at the same index as the pager, so the selected tab is in view on
        // first layout.
        val lazyListState = rememberLazyListState(initialFirstVisibleItemIndex = initialPage)

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.ranking_tab_height)),
            state = lazyListState,
            content = RankingTabRowContent(pageCount, categories, pagerState, coroutineScope),
        )

        // Each page resolves its category by page modulo the category count and gets a
        // RankingListViewModel from the given store, built with that category, fixedGender and the
        // ranking tab filter; weight(1f) gives the pager the height left under the header and tab
        // row.
        HorizontalPager(
            state = pagerState,
            pageContent = { page ->
                val selectedCategory = categories[page % categories.size]
                val rankingListViewModel: RankingListViewModel = RankingListFragment.RankingListViewModelProvider(
                    selectedCategory,
                    viewModelStore,
                    RankingListViewModel.provideFactory(
                        rankingListViewModelFactory,
                        selectedCategory,
                        false,
                        fixedGender,
                        GenderContentFilters.TAB_RANKING
                    ),
                ).get(RankingListViewModel::class.java)

                RankingListScreen(
                    model = rankingListViewModel,
                    onBackButtonClick = onBackButtonClick,
                    updateGender = { _, newGender -> rankingListViewModel.refreshRankingList(newGender) },
                    onRankingItemClick = moveDetailPage,
                    sendListImpLog = { items ->
                        val itemsParam = LineAnalyticsUtil.ItemListBuilder()
                        items.forEach { itemsParam.addNameValues(it) }
                        val params = RankingLogSender.buildTrackingParams(selectedCategory, rankingListViewModel.uiState.value.gender)
                        params.setMenu("ranking_list")
                        params.setItemList(itemsParam.toString())
                        LineAnalyticsUtil.logImpressionMap(params.params)
                    },
                    openDialogForRetry = { openErrorRetryDialog { rankingListViewModel.loadRankingItems() } },
                    observeLifecycle = true,
                    showError = showError
                )
            },
            modifier = Modifier.weight(1.0f)
        )

        // Runs again each time the pager settles on a page, whether the page came from a swipe or
        // a tab tap.
        LaunchedEffect(key1 = pagerState.settledPage) {
            val layoutInfo = lazyListState.layoutInfo
            val viewportWidth = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset
            // ScrollOffsetは画面中央に来るべき位置を調整するためのもの
            // 現在のアイテムの横幅の半分から画面の半分を引いた値をオフセットとして渡す
            val centerIndex = layoutInfo.visibleItemsInfo.firstOrNull {
                // If the settled tab is not among the laid-out tab items, the effect ends without
                // scrolling.
                it.index == pagerState.settledPage
            } ?: return@LaunchedEffect
            // The negative offset places the item's start left of the viewport centre by half its
            // width: with a 1080 px viewport and a 200 px tab, the offset is 100 − 540 = −440, so
            // the tab starts at 440 px and its centre falls at 540.
            val scrollOffset = centerIndex.size / 2 - viewportWidth / 2
            lazyListState.animateScrollToItem(pagerState.settledPage, scrollOffset)
        }
    }
}

/** One tab of the looping tab row: the category at index modulo the category count. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RankingTabItemContent(
    tabs: List<Category>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    index: Int,
) {
    // The index is a raw tab-row position, which can be larger than the category count.
    val category = tabs[index % tabs.size]
    // Compared against settledPage, so the highlight moves only after the pager stops, not partway
    // through a swipe.
    val isSelected = (index == pagerState.settledPage)
    // IntrinsicSize.Max makes the box as wide as its padded text, so the underline below spans
    // exactly that width.
    Box(
        modifier = Modifier
            .height(dimensionResource(R.dimen.ranking_tab_height))
            .noRippleOnClick {
                // The tab tap only drives the pager. Centering the tab row follows
                // from RankingTabView's settledPage effect.
                coroutineScope.launch {
                    // Scrolls to this exact repeated index rather than the category's first copy,
                    // so the pager moves to the nearby page and does not jump across copies.
                    pagerState.animateScrollToPage(
                        index
                    )
                }
            }
            .width(IntrinsicSize.Max),
        contentAlignment = Alignment.TopStart,
    ) {
        LMText(
            text = category.name,
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.ranking_tab_side_margin))
                .align(Alignment.Center),
            color = if (isSelected) MangaText_07 else mangaText_02,
            fontSize = dimensionResource(R.dimen.sub_tab_bar_text_size).dpToSp(),
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
        )
        // A 4 dp bar at the bottom of the selected tab marks the current category.
        if (isSelected) {
            Divider(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                color = mangaText_07,
                thickness = 4.dp,
            )
        }
    }
}
