/*
 * Draws a ranking page from the view model's state: a skeleton while listItems is null, otherwise
 * a LazyColumn built by StoreRankingListContent. The queued event at the head of the list is
 * routed to the listener or to a scroll, and then removed from the model. The first load starts
 * only from the INITIAL loading state. An ON_RESUME observer refreshes item status once the items
 * are LOADED. Row clicks become listener calls with the row's position and book, and onMoreClick
 * asks the model for model.currentPage.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import kotlinx.coroutines.launch

/**
 * One page of the book ranking: the ranked books of [genre] as list rows (StoreRankingListContent), loaded page by page.
 * Events are handled one at a time, like the grid page.
 */
@Composable
fun StoreRankingListScreen(
    model: StoreRankingListViewModel2,
    genre: RankingGenre,
    genreType: StoreRankingListGenreType,
    listener: StoreRankingListScreenListener,
) {
    // The empty StoreRankingListUiState() is shown until the flow emits, and collection pauses
    // while the lifecycle is below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle(StoreRankingListUiState())
    val listState = uiState.lazyListState
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Only the first queued event is looked at in a composition; the null branch covers an empty
    // queue.
    when (val event = uiState.events.firstOrNull()) {
        is StoreRankingListEvent.Error -> {
            listener.onError(event.throwable)
            model.removeEvent(event)
        }
        // A network error is not passed on as an error; the listener is asked to retry instead.
        StoreRankingListEvent.NetworkError -> {
            listener.onRetry()
            model.removeEvent(event)
        }
        StoreRankingListEvent.ScrollToListTop -> {
            // The scroll runs in the composition's coroutine scope, so it stops if the screen
            // leaves composition; the event is removed at once, without waiting for the animation.
            scope.launch { listState.animateScrollToItem(0) }
            model.removeEvent(event)
        }
        null -> {}
    }

    // The first page is loaded once; a page already loaded is kept when the screen comes back.
    LaunchedEffect(Unit) {
        if (model.loadingState == StoreRankingListLoadingState.INITIAL) {
            model.loadItems(genreType, genre, model.currentPage)
        }
    }

    // Button states are recomputed when the screen resumes, e.g. after a purchase or download.
    DisposableEffect(lifecycleOwner) {
        // A resume before the items have LOADED does nothing.
        val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME && model.loadingState == StoreRankingListLoadingState.LOADED) {
                model.updateItemListStatus()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose, or when lifecycleOwner changes, keeps an old owner
        // from calling into the model.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val items = uiState.listItems
    // Null means nothing has loaded yet; an empty list falls through to an empty LazyColumn
    // instead.
    if (items == null) {
        StoreRankingListSkeleton()
        return
    }
    // Keyed on the count, so the listener hears again each time a page grows the list, and always
    // with the full range: after 20 rows and then 40 it gets (0, 19) and then (0, 39).
    LaunchedEffect(items.size) {
        if (items.isNotEmpty()) listener.onBooksLoaded(0, items.size - 1, items.map { it.book })
    }
    LazyColumn(
        state = listState,
        content = StoreRankingListContent(
            genreType = genreType,
            items = items,
            showFooter = uiState.canLoadMore,
            context = LocalContext.current,
            onItemClick = { item, position -> listener.onBookItemClick(position, item.book) },
            onOptionMenuClick = { item, position -> listener.onBookDetailClick(position, item.book) },
            onPrimaryActionClick = { item, position -> listener.onPrimaryActionClick(position, item.book) },
            onSecondaryActionClick = { item, position -> listener.onSecondaryActionClick(position, item.book) },
            onMoreClick = { model.loadItems(genreType, genre, model.currentPage) },
        ),
    )
}
