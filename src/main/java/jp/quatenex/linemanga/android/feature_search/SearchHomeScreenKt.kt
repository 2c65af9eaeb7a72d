/*
 * Builds the search home screen. SearchHomeScreen collects the view model's UI state, shows a
 * skeleton while it is Initializing and otherwise shows SearchHomeContent, wrapping each callback
 * so the log sender records the action before it is forwarded. It also handles the first queued
 * event, overlays a loading indicator during Loading and hides the keyboard when scrolling starts.
 * SearchHomeContent lays out all sections in a fixed-column vertical grid built by
 * SearchSectionsGridBuilder, draws a thin strip once the list is scrolled, and reports the first
 * and last visible items.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import jp.quatenex.linemanga.android.data.ResponseState
import jp.quatenex.linemanga.android.data.search.SearchComponentBannerSection
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserverVisibleGridMultiSectionItemEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.search.skeletonBrush
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@Composable
fun SearchHomeContent(
    list: List<SearchComponentListSectionV2>,
    filter: SearchGenderFilter?,
    state: LazyGridState,
    onSectionClick: (SearchComponentListSectionV2) -> Unit,
    onTagClick: (Int, Tag, String) -> Unit,
    onBannerClick: (SearchComponentBannerSection, String) -> Unit,
    onGenderChange: (SearchGenderFilter) -> Unit,
    onProductClick: (Int, Int, SearchProduct) -> Unit,
    onVisibleItems: (LazyGridItemInfo, LazyGridItemInfo) -> Unit,
) {
    val horizontalSpace =
        dimensionResource(id = R.dimen.search_ranking_grid_list_item_space_horizontal)
    // The column count is read from an integer resource, so it can differ between device
    // configurations. The same value goes to the builder as spanCount.
    val spanCount = integerResource(id = R.integer.search_ranking_grid_item_span_count)
    val horizontalPadding =
        dimensionResource(id = R.dimen.search_home_grid_list_padding_horizontal)
    // derivedStateOf reduces the index to a boolean, so reading it recomposes only when the top
    // item scrolls in or out of view, not on every index change.
    val isFirstItemsVisible by remember { derivedStateOf { state.firstVisibleItemIndex == 0 } }
    // The outer padding reserves the footer tab height below the grid. The content padding adds
    // 51dp of scrollable space after the last item, plus horizontal space equal to the gap between
    // columns.
    LazyVerticalGrid(columns = GridCells.Fixed(spanCount),
        modifier = Modifier.padding(
            start = horizontalPadding,
            end = horizontalPadding,
            top = 6.dp,
            bottom = dimensionResource(id = R.dimen.footer_tab_height)
        ),
        state = state,
        contentPadding = PaddingValues(
            start = horizontalSpace, end = horizontalSpace, top = 0.dp, bottom = 51.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(horizontalSpace),
        content = SearchSectionsGridBuilder(
            list = list,
            spanCount = spanCount,
            filter = filter,
            onGenderChange = onGenderChange,
            onSectionClick = onSectionClick,
            onTagClick = onTagClick,
            onProductClick = onProductClick,
            onBannerClick = onBannerClick
        )
    )

    // The strip appears once the first visible item index passes 0. For example, index 0 shows no
    // strip and index 3 shows the 6dp strip.
    if (!isFirstItemsVisible) {
        Box(
            modifier = Modifier
                .height(6.dp)
                .fillMaxWidth()
                .background(MangaBg_01_2)
        )
    }

    // The first and last visible items reported by the observer are forwarded unchanged.
    jp.quatenex.linemanga.android.ui_core.compose.component.ObserverVisibleGridMultiSectionItemEvent(state) { firstItem, lastItem ->
        onVisibleItems(firstItem, lastItem)
    }
}

@Composable
fun SearchHomeScreen(
    logSender: SearchHomeLogSender,
    viewModel: SearchHomeViewModel,
    state: LazyGridState,
    handleThrowable: (Throwable) -> Unit,
    onClickProductItem: (SearchProduct) -> Unit,
    onClickSectionItem: (SearchComponentListSectionV2) -> Unit,
    onClickTagItem: (Int, Tag, String) -> Unit,
    onClickBanner: (String) -> Unit
) {
    // A default SearchHomeUiState is used until the flow emits.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(SearchHomeUiState())
    val coroutineScope = rememberCoroutineScope()
    // Only Initializing shows the skeleton. Every other state, Loading included, shows the
    // content, and in the Loading state the loading indicator below is drawn over it.
    when (uiState.responseState) {
        ResponseState.Initializing -> {
            SearchHomeSkeletonContent(brush = skeletonBrush())
        }

        else -> {
            // Each callback logs through logSender first and then forwards. Product clicks forward
            // only the product and keep both indices for the log, banner clicks forward only the
            // url, and gender changes go to the view model instead of a caller callback.
            SearchHomeContent(
                list = uiState.componentListV2,
                filter = uiState.selectedGender,
                state = state,
                onSectionClick = { section ->
                    logSender.onEventClickSection(section)
                    onClickSectionItem(section)
                },
                onTagClick = { index, tag, text ->
                    logSender.onEventClickTagV2(index, tag, text)
                    onClickTagItem(index, tag, text)
                },
                onBannerClick = { section, url ->
                    logSender.onEventClickBanner(section)
                    onClickBanner(url)
                },
                onGenderChange = { gender ->
                    logSender.onEventChangeGender(gender)
                    viewModel.updateGenderSelected(gender)
                },
                onProductClick = { sectionIndex, index, product ->
                    logSender.onEventClickProduct(uiState, sectionIndex, index, product)
                    onClickProductItem(product)
                },
                onVisibleItems = { firstItem, lastItem ->
                    logSender.onEventVisibleProductItem(uiState, firstItem, lastItem)
                }
            )
        }
    }

    if (uiState.responseState == ResponseState.Loading) {
        LoadingContent()
    }

    // Only the head of the event list is looked at in a composition. Later events are left for
    // subsequent compositions.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is SearchHomeEvent.ScrollToTop -> {
                // The event is removed once both scroll calls return or are cut short, e.g. by a
                // user drag, so a cancelled scroll does not leave it queued.
                LaunchedEffect(event) {
                    try {
                        // When the list is away from the top, it first jumps to item 1 so the
                        // animation covers a single item. For example, from index 40 it snaps to 1
                        // and then animates to 0, instead of animating across 40 items.
                        if (state.firstVisibleItemIndex > 0) {
                            state.scrollToItem(1)
                        }
                        state.animateScrollToItem(0)
                    } finally {
                        viewModel.removeEvent(event)
                    }
                }
            }

            is SearchHomeEvent.Error -> {
                // The error is handled directly in composition. Removing it keeps the same error
                // from being handled again if it is still first at the next recomposition.
                handleThrowable(event.throwable)
                viewModel.removeEvent(event)
            }
        }
    }

    ObserveLifecycleEvent(SearchHomeResumeHandler(viewModel))

    val focusManager = LocalFocusManager.current
    val softKeyboardController = LocalSoftwareKeyboardController.current
    // Drops focus and hides the keyboard once the grid starts scrolling
    LaunchedEffect(state) {
        // Filtering for true runs the block each time a scroll starts, not when it stops. The
        // effect is keyed on state, so it restarts if a different grid state is passed in.
        snapshotFlow { state.isScrollInProgress }
            .filter { it }
            .collect {
                // Passing true forces focus to clear. The keyboard controller may be null, and
                // then only focus is cleared.
                focusManager.clearFocus(true)
                softKeyboardController?.hide()
            }
    }
}
