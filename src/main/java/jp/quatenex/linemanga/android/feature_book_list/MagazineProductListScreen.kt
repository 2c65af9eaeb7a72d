/*
 * Shows a scrollable list of magazine products, driven by a view model's UI state.
 * MagazineProductListScreen collects that state and handles one queued event per composition:
 * errors go to onError, and the event is then removed from the model's mutable state. It also
 * decides whether paging is possible and passes the state and callbacks to
 * MagazineProductListContent. That composable draws the header, an optional author block, the
 * product rows with dividers and a trailing paging item.
 */
package jp.quatenex.linemanga.android.feature_book_list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.PagingProgressBar
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.AuthorHeaderItem
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchBookDTOProductListItem
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun MagazineProductListContent(
    state: MagazineProductListUiState,
    onBackButtonClick: () -> Unit,
    onBookItemClick: (Book) -> Unit,
    onProductItemClick: (Product) -> Unit,
    onIndiesProductItemClick: (IndiesProduct) -> Unit,
    onNextPage: (() -> Unit)?,
    onHomepageClick: (String) -> Unit,
    onXClick: (String) -> Unit,
    onFacebookClick: (String) -> Unit,
    onLineClick: (String) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()

    Column(Modifier) {
        SimpleHeader(
            title = state.title,
            onBackClick = onBackButtonClick,
            onHeaderClick = { coroutineScope.launch { lazyListState.animateScrollToItem(0) } }
        )
        LazyColumn(
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.footer_tab_height)),
            state = lazyListState
        ) {
            state.author?.let { author ->
                item {
                    AuthorHeaderItem(author, onHomepageClick, onXClick, onFacebookClick, onLineClick)
                }
            }
            itemsIndexed(state.productList) { index, bookDTOWrapper ->
                SearchBookDTOProductListItem(bookDTOWrapper, onBookItemClick, onProductItemClick, onIndiesProductItemClick)
                // Dividers go only between rows. With three products, dividers follow indexes 0
                // and 1 but not 2.
                if (index != state.productList.size - 1) {
                    MangaDivider(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen.common_side_margin),
                        )
                    )
                }
            }
            if (onNextPage != null) {
                item {
                    // The fetch is called while this trailing item is being composed, so the next
                    // page is requested once the list scrolls near its end. The progress bar is
                    // skipped for an empty list, where the screen shows LoadingContent instead.
                    onNextPage()
                    if (state.productList.isNotEmpty()) PagingProgressBar()
                }
            }
        }
    }
}

@Composable
fun MagazineProductListScreen(
    model: MagazineProductListViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
    onBookItemClick: (Book) -> Unit,
    onProductItemClick: (Product) -> Unit,
    onIndiesProductItemClick: (IndiesProduct) -> Unit,
    onHomepageClick: (String) -> Unit,
    onXClick: (String) -> Unit,
    onFacebookClick: (String) -> Unit,
    onLineClick: (String) -> Unit,
    onError: (Throwable) -> Unit,
) {
    // The default state is used until the flow emits its first value.
    val state by model.uiStateFlow.collectAsStateWithLifecycle(MagazineProductListUiState())
    // Only the first event is handled per composition. Removing it changes the state, and the
    // recomposition that follows handles the next event.
    state.events.firstOrNull()?.let { event ->
        when (event) {
            is MagazineProductListUiEvent.Error -> {
                onError(event.error)
            }
        }
        // This reads the model's current value rather than the collected snapshot, so events
        // queued since collection are kept. Every event equal to the handled one is dropped.
        val remainingEvents = model.mutableUiState.value.events.filter { it != event }
        model.mutableUiState.update { currentState -> currentState.copy(events = remainingEvents) }
    }

    // A null callback makes the content omit the trailing paging item, so nothing is fetched after
    // the last page.
    val onNextPage: (() -> Unit)? = if (state.hasNext) {
        model::fetchProductList
    } else {
        null
    }

    MagazineProductListContent(
        state,
        onBackButtonClick,
        onBookItemClick,
        onProductItemClick,
        onIndiesProductItemClick,
        onNextPage = onNextPage,
        onHomepageClick,
        onXClick,
        onFacebookClick,
        onLineClick,
    )
    // The full loading view appears only while the first page loads. Later pages show
    // PagingProgressBar instead.
    if (state.isLoading && state.productList.isEmpty()) {
        LoadingContent()
    }
}
