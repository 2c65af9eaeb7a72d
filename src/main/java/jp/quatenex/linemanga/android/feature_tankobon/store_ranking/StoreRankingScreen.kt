/*
 * Renders the store ranking screen from a view model's state. Error events are handled and removed
 * first; then a skeleton is shown while loading is INITIAL, and otherwise a header with a genre
 * tab pager. Each pager page finds its genre through the pager's page-to-genre mapping and gets a
 * list or grid view model keyed by that genre, chosen by the screen's genre type. A header tap
 * sets a shared pending flag, which the currently shown page turns into a scroll-to-top event on
 * its own view model and then clears.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.RankingGenreTabPager
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.update

@Composable
fun StoreRankingScreen(
    storeRankingViewModel: StoreRankingViewModel2,
    storeRankingGridScreenListener: StoreRankingGridScreenListener,
    storeRankingListScreenListener: StoreRankingListScreenListener,
    onBackPressed: () -> Unit,
    onChangePageIndex: (Int) -> Unit,
    onErrorFlow: (Throwable) -> Unit,
    onNetworkError: () -> Unit,
) {
    // Until the flow emits, a default StoreRankingUiState is used, so the first frame sees its
    // default loading state and lists.
    val uiState by storeRankingViewModel.state.collectAsStateWithLifecycle(initialValue = StoreRankingUiState())
    // エラー関係はここでイベントを処理する
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is StoreRankingEvent.Error -> {
                onErrorFlow(event.throwable)
                storeRankingViewModel.removeEvent(event)
            }

            StoreRankingEvent.NetworkError -> {
                onNetworkError()
                storeRankingViewModel.removeEvent(event)
            }
        }
    }

    // Every state other than INITIAL goes to the full view, which can still fall back to the empty
    // page.
    when (uiState.loadingState) {
        StoreRankingLoadingState.INITIAL -> {
            StoreRankingSkeleton(uiState.title, storeRankingViewModel.genreType, onBackPressed)
        }

        else -> {
            StoreRankingScreenView(
                title = uiState.title,
                genres = uiState.genreList,
                selectedIndex = uiState.pageIndex,
                genreType = storeRankingViewModel.genreType,
                onChangePageIndex = onChangePageIndex,
                gridListener = storeRankingGridScreenListener,
                listListener = storeRankingListScreenListener,
                onBackPressed = onBackPressed,
            )
        }
    }
}

@Composable
fun StoreRankingScreenView(
    title: String,
    genres: List<RankingGenre>?,
    selectedIndex: Int?,
    genreType: StoreRankingGenreType,
    onChangePageIndex: (Int) -> Unit,
    gridListener: StoreRankingGridScreenListener,
    listListener: StoreRankingListScreenListener,
    onBackPressed: () -> Unit,
) {

    // A null or empty genre list, or a missing selected index, gives the header-only page, so the
    // tab pager below is never given an empty list.
    if (genres.isNullOrEmpty() || selectedIndex == null) {
        EmptyPage(title, onBackPressed)
        return
    }

    // The remembered flag is passed by reference into LoopPager, so a header tap here can be
    // consumed by whichever page is current there.
    val isScrollToTopPending = remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        SimpleHeader(title, onBackPressed, onHeaderClick = {
            isScrollToTopPending.value = true
        })
        RankingGenreTabPager(
            genreList = genres,
            currentIndex = selectedIndex,
            onChangePageIndex = onChangePageIndex,
        ) { pageToGenreIndex, pagerState ->
            LoopPager(
                genres = genres,
                pageToGenreIndex = pageToGenreIndex,
                pagerState = pagerState,
                genreType = genreType,
                isScrollToTopPending = isScrollToTopPending,
                listListener = listListener,
                gridListener = gridListener,
            )
        }
    }
}

// ジャンル一覧が空の場合の画面
@Composable
fun EmptyPage(title: String, onBackPressed: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SimpleHeader(title, onBackPressed)
        // This spacer takes the tab height dimension and is followed by the divider.
        Box(modifier = Modifier.height(dimensionResource(R.dimen.store_ranking_tab_height)))
        MangaDivider()
    }

}

@Composable
fun LoopPager(
    genres: List<RankingGenre>,
    pageToGenreIndex: (Int) -> Int,
    pagerState: PagerState,
    genreType: StoreRankingGenreType,
    isScrollToTopPending: MutableState<Boolean>,
    listListener: StoreRankingListScreenListener,
    gridListener: StoreRankingGridScreenListener,
) {
    HorizontalPager(
        state = pagerState,
    ) { page ->
        val genre = genres[pageToGenreIndex(page)]
        // ジャンルごとに必ず同じkeyになるようにする
        val key = "${genre.id}:${genre.type}"

        when (genreType) {
            is StoreRankingListGenreType -> {
                val vm = viewModel<StoreRankingListViewModel2>(
                    key = key,
                )

                // Only the current page consumes the flag, and other composed pages leave it set.
                // Clearing it right after the event is appended keeps a later recomposition from
                // appending a second ScrollToListTop.
                if (isScrollToTopPending.value && page == pagerState.currentPage) {
                    vm.mutableUiState.update { state -> state.copy(events = state.events + StoreRankingListEvent.ScrollToListTop) }
                    isScrollToTopPending.value = false
                }

                StoreRankingListScreen(
                    model = vm,
                    genre = genre,
                    genreType = genreType,
                    listener = listListener,
                )
            }

            is StoreRankingGridGenreType -> {
                val vm = viewModel<StoreRankingGridViewModel>(
                    key = key,
                )

                // This is the same consume-and-clear step as the list branch, applied to the grid
                // view model's events.
                if (isScrollToTopPending.value && page == pagerState.currentPage) {
                    vm.mutableUiState.update { it.copy(events = it.events + StoreRankingGridEvent.ScrollToListTop) }
                    isScrollToTopPending.value = false
                }

                StoreRankingGridScreen(
                    viewModel = vm,
                    rankingGenre = genre,
                    genreType = genreType,
                    listener = gridListener,
                )
            }
        }
    }
}
