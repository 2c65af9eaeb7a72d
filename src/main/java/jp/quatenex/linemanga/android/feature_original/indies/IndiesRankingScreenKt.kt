/*
 * Draws the indies ranking screen: a header, a genre tab row and a horizontal pager with one
 * ranking list per genre. A loading indicator is shown while the state says loading.
 * IndiesRankingScreen collects the view model's state, handles queued error events, forwards page
 * changes and lifecycle events tagged with the screen source, and passes plain data to
 * IndiesRankingContent. IndiesRankingContent shows EmptyPage until genres and a page index exist;
 * otherwise RankingGenreTabPager renders LoopPager as its content. A header tap sets a shared
 * pending flag, which LoopPager clears on the current page after queuing a scroll-to-top event on
 * that page's list view model.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.RankingGenreTabPager
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.update

/**
 * インディーズオリジナル（ランキング）
 */
@Composable
fun IndiesRankingScreen(
    model: IndiesRankingViewModel2 = viewModel(),
    openIndiesProduct: (IndiesProduct) -> Unit,
    onBackButtonClick: () -> Unit,
    onError: (Throwable) -> Unit,
    screenSource: ScreenSource.Fragment,
) {
    val uiState by model.uiState.collectAsStateWithLifecycle(IndiesRankingUiState())
    // Only the first queued event is handled in each composition; removing it changes the state,
    // which recomposes and lets the next event through.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is IndiesRankingEvent.Error -> {
                onError(event.throwable)
                // 処理済みのイベントを取り除く
                val events = model.mutableUiState.value.events.filterNot { it == event }
                model.mutableUiState.update { it.copy(events = events) }
            }
        }
    }

    IndiesRankingContent(
        genreList = uiState.genreList,
        pageIndex = uiState.pageIndex,
        onPageChange = { index -> model.onPageChange(index, screenSource) },
        onBackButtonClick = onBackButtonClick,
        onProductClick = openIndiesProduct,
        onError = onError,
    )
    // Shown in addition to the content, not instead of it, for as long as isLoading is true.
    if (uiState.isLoading) {
        LoadingContent()
    }

    ObserveLifecycleEvent(
        callback = { event: Lifecycle.Event ->
            model.onLifecycleChange(event, screenSource)
        },
    )
}

@Composable
fun IndiesRankingContent(
    genreList: List<RankingGenre>?,
    pageIndex: Int?,
    onPageChange: (Int) -> Unit,
    onBackButtonClick: () -> Unit,
    onProductClick: (IndiesProduct) -> Unit,
    onError: (Throwable) -> Unit,
) {
    // A null or empty genre list, or a missing page index, shows only the header and placeholder
    // space, and the return skips the pager entirely.
    if (genreList.isNullOrEmpty() || pageIndex == null) {
        EmptyPage(onBackButtonClick = onBackButtonClick)
        return
    }

    // Remembered across recompositions; the header tap sets it and LoopPager resets it once it has
    // queued the scroll event.
    val isScrollPending = remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier,
    ) {
        SimpleHeader(
            title = stringResource(id = R.string.ranking),
            onBackClick = onBackButtonClick,
            false,
            onHeaderClick = { isScrollPending.value = true }
        )
        // The content slot receives a function from pager page to genre index plus the pager
        // state, so every page is mapped back to a genre before indexing the list.
        RankingGenreTabPager(
            genreList = genreList,
            currentIndex = pageIndex,
            onChangePageIndex = onPageChange,
        ) { expandedListIndexToOriginalIndex, pagerState ->
            LoopPager(
                genres = genreList,
                pageIndexToGenreIndex = expandedListIndexToOriginalIndex,
                pagerState = pagerState,
                isScrollPending = isScrollPending,
                onProductClick = onProductClick,
                onError = onError,
            )
        }
    }
}

@Composable
fun LoopPager(
    genres: List<RankingGenre>,
    pageIndexToGenreIndex: (Int) -> Int,
    pagerState: PagerState,
    isScrollPending: MutableState<Boolean>,
    onProductClick: (IndiesProduct) -> Unit,
    onError: (Throwable) -> Unit,
) {
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.padding(
            bottom = dimensionResource(id = R.dimen.footer_tab_height)
        ),
    ) { page ->
        val genreIndex = pageIndexToGenreIndex(page)
        // The mapped index is used directly, so the mapping has to return a value within genres.
        val genre = genres[genreIndex]
        // In inspection mode the page stops here, before any view model is created.
        if (LocalInspectionMode.current) return@HorizontalPager

        // The key joins the genre id and type, so an id "a" with type "b" gives "a:b"; each genre
        // gets its own list view model in the store owner, built by the factory from that genre
        // and reused when its page is shown again.
        val model = hiltViewModel<IndiesRankingListViewModel, IndiesRankingListViewModel.Factory>(
            viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            },
            key = genre.id + ":" + genre.type,
            creationCallback = { factory -> factory.create(genre) },
        )

        // ヘッダー選択時: current page をトップヘスクロール
        if (isScrollPending.value && page == pagerState.currentPage) {
            // Only the page equal to currentPage queues the event, and clearing the flag right
            // after keeps later recompositions and other pages from queuing it again.
            model.mutableUiState.update {
                it.copy(
                    events = it.events + IndiesRankingListEvent.ScrollToListTop,
                )
            }
            isScrollPending.value = false
        }

        // Item clicks and errors from the list go straight to this screen's callbacks.
        IndiesRankingListScreen(
            viewModel = model,
            onItemClick = onProductClick,
            onError = onError,
        )
    }
}

/**
 * ヘッダーとスペースを表示
 */
@Composable
fun EmptyPage(
    onBackButtonClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier,
    ) {
        SimpleHeader(
            title = stringResource(id = R.string.ranking),
            onBackClick = onBackButtonClick,
            false,
        )
        // An empty box with the ranking tab height keeps the space the tab row would take before
        // the divider.
        Box(
            modifier = Modifier.height(dimensionResource(id = R.dimen.store_ranking_tab_height))
        )
        MangaDivider()
    }
}
