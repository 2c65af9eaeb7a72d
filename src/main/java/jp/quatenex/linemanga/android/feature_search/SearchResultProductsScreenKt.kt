/*
 * Renders the product search results screen. SearchResultProductsScreen reads the view model's UI
 * state and passes the first pending event to the error callbacks, then removes it from state. It
 * starts the search on resume while no products are loaded. Once products exist,
 * SearchResultProductsContent shows either an empty message or a lazy list, and it reports the
 * visible index range while scrolling and on resume. The list has one row per book plus, while
 * more pages exist, a spinner footer whose appearance asks the view model for the next page. The
 * remaining composables draw the parts of a row.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_08
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_27
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MiddleEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.RatingBar
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.util.highlightKeyword
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators
import kotlinx.coroutines.flow.update

/**
 * Ties the view model to the screen's callbacks. Error events are sent up, item clicks are
 * forwarded to both the caller and the view model, and the first load is triggered from ON_RESUME.
 */
@Composable
internal fun SearchResultProductsScreen(
    viewModel: SearchResultProductsViewModel = viewModel(),
    searchItem: SearchItem,
    onClickSearchResult: (BookDTO, Int) -> Unit,
    onInvalidSearchItemError: () -> Unit,
    onError: (throwable: Throwable) -> Unit,
) {
    // The empty SearchResultProductsUiState is only the value used before the flow emits, so
    // products start as null and neither the list nor the spinner shows until state arrives.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(SearchResultProductsUiState())
    // Only one event is handled per composition. Any later events wait until the state update
    // below triggers a recomposition that exposes the next one.
    val errorState = uiState.events.firstOrNull()

    errorState?.let {
        when (errorState) {
            SearchResultProductsUiEvent.InvalidSearchItemError -> {
                onInvalidSearchItemError()
            }
            is SearchResultProductsUiEvent.ShowRequestError -> onError(errorState.throwable)
        }
        // 処理済みのイベントを取り除く
        val newList = mutableListOf<SearchResultProductsUiEvent>()
        // The list is rebuilt from the view model's current state rather than the collected
        // snapshot, dropping every event equal to the handled one. Duplicates of the same event
        // are therefore cleared together.
        viewModel.state.value.events.forEach { stateValue ->
            if (stateValue != errorState) {
                newList.add(stateValue)
            }
        }
        // Writing the filtered list back is what stops the same event from firing its callback
        // again on the next recomposition.
        viewModel.state.update {
            it.copy(events = newList)
        }
    }

    val products = uiState.products
    val isInitializing = uiState.isInitializing
    // The list is shown only after a search item is set, initialization has finished and products
    // are non-null. A non-null empty list still reaches the content, which then shows the empty
    // message.
    if (products != null && uiState.searchItem != null && !isInitializing) {
        val hasNext = uiState.hasNext
        // This is remembered per view model instance so the same callable object survives
        // recompositions; it is only invoked through onEmpty.
        val noResultLog = remember(viewModel) { SearchNoResultLogFunction(0, viewModel, SearchResultProductsViewModel::class.java, "sendLogIfNoResult", "sendLogIfNoResult()V", 0) }
        SearchResultProductsContent(
            products = products,
            onItemClick = { book, index ->
                onClickSearchResult(book, index)
                viewModel.sendClickEvent(book, index)
            },
            showFooter = hasNext,
            onFooterClick = {
                viewModel.getPage()
            },
            onVisibleItemsChanged = remember(viewModel) { SearchResultTrackingCallback(viewModel) },
            onEmpty = { noResultLog() },
            query = searchItem.keyword,
        )
    }
    // The spinner appears only for the first load. Once any products exist, further page loads use
    // the list footer instead.
    if (uiState.isLoading && products == null) {
        LoadingContent()
    }

    // Opening is guarded by products being null, so resuming a screen that already has results
    // does not start the search again.
    ObserveLifecycleEvent { event ->
        if (event == Lifecycle.Event.ON_RESUME && uiState.products == null) {
            viewModel.open(searchItem)
        }
    }
}

/**
 * Receives an already loaded product list and handles the empty case, the list itself and
 * visibility tracking for the items on screen.
 */
