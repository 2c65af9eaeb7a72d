/*
 * Renders the free-book recommendation list screen in Compose from the view model's ui state. The
 * entry composable collects that state and handles the first pending one-shot event, either by
 * showing a dialog or by calling an outer callback, and removes the event from the view model once
 * it has been handled. Until the state reports isInitialized, a fixed skeleton grid is shown.
 * After that the main screen shows a header with either an empty message or a paged grid, and a
 * progress spinner is added while isLoadingOpenStoreViewer is true. The grid requests the next
 * page through viewModel.loadBookList, reports impression ranges, and passes each clicked item out
 * together with its index in listItems.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.feature_book_list.R
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel.FreeBookRecommendListEvent
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel.FreeBookRecommendListItemUiState
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel.FreeBookRecommendListUiState
import jp.quatenex.linemanga.android.ui_core.Constant
import jp.quatenex.linemanga.android.ui_core.R as CoreR
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_45
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_05
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.util.onGridItemsImpression
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import kotlinx.coroutines.launch

@Composable
fun FreeBookRecommendListScreen(
    viewModel: FreeBookRecommendListViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
    onClickItem: (Int, FreeBookRecommendListItemUiState) -> Unit,
    onClickItemDeleteOption: (Int, FreeBookRecommendListItemUiState) -> Unit,
    onClickShowAgain: () -> Unit,
    handleThrowable: (Throwable) -> Unit,
    onDismissPeriodHasExpiredDialog: () -> Unit,
    onDismissEventExpiredDialog: () -> Unit,
    goToBookViewer: (String?) -> Unit,
    onItemsImpression: (Int, List<FreeBookRecommendListItemUiState>) -> Unit
) {
    // The default-constructed FreeBookRecommendListUiState is used until the flow emits, so the
    // first frame shows whichever branch that default's isInitialized selects.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(FreeBookRecommendListUiState())

    // only the first pending event is handled per composition
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            // A dialog event stays at the head of events while its dialog is open, so any later
            // events wait behind it. Removing the event in onDismiss lets the next event surface
            // on the following recomposition.
            FreeBookRecommendListEvent.PeriodExpiredError -> {
                PeriodHasExpiredDialog(
                    onDismiss = {
                        viewModel.removeEvent(event)
                        onDismissPeriodHasExpiredDialog()
                    }
                )
            }

            is FreeBookRecommendListEvent.ThrowableError -> {
                // This event is handled during composition rather than through a dialog. Removing
                // it right after the callback is what stops the same throwable from being handled
                // again on the next recomposition.
                handleThrowable(event.throwable)
                viewModel.removeEvent(event)
            }

            FreeBookRecommendListEvent.ShowEventExpiredError -> {
                EventExpiredPopup(
                    onDismiss = {
                        viewModel.removeEvent(event)
                        onDismissEventExpiredDialog()
                    }
                )
            }

            is FreeBookRecommendListEvent.GoToBookViewer -> {
                // The event's own content is not forwarded; goToBookViewer always receives null on
                // this path.
                goToBookViewer(null)
                viewModel.removeEvent(event)
            }
        }
    }

    // isInitialized alone picks real content over the skeleton, whatever listItems holds at that
    // point.
    if (uiState.isInitialized) {
        FreeBookRecommendListMainScreen(
            uiState = uiState,
            onBackButtonClick = onBackButtonClick,
            onClickItem = onClickItem,
            onClickItemDeleteOption = onClickItemDeleteOption,
            onClickShowAgain = onClickShowAgain,
            onLoadMore = viewModel::loadBookList,
            onItemsImpression = onItemsImpression
        )
    } else {
        // The skeleton takes only the back callback, so no show-again action and no paging are
        // available before initialization.
        FreeBookRecommendListGridSkeletonScreen(
            onBackButtonClick = onBackButtonClick
        )
    }

    // The spinner is emitted after the content and does not replace it, so both are present while
    // isLoadingOpenStoreViewer is true.
    if (uiState.isLoadingOpenStoreViewer) {
        Progress()
    }
}

@Composable
fun FreeBookRecommendListMainScreen(
    modifier: Modifier = Modifier,
    uiState: FreeBookRecommendListUiState,
    onBackButtonClick: () -> Unit,
    onClickItem: (Int, FreeBookRecommendListItemUiState) -> Unit,
    onClickItemDeleteOption: (Int, FreeBookRecommendListItemUiState) -> Unit,
    onClickShowAgain: () -> Unit,
    onLoadMore: () -> Unit,
    onItemsImpression: (Int, List<FreeBookRecommendListItemUiState>) -> Unit
) {
    // The grid state is created here instead of inside the grid so that the header's tap handler
    // and FreeBookRecommendGrid work on the same scroll position.
    val gridState = rememberLazyGridState()
    val scope = rememberCoroutineScope()

    // The bottom padding of footer_tab_height keeps the list above the footer tab. The caller's
    // modifier is chained after this screen's own size and padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(bottom = dimensionResource(id = R.dimen.footer_tab_height))
            .then(modifier)
    ) {
        FreeBookRecommendListHeader(
            modifier = Modifier,
            title = stringResource(id = R.string.free_book_recommend),
            // tapping the header scrolls the grid back to the top
            onClickHeader = { scope.launch { gridState.animateScrollToItem(0) } },
            onBackButtonClick = onBackButtonClick,
            onClickShowAgain = onClickShowAgain
        )
        // The empty message appears only when there are no items and no further page. An empty
        // list with hasNext true still goes to the grid.
        if (uiState.listItems.isEmpty() && !uiState.hasNext) {
            EmptyContent()
        } else {
            FreeBookRecommendGrid(
                gridState = gridState,
                uiState = uiState,
                onClickItem = onClickItem,
                onClickItemDeleteOption = onClickItemDeleteOption,
                onLoadMore = onLoadMore,
                onItemsImpression = onItemsImpression
            )
        }
    }
}

@Composable
fun FreeBookRecommendGrid(
    gridState: LazyGridState,
    uiState: FreeBookRecommendListUiState,
    onClickItem: (Int, FreeBookRecommendListItemUiState) -> Unit,
    onClickItemDeleteOption: (Int, FreeBookRecommendListItemUiState) -> Unit,
    onLoadMore: () -> Unit,
    onItemsImpression: (Int, List<FreeBookRecommendListItemUiState>) -> Unit
) {
    // Tablets use 5 columns and other devices use 3. For example, 12 items fill 4 rows on a phone
    // and 3 rows (5, 5, 2) on a tablet.
    val columns = if (LocalContext.current.isTablet) 5 else 3
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxHeight(),
        state = gridState,
        horizontalArrangement = Arrangement.spacedBy(Constant.getGap(LocalContext.current)),
        contentPadding = PaddingValues(
            start = dimensionResource(id = CoreR.dimen.store_ranking_list_padding_horizontal),
            top = 10.dp,
            end = dimensionResource(id = CoreR.dimen.store_ranking_list_padding_horizontal),
            bottom = 52.dp
        )
    ) {
        // The index handed to the click callbacks is the item's position in uiState.listItems.
        itemsIndexed(uiState.listItems) { index, item ->
            GridThumbnailSetWithThumbnails(
                modifier = Modifier.debouncingOnClick({ onClickItem(index, item) }, true),
                title = item.bookName,
                subtitle = item.genreName,
                thumbnails = item.thumbnails
            )
            // This is the paging trigger. When the last item is composed and hasNext is true, a
            // LaunchedEffect keyed by that index calls onLoadMore. After a page is appended,
            // lastIndex moves, so the new last item carries a new key. For example, with 30 items,
            // index 29 requests the next page; after the list grows to 60, index 59 does. The
            // effect runs again if that same item leaves composition and comes back while it is
            // still last.
            if (index == uiState.listItems.lastIndex && uiState.hasNext) {
                LaunchedEffect(index) { onLoadMore() }
            }
        }
    }

    // The impression helper supplies a first and last index. getOrNull together with mapNotNull
    // drops indexes outside listItems, so a range of 0..5 over 4 items yields those 4 items, while
    // firstIndex is passed through unchanged.
    onGridItemsImpression(gridState) { firstIndex: Int, lastIndex: Int ->
        onItemsImpression(
            firstIndex,
            (firstIndex..lastIndex).mapNotNull { uiState.listItems.getOrNull(it) }
        )
    }
}

@Composable
fun FreeBookRecommendListHeader(
    modifier: Modifier,
    title: String,
    onClickHeader: (() -> Unit)?,
    onBackButtonClick: () -> Unit,
    showBackButton: Boolean = true,
    onClickShowAgain: (() -> Unit)?
) {
    // The header is clickable only when onClickHeader is non-null. The skeleton passes an empty
    // lambda, so its header accepts taps that do nothing.
    val isHeaderClickable = onClickHeader != null

    ConstraintLayout(
        modifier = modifier
            .debouncingOnClick({ onClickHeader?.invoke() }, isHeaderClickable)
            .height(dimensionResource(id = R.dimen.simple_header_height))
            .fillMaxWidth()
    ) {
        // All three references are created even when the show-again text is not drawn.
        val (backButton, titleText, showAgainText) = createRefs()
        // left button
        if (showBackButton) {
            Icon(
                painter = painterResource(id = R.drawable.page_back_normal),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(backButton) {
                        // The back icon sits 10dp from the start edge and is centered vertically
                        // by linking to both the top and the bottom.
                        start.linkTo(parent.start, 10.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .size(25.dp)
                    .debouncingOnClick({ onBackButtonClick() }, true),
                tint = MangaText_01
            )
        }

        // title text
        LMText(
            modifier = Modifier.constrainAs(titleText) {
                // The title spans the whole row between 10dp insets and its text is centered.
                // Because it is not linked to the back icon or the show-again text, those elements
                // share its area rather than pushing it aside.
                start.linkTo(parent.start, 10.dp)
                end.linkTo(parent.end, 10.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            },
            text = title,
            color = MangaText_01,
            fontSize = 16.dp.dpToSp(),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        // The show-again link is drawn only when a callback is supplied. The main screen always
        // passes one and the skeleton passes null.
        if (onClickShowAgain != null) {
            LMText(
                text = stringResource(R.string.txt_freebook_recommend_again),
                color = MangaText_01,
                fontSize = 10.dp.dpToSp(),
                fontWeight = FontWeight.Normal,
                modifier = Modifier
                    .constrainAs(showAgainText) {
                        // Unlike the title, this text is pinned to the end edge with no margin,
                        // and its 5dp vertical padding enlarges the tap area.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(
                        vertical = 5.dp
                    )
                    .debouncingOnClick({ onClickShowAgain() }, true)
            )
        }
    }
}

@Composable
fun FreeBookRecommendListGridSkeletonScreen(
    modifier: Modifier = Modifier,
    onBackButtonClick: () -> Unit
) {
    // The same column rule as FreeBookRecommendGrid is used, so the placeholders line up with the
    // real grid that replaces them.
    val columns = if (LocalContext.current.isTablet) 5 else 3
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(bottom = dimensionResource(id = R.dimen.footer_tab_height))
            .then(modifier)
    ) {
        FreeBookRecommendListHeader(
            modifier = Modifier,
            title = stringResource(id = R.string.free_book_recommend),
            onClickHeader = {},
            onBackButtonClick = onBackButtonClick,
            onClickShowAgain = null
        )
        // Scrolling is disabled because the placeholder count is fixed. The 12 cells make 4 rows
        // of 3 on a phone and rows of 5, 5 and 2 on a tablet.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.spacedBy(Constant.getGap(LocalContext.current)),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            contentPadding = PaddingValues(
                start = dimensionResource(id = CoreR.dimen.store_ranking_list_padding_horizontal),
                top = 10.dp,
                end = dimensionResource(id = CoreR.dimen.store_ranking_list_padding_horizontal),
                bottom = 52.dp
            ),
            userScrollEnabled = false
        ) {
            // placeholder cells shown until the first page is loaded
            items(12) {
                // aspectRatio(0.7f) sets the height to the width divided by 0.7, so a cell 70dp
                // wide is 100dp tall.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(0.7f)
                        .background(MangaLine_05)
                )
            }
        }
    }
}

@Composable
fun EmptyContent() {
    // The box fills all the space left under the header and centers the message within it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        LMText(
            text = stringResource(id = R.string.no_hidden_item),
            color = MangaText_04,
            fontSize = 13.dp.dpToSp(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun PeriodHasExpiredDialog(
    onDismiss: () -> Unit
) {
    // The open flag starts as true and is remembered, so the dialog stays open across
    // recompositions. It disappears from the screen once the caller stops composing it, which
    // happens after the event is removed.
    val state = remember { mutableStateOf(true) }
    // Dismissal runs only through the positive button's onDismiss, which is also where the event
    // is removed and the outer callback is called.
    DefaultDialog(
        isOpen = state,
        message = stringResource(id = R.string.period_has_expired_error_message),
        positiveText = stringResource(id = R.string.lm_ok),
        onPositiveClick = { onDismiss() },
        cancelable = false
    )
}

@Composable
fun EventExpiredPopup(
    onDismiss: () -> Unit
) {
    // This follows the same pattern as PeriodHasExpiredDialog and differs only in its message
    // resource.
    val state = remember { mutableStateOf(true) }
    DefaultDialog(
        isOpen = state,
        message = stringResource(id = R.string.event_expired_message),
        positiveText = stringResource(id = R.string.lm_ok),
        onPositiveClick = { onDismiss() },
        cancelable = false
    )
}

@Composable
fun Progress() {
    // The column fills the available size and centers the spinner both vertically and
    // horizontally.
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        Arrangement.Center,
        Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            color = MangaBg_45,
            modifier = Modifier.size(dimensionResource(id = R.dimen.progress_size))
        )
    }
}
