/*
 * Renders one pager page as a fixed-column lazy grid of a week tab's periodic list. The page index
 * picks both the tab type and the grid's scroll state from gridStates. It also reports
 * visible-item ranges for impressions and relaunches a scroll-to-top check whenever the selected
 * tab changes. gridStates must hold one LazyGridState per page, indexed by page order.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.api.response.PeriodicData
import jp.quatenex.linemanga.android.data.api.response.WeeklyListInfo
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.ui_core.compose.util.onGridItemsImpression

class DraveRioPagerContent(
    private val gridStates: ArrayList<LazyGridState>,
    private val weeklyListInfos: Map<DraveRioTabType, WeeklyListInfo>,
    private val horizontalPadding: Dp,
    private val columnCount: Int,
    private val tabType: DraveRioTabType,
    private val sorting: DraveRioSorting,
    private val onCompletionSortingChanged: (CompletionSorting) -> Unit,
    private val onGenderChanged: (DraveRioGender) -> Unit,
    private val onOriginalFilterChanged: (Boolean) -> Unit,
    private val onItemClick: (PeriodicData) -> Unit,
    private val onLoadMore: () -> Unit,
    private val bottomSpacerHeight: Dp,
    private val onItemsImpression: (Int, Int, Int) -> Unit,
    private val pagerState: PagerState,
    private val currentTabType: DraveRioTabType
) {
    @Composable
    operator fun invoke(index: Int) {
        // The page index is turned into its week tab by tab order, and that tab type keys the
        // weeklyListInfos lookup below.
        val pageTabType = DraveRioTabType.getWeekTabByTabOrder(index)
        // Each page keeps its own scroll state, so scroll position survives paging away and back;
        // an index past the list's end throws.
        val gridState = gridStates[index]
        // A tab with no loaded data yet falls back to an empty WeeklyListInfo, so the grid renders
        // without items.
        val weeklyListInfo = weeklyListInfos[pageTabType] ?: WeeklyListInfo(emptyList(), false)
        // The grid content is recreated only when one of these keys changes. columnCount and
        // horizontalPadding are not keys because the grid reads them directly.
        val gridContent = remember(
            tabType,
            sorting,
            onCompletionSortingChanged,
            onGenderChanged,
            onOriginalFilterChanged,
            weeklyListInfo,
            onItemClick,
            onLoadMore,
            bottomSpacerHeight
        ) {
            DraveRioGridContent(
                weeklyListInfo,
                tabType,
                sorting,
                onGenderChanged,
                onCompletionSortingChanged,
                onOriginalFilterChanged,
                onItemClick,
                onLoadMore,
                bottomSpacerHeight
            )
        }
        // horizontalPadding is used both as the grid's inner horizontal padding and as the gap
        // between columns. The modifier then adds the dimension padding at the start and end,
        // outside the grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(horizontalPadding),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.search_home_grid_list_padding_horizontal),
                end = dimensionResource(R.dimen.search_home_grid_list_padding_horizontal)
            ),
            state = gridState,
            content = gridContent
        )
        // Impressions are reported only for the pager's current page, as the receiver maps them
        // onto the selected tab's products.
        gridState.onGridItemsImpression(onEvent = { first, last ->
            if (index == pagerState.currentPage) onItemsImpression(first, last, index)
        })

        // Restarts each time the selected tab changes, handing this page's tab and the selected
        // tab to scrollToTopIfSameTab with this page's grid state.
        LaunchedEffect(currentTabType) {
            scrollToTopIfSameTab(pageTabType, currentTabType, gridState)
        }
    }
}

/** Reports the first and last visible grid indices whenever they change. */
@Composable
private fun LazyGridState.onGridItemsImpression(onEvent: (first: Int, last: Int) -> Unit) {
    val state = this
    // Keyed on the state object, so collection survives recomposition and restarts only if a
    // different LazyGridState is used.
    LaunchedEffect(state) {
        // snapshotFlow re-runs whenever layoutInfo changes, and distinctUntilChanged drops frames
        // whose first and last indices are unchanged. Items 4 to 11 visible thus fire onEvent(4,
        // 11) once until the range moves.
        snapshotFlow {
            // An empty visible list yields -1 for both indices, and the first >= 0 check stops
            // that case from reaching onEvent.
            val visible = state.layoutInfo.visibleItemsInfo
            (visible.firstOrNull()?.index ?: -1) to (visible.lastOrNull()?.index ?: -1)
        }
            .distinctUntilChanged()
            .collect { (first, last) -> if (first >= 0) onEvent(first, last) }
    }
}