@Composable
fun SearchResultProductsContent(
    products: List<BookDTO>,
    onItemClick: (book: BookDTO, index: Int) -> Unit,
    showFooter: Boolean,
    onFooterClick: () -> Unit,
    onVisibleItemsChanged: (firstVisibleItemIndex: Int, lastVisibleItemIndex: Int) -> Unit,
    onEmpty: () -> Unit,
    query: String,
) {
    // Remembered so that the interval check keeps its state across recompositions during a scroll.
    val scrollCheckIntervalBoolean = remember { CheckIntervalBoolean() }
    if (products.isEmpty()) {
        // This is called from composition, so it runs on every recomposition that takes the empty
        // branch, not just once.
        onEmpty()
        SearchResultEmpty()
    } else {
        val listState = rememberLazyListState()
        Column(modifier = Modifier.fillMaxSize()) {
            SearchResultProductsItemList(products, onItemClick, showFooter, onFooterClick, listState, query)
        }
        // Visibility is reported only while a scroll is in progress and the interval check does
        // not report that the interval is still running. This limits how often the callback fires
        // during one fling.
        if (listState.isScrollInProgress && !scrollCheckIntervalBoolean.isWithinInterval()) {
            // Keyed on Unit, so the effect starts when the condition turns true and is cancelled
            // once a recomposition no longer enters this branch.
            LaunchedEffect(Unit) {
                val firstVisibleItemIndex = listState.firstVisibleItemIndex
                // visibleItemsInfo.lastIndex is the visible count minus one, and adding the first
                // index gives an absolute position. For example, first index 10 with 6 visible
                // rows gives 5 + 10 = 15. This assumes the visible items are contiguous, and the
                // footer can be counted when it is on screen.
                val lastVisibleItemIndex = listState.layoutInfo.visibleItemsInfo.lastIndex + firstVisibleItemIndex

                onVisibleItemsChanged(firstVisibleItemIndex, lastVisibleItemIndex)
            }
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner, so the observer is re-registered if the owner changes.
        // onDispose removes it, so it stops receiving events after leaving composition.
        DisposableEffect(lifecycleOwner) {
            // 画面復帰時に表示中のアイテムを通知する
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && products.isNotEmpty()) {
                    // This is the same range calculation as the scroll path, run when the screen
                    // returns so the items already on screen are reported without any scrolling.
                    val firstVisibleItemIndex = listState.firstVisibleItemIndex
                    val lastVisibleItemIndex = listState.layoutInfo.visibleItemsInfo.lastIndex + firstVisibleItemIndex
                    onVisibleItemsChanged(firstVisibleItemIndex, lastVisibleItemIndex)
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}

/**
 * Lays out the book rows and an optional loading footer in a LazyColumn that uses the listState
 * passed in. That lets the caller read scroll position and visible items from the same state.
 */
@Composable
fun SearchResultProductsItemList(
    products: List<BookDTO>,
    onItemClick: (book: BookDTO, index: Int) -> Unit,
    showFooter: Boolean,
    onFooterClick: () -> Unit,
    listState: LazyListState,
    query: String,
) {
    // The bottom padding uses the footer_tab_height dimension, so the final row and footer end
    // that far above the bottom of the list.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = dimensionResource(R.dimen.footer_tab_height)),
        state = listState,
    ) {
        // One SearchResultItemContent is built per list-content pass and shared by every row,
        // which renders itself by index.
        val itemContent = SearchResultItemContent(products, products, showFooter, onItemClick, query)
        // Combining the book id with the index keeps keys unique even if the same id appears
        // twice. For example, id 42 at index 3 gives "42index3", and Compose requires distinct
        // keys.
        itemsIndexed(items = products, key = { index, book -> "${book.id}index$index" }) { index, _ ->
            with(itemContent) { SearchResultItem(index) }
        }
        if (showFooter) {
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The footer has no click handler. When the footer item enters composition,
                    // usually by scrolling near the end, this effect calls onFooterClick and the
                    // next page is requested. Scrolling it out and back in composes it again and
                    // fires again.
                    LaunchedEffect(Unit) {
                        onFooterClick()
                    }
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Draws one search result row. A thumbnail sits on the left, and a text column to its right holds
 * the title, type label, author, a feedback row and an optional genre, with an optional divider
 * below.
 */
@Composable
fun LazyItemScope.searchResultProductsListItem(
    thumbnailUrl: String?,
    title: String,
    @StringRes typeLabelRes: Int,
    authorName: String,
    feedback: SearchResultUserFeedbackModel,
    isProductItem: Boolean = false,
    genreName: String? = null,
    showDivider: Boolean,
    onClick: () -> Unit,
    query: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .debouncingOnClick { onClick() }
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
    ) {
        Spacer(modifier = Modifier.height(11.dp))
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minWidth = dimensionResource(R.dimen.search_result_list_image_size)),
        ) {
            val (thumbnailRef, mainContentRef) = createRefs()
            SearchResultBookThumbnail(
                modifier = Modifier.constrainAs(thumbnailRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
                imageUrl = thumbnailUrl ?: "",
            )
            Column(
                modifier = Modifier.constrainAs(mainContentRef) {
                    // The text column is centred vertically on the thumbnail and starts 12dp after
                    // it. fillToConstraints limits its width to the space left before the parent's
                    // end, which lets the single-line texts ellipsize there.
                    centerVerticallyTo(thumbnailRef)
                    start.linkTo(thumbnailRef.end, margin = 12.dp)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            ) {
                // タイトル名
                SearchResultItemBookTitle(
                    bookTitle = title,
                    highlighted = false,
                    keyword = query,
                )
                Spacer(modifier = Modifier.height(5.dp))
                // マーク作品
                SearchResultItemTypeLabel(
                    typeLabelRes = typeLabelRes,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // 著者名
                SearchResultItemAuthorName(
                    authorName = authorName,
                )
                // インフォメーション
                Spacer(modifier = Modifier.height(13.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Both branches shown draw a count after an icon. The rating branch formats
                    // its count inside SearchResultItemRating, while the other formats iineCount
                    // with separators before passing it.
                    when (feedback) {
                        is SearchResultUserFeedbackModel.ItemRating -> {
                            SearchResultItemRating(valuation = feedback.valuation, valuationCount = feedback.valuationCount)
                        }
                        is SearchResultUserFeedbackModel.IineContent -> {
                            SearchResultIineContent(iineCount = feedback.iineCount.formatWithSeparators())
                        }
                    }
                    // A genre adds an 8dp gap and its name after the feedback in the same row.
                    // Without one, the row holds only the feedback.
                    genreName?.let { genreName ->
                        Spacer(modifier = Modifier.width(8.dp))
                        SearchResultItemCategoryName(
                            categoryName = genreName,
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(11.dp))
        // The caller decides whether a divider follows, so the last row can be left without one.
        if (showDivider) {
            MangaDivider()
        }
    }
}

@Composable
fun SearchResultBookThumbnail(
    imageUrl: String,
    modifier: Modifier,
) {
    // The caller's modifier, which carries the constraint links, is applied before wrapContentSize
    // so the box keeps the thumbnail's own size within those constraints.
    Box(
        modifier = Modifier
            .then(modifier)
            .wrapContentSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        ThumbnailW66(
            imageUrl = imageUrl,
        )
    }
}

@Composable
fun SearchResultItemBookTitle(
    bookTitle: String,
    highlighted: Boolean,
    keyword: String,
) {
    // The highlighted branch keeps one line with an end ellipsis and colours matches of keyword
    // with MangaText_27. The other branch uses MiddleEllipsisText with no highlighting.
    if (highlighted) {
        LMText(
            text = highlightKeyword(MangaText_27, keyword, bookTitle),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            fontSize = dimensionResource(R.dimen.search_result_list_title_size).dpToSp(),
            color = MangaText_07,
        )
    } else {
        MiddleEllipsisText(
            text = bookTitle,
            color = MangaText_08,
            fontSize = dimensionResource(R.dimen.search_result_list_title_size).dpToSp(),
        )
    }
}

@Composable
internal fun SearchResultItemTypeLabel(
    @StringRes typeLabelRes: Int,
) {
    // typeLabelRes must be a valid string resource id, because it is resolved directly with
    // stringResource.
    LMText(
        text = stringResource(id = typeLabelRes),
        maxLines = 1,
        fontSize = dimensionResource(R.dimen.search_result_list_label_size).dpToSp(),
        color = MangaText_27,
    )
}

@Composable
fun SearchResultEmpty() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The message uses a fixed 13dp size converted to sp, not a dimension resource like the
        // row texts.
        LMText(
            text = stringResource(R.string.book_not_found),
            fontSize = 13.dp.dpToSp(),
            color = MangaText_04,
        )
    }
}

@Composable
fun SearchResultItemAuthorName(
    authorName: String,
) {
    LMText(
        text = authorName,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        fontSize = dimensionResource(R.dimen.search_result_list_label_size).dpToSp(),
        color = MangaText_04,
    )
}

@Composable
fun SearchResultItemRating(
    valuation: Float,
    valuationCount: Int,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .then(
                Modifier.wrapContentHeight(),
            ),
    ) {
        // The star size comes from a single dimension used for both width and height, so the stars
        // stay square.
        RatingBar(
            rating = valuation,
            width = dimensionResource(R.dimen.rating_star_book_list_star_size),
            height = dimensionResource(R.dimen.rating_star_book_list_star_size),
            painterOff = painterResource(id = R.drawable.icon_star_middle_off),
            painterOn = painterResource(id = R.drawable.icon_star_middle_on),
        )
        // The count is formatted with separators and then placed into the R.string.parentheses
        // format. For example, 1234 would be formatted as "1,234" with a comma separator before
        // being wrapped.
        LMText(
            text = stringResource(R.string.parentheses, valuationCount.formatWithSeparators()),
            color = MangaText_04,
            fontSize = dimensionResource(R.dimen.search_rating_text_size).dpToSp(),
        )
    }
}

@Composable
fun SearchResultIineContent(
    iineCount: String,
) {
    // The heart and the count are placed in a row with a fixed 3dp gap and centred vertically
    // against each other.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Image(
            painter = painterResource(id = R.drawable.icon_heart_large2_on),
            contentDescription = "",
        )
        Spacer(modifier = Modifier.width(3.dp))
        LMText(
            text = iineCount,
            color = MangaText_04,
            fontSize = dimensionResource(R.dimen.search_result_list_label_size).dpToSp(),
        )
    }
}

@Composable
internal fun SearchResultItemCategoryName(
    categoryName: String,
) {
    // The genre text is limited to one line and ellipsized, so a long name cannot make the
    // feedback row taller.
    LMText(
        text = categoryName,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        fontSize = dimensionResource(R.dimen.search_result_list_label_size).dpToSp(),
        color = MangaText_04,
    )
}
