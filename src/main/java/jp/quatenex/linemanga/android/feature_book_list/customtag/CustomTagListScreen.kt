/*
 * Renders a product list for one custom tag in Jetpack Compose. CustomTagListScreen collects the
 * view model's UI state and handles the first queued event as a dialog or an error report. It then
 * shows either a skeleton or CustomTagListContent, which stacks a header, an optional banner, tag
 * chips and a lazy grid inside one vertically scrolling column. User actions go back through
 * callbacks that log via CustomTagListLogSender and then call view model methods or navigation
 * lambdas. ImpObserverListItem watches the grid, the tag row and the outer scroll offset to report
 * impressions and page views, and replays them on resume.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import android.graphics.Color
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.data.customtag.BannerInfo
import jp.quatenex.linemanga.android.data.customtag.UiType
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import jp.quatenex.linemanga.android.feature_book_list.customtag.component.CustomTagListInfo
import jp.quatenex.linemanga.android.feature_book_list.customtag.component.ListItem
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable
import jp.quatenex.linemanga.android.ui_core.data.mapper.statusIconToDrawable
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.feature_book_list.R
import jp.quatenex.linemanga.android.feature_book_list.customtag.component.CustomTagResponsiveBanner
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.observeGridItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.component.observeListItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.TagListContent
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ButtonAction
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsLifecycleState
import kotlinx.coroutines.flow.filter

/**
 * Stateless body of the screen: all scroll states and data are hoisted to the caller. An empty
 * product list replaces the banner, tags and grid with a full-height empty view. selectedTab is
 * forwarded as the result count shown above the grid, and CustomTagListScreen fills it with the
 * hit count.
 */
@Composable
internal fun CustomTagListContent(
    scrollState: ScrollState,
    gridState: LazyGridState,
    listState: LazyListState,
    uiType: UiType,
    bannerInfo: BannerInfo?,
    order: CustomTagListOrder,
    selectedTab: Int,
    items: List<SearchProduct>,
    tags: List<SearchResultTagState>,
    title: String,
    showHeader: Boolean,
    showFooter: Boolean,
    loading: Boolean,
    expanded: Boolean,
    onTabChange: (SearchResultTagState) -> Unit,
    onItemClick: (Int, SearchProduct) -> Unit,
    onOrderChange: (CustomTagListOrder) -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onBannerClick: (bannerInfo: BannerInfo) -> Unit,
    onEmptyAction: () -> Unit,
) {
    val commonSideMargin = dimensionResource(R.dimen.common_side_margin)
    val gridSpanCount = integerResource(R.integer.grid_item_span_count)
    val gridSpaceHorizontal = dimensionResource(R.dimen.search_ranking_grid_list_item_space_horizontal)
    // Re-created when bannerInfo changes. Without a banner the title is always shown. With a
    // banner it appears once the outer column has moved even one pixel (value 0 to 1 flips it to
    // true). derivedStateOf recomposes readers only when the boolean flips, not on every scroll
    // pixel.
    val showTitle by remember(bannerInfo) { derivedStateOf { bannerInfo == null || scrollState.value > 0 } }
    // One-shot marker for the first run of the effect below. It uses plain remember, so it starts
    // true again after the composable is re-created.
    val showHeaderState = remember { mutableStateOf(true) }
    // Keyed on the tags list, so the effect re-runs whenever the list changes by equality. The
    // scroll is skipped for an empty product list because the grid is not composed in that branch.
    LaunchedEffect(key1 = tags) {
        // The first launch keeps the initial position; later tag changes return the grid to the top.
        if (showHeaderState.value) {
            showHeaderState.value = false
        } else if (items.isNotEmpty()) {
            gridState.scrollToItem(0)
        }
    }
    // Bottom padding reserves the footer tab's height so the last rows are not drawn under it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = dimensionResource(id = R.dimen.footer_tab_height)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleHeader(
            // The title shows only once the banner is gone or scrolled.
            title = if (showTitle) title else "",
            onBackClick = onBack,
        )
        // contentHeight is the viewport height below the header. Giving fixed heights to the empty
        // view, the tag-plus-grid column and the grid keeps the lazy grid bounded inside
        // verticalScroll, which measures its children with unbounded height.
        BoxWithConstraints {
            val contentHeight = maxHeight
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                if (items.isEmpty()) {
                    EmptyItemListContent(
                        height = contentHeight,
                        info = bannerInfo,
                        onBannerClick = onBannerClick,
                        onAction = onEmptyAction
                    )
                    // Leaves the BoxWithConstraints lambda, so no banner, tags or grid are
                    // composed while the list is empty.
                    return@BoxWithConstraints
                }
                if (bannerInfo != null) {
                    // Falls back to the theme background when the banner color is missing or malformed.
                    val parsedColor = runCatching {
                        bannerInfo.backgroundColor?.let { Color.parseColor(it) }
                    }.getOrElse { MangaBg_22.toArgb() }
                    CustomTagResponsiveBanner(
                        backgroundColor = parsedColor ?: MangaBg_22.toArgb(),
                        bannerUrl = bannerInfo.imageUrl.orEmpty(),
                        onClickBanner = { onBannerClick(bannerInfo) },
                    )
                }
                // This column is exactly one viewport tall and sits below the banner. The outer
                // scroll range therefore equals the banner height: with a 600dp viewport and a
                // 200dp banner, the column can move 200dp before the grid alone fills the screen.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(contentHeight)
                ) {
                    // The tag row and its 16dp and 9dp spacers are composed only when tags exist,
                    // so the grid moves up when there are none.
                    if (tags.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(16.dp))
                        // onRetry clears the tag selections; clearing is offered only while no
                        // request is running.
                        TagListContent(
                            listState = listState,
                            searchTagList = tags,
                            modifier = Modifier.padding(
                                start = commonSideMargin,
                                end = commonSideMargin
                            ),
                            onSearchTagClick = onTabChange,
                            onClearTagSelections = onRetry,
                            spacing = commonSideMargin,
                            isClearable = !loading,
                            showClearButton = showHeader,
                            showTagList = expanded,
                        )
                        Spacer(modifier = Modifier.height(9.dp))
                    }
                    // Lets the outer column scroll away the banner before the grid starts scrolling.
                    val nestedScrollConnection = object : NestedScrollConnection {
                        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                            // A negative y means the finger moves up, toward later items.
                            // dispatchRawDelta scrolls the outer column down by at most its
                            // remaining range and returns the amount used. For example, with 50px
                            // available and 20px of banner left, 20 is consumed and the grid gets
                            // the other 30. Downward drags return zero, so the grid scrolls back
                            // to its own top first. Whatever it leaves over then travels up the
                            // nested scroll chain to the enclosing verticalScroll.
                            if (available.y < 0f) {
                                val consumed = scrollState.dispatchRawDelta(-available.y)
                                return Offset(0f, -consumed)
                            }
                            return Offset.Zero
                        }
                    }
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(gridSpanCount),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(contentHeight)
                            .nestedScroll(nestedScrollConnection),
                        state = gridState,
                        contentPadding = PaddingValues(
                            start = commonSideMargin,
                            end = commonSideMargin,
                            bottom = 34.dp
                        ),
                        horizontalArrangement = Arrangement.spacedBy(space = gridSpaceHorizontal),
                    ) {
                        // Full-width first row spanning every column, holding the result count and
                        // the sort control. It is grid index 0, so grid indices of products are
                        // one higher than their positions in items.
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            CustomTagListInfo(
                                resultCount = selectedTab,
                                selectedOrder = order,
                                onClickOrder = onOrderChange,
                                spacing = commonSideMargin,
                            )
                        }
                        // Every product cell has the PRODUCT_LIST content type.
                        // ImpObserverListItem passes the same type to
                        // observeGridItemCompletelyVisible. The index given to onItemClick is the
                        // position in items, not the grid index.
                        itemsIndexed(
                            items = items,
                            contentType = { _, _ -> ContentTypeNew.PRODUCT_LIST },
                        ) { index, product ->
                            CustomTagListItem(
                                uiType = uiType,
                                product = product,
                                onClick = { onItemClick(index, product) },
                            )
                        }
                        // The footer row exists only while more pages are available. Being lazy,
                        // it is composed only once the grid scrolls near the end.
                        if (showFooter) {
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                // Reaching the footer requests the next page.
                                LaunchedEffect(items.size) { onLoadMore() }
                            }
                        }
                    }
                }
            }
        }
    }
}


/**
 * Stateful entry point that binds the view model, the log sender and navigation callbacks to
 * CustomTagListContent. Events are handled one at a time. Each handler removes its event, and the
 * next one surfaces on the following state.
 */
@Composable
internal fun CustomTagListScreen(
    logSender: CustomTagListLogSender,
    viewModel: CustomTagListViewModel,
    onBackPressed: () -> Unit,
    onClickItem: (SearchProduct) -> Unit,
    onClickBanner: (BannerInfo) -> Unit,
    onClickEmptyActionButton: () -> Unit,
    onDismissEventExpiredDialog: () -> Unit,
    onDismissInvalidEventDialog: () -> Unit,
    onError: (Throwable) -> Unit,
) {
    // A default CustomTagListUiState is used until the view model's flow emits.
    val uiState by viewModel.uiState.collectAsLifecycleState(CustomTagListViewModel.CustomTagListUiState())
    val scrollState = rememberScrollState()
    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    val savedFlag = rememberSaveable { mutableStateOf(false) }
    // Only the head of the queue is handled in this composition. Later events wait until
    // removeEvent changes the state.
    val event = uiState.events.firstOrNull()

    if (event != null) {
        when (event) {
            // The expired dialog has no early return, so the list content and observers stay
            // composed beneath it.
            CustomTagListViewModel.CustomTagListEvent.RequestFailedShowExpiredPopup -> {
                EventExpiredDialog(
                    onDismiss = {
                        onDismissEventExpiredDialog()
                        viewModel.removeEvent(event)
                    }
                )
            }

            CustomTagListViewModel.CustomTagListEvent.RequestFailedShowInvalidPopup -> {
                InvalidEventDialog(
                    onDismiss = {
                        onDismissInvalidEventDialog()
                        viewModel.removeEvent(event)
                    }
                )
                // Returning here composes nothing else, so no content, loading overlay or
                // impression observer runs while the invalid-event dialog is shown.
                return
            }

            is CustomTagListViewModel.CustomTagListEvent.RequestFailedCanNotHandling -> {
                // Reported and removed once in an effect keyed on the event, so the next state no
                // longer carries this event.
                LaunchedEffect(event) {
                    onError(event.error)
                    viewModel.removeEvent(event)
                }
                // The error effect was already started above. With no products, the screen stops
                // here instead of showing the empty view. With products, the existing list stays
                // visible.
                if (uiState.searchProductList.isEmpty()) return
            }
        }
    }
    when (uiState.loadingState) {
        // INITIAL shows only the skeleton with title and back navigation. Every other loading
        // state, including LOADING, goes to the full content.
        CustomTagListViewModel.CustomTagListLoadingState.INITIAL -> {
            CustomTagListSkeletonContent(
                title = uiState.title,
                onBackPressed = onBackPressed
            )
        }

        else -> {
            CustomTagListContent(
                scrollState = scrollState,
                gridState = gridState,
                listState = listState,
                uiType = uiState.uiType,
                bannerInfo = uiState.bannerInfo,
                order = uiState.sorting,
                selectedTab = uiState.productListHitCount,
                items = uiState.searchProductList,
                tags = uiState.tagList,
                title = uiState.title,
                showHeader = uiState.canClearTagSelections,
                showFooter = uiState.hasNext,
                loading = uiState.loadingState == CustomTagListViewModel.CustomTagListLoadingState.LOADING,
                expanded = uiState.tagListVisible,
                onTabChange = { tag ->
                    logSender.sendClickTag(tag, uiState.title)
                    viewModel.selectTag(tag)
                },
                onItemClick = { index, product ->
                    logSender.sendClickItem(index, product, uiState.title)
                    onClickItem(product)
                },
                onOrderChange = viewModel::updateSorting,
                onLoadMore = viewModel::loadMoreCustomTagList,
                onRetry = {
                    logSender.sendClickRetry(uiState.title)
                    viewModel.retry()
                },
                onBack = onBackPressed,
                onBannerClick = { bannerInfo ->
                    logSender.sendClickBanner(bannerInfo)
                    onClickBanner(bannerInfo)
                },
                onEmptyAction = onClickEmptyActionButton
            )
        }
    }
    // The full-screen loader covers only loads without a continuation cursor. Loads that carry a
    // cursor show no overlay here.
    if (uiState.loadingState == CustomTagListViewModel.CustomTagListLoadingState.LOADING && uiState.continuationCursor == null)
        LoadingContent()
    // Banner tracking is turned on only when the banner has a non-empty image URL. Without one,
    // onAtTop is never invoked.
    ImpObserverListItem(
        state = gridState,
        listState = listState,
        scrollState = scrollState,
        shouldCheckScroll = uiState.bannerInfo?.imageUrl?.isNotEmpty() ?: false,
        onProductImpression = { first, last ->
            logSender.sendProductImpression(first, last, uiState)
        },
        onTagImpression = { first, last ->
            logSender.sendTagImpression(first, last, uiState)
        },
        onAtTop = {
            logSender.sendBannerImpression()
        },
        onScrollTop = {
            logSender.sendPageView(viewModel)
        })
}

/**
 * Banner, if any, above the empty message, both centered vertically within the given height so the
 * block fills the viewport. The action button calls onAction with no logging of its own.
 */
@Composable
private fun EmptyItemListContent(
    height: Dp,
    info: BannerInfo?,
    onBannerClick: (bannerInfo: BannerInfo) -> Unit,
    onAction: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        info?.let { bannerInfo ->
            // Falls back to the theme background when the banner color is missing or malformed.
            val parsedColor = runCatching {
                bannerInfo.backgroundColor?.let { Color.parseColor(it) }
            }.getOrElse { MangaBg_22.toArgb() }
            CustomTagResponsiveBanner(
                backgroundColor = parsedColor ?: MangaBg_22.toArgb(),
                bannerUrl = bannerInfo.imageUrl.orEmpty(),
                onClickBanner = {
                    onBannerClick(bannerInfo)
                }
            )
        }
        EmptyContent(
            body1 = stringResource(id = R.string.recommend_more_navigate_event_list_view_1),
            body2 = stringResource(id = R.string.recommend_more_navigate_event_list_view_2),
            firstAction = ButtonAction(onAction, stringResource(id = R.string.confirm_now))
        )
    }

}

/**
 * isOpen starts true on each entry into composition. The dialog goes away when onDismiss removes
 * the event and this composable is no longer called.
 */
@Composable
private fun EventExpiredDialog(onDismiss: () -> Unit) {
    DefaultDialog(
        isOpen = remember { mutableStateOf(true) },
        message = stringResource(R.string.event_expired_message),
        positiveText = stringResource(R.string.lm_ok),
        onPositiveClick = { onDismiss() }
    )
}

/**
 * Reports impressions to its callbacks. Product and tag ranges come from the visibility observers.
 * onAtTop fires whenever the outer column rests at offset 0. All callbacks are replayed on
 * ON_RESUME.
 */
@Composable
internal fun ImpObserverListItem(
    state: LazyGridState,
    listState: LazyListState,
    scrollState: ScrollState,
    shouldCheckScroll: Boolean,
    onProductImpression: (Int, Int) -> Unit,
    onTagImpression: (Int, Int) -> Unit,
    onAtTop: () -> Unit,
    onScrollTop: () -> Unit,

    ) {
    if (shouldCheckScroll) {
        // Keyed on scrollState, so the collector survives recompositions and restarts only if a
        // different ScrollState is passed in.
        LaunchedEffect(key1 = scrollState) {
            // snapshotFlow emits the current value first, then each distinct change. Filtering on
            // false fires once when composed at rest and again each time a scroll stops. If the
            // column is then at offset 0, onAtTop runs. For example, launching at the top gives
            // one banner impression.
            snapshotFlow { scrollState.isScrollInProgress }
                .filter { !it }
                .collect {
                    if (scrollState.value == 0) onAtTop()
                }
        }
    }
    // Product impressions count only cells of the PRODUCT_LIST content type, so the info row and
    // the footer are left out.
    state.observeGridItemCompletelyVisible(
        contentType = ContentTypeNew.PRODUCT_LIST,
        onCompletelyVisible = { first, last -> onProductImpression(first, last) }
    )
    // The tag row reports through its own LazyListState, separately from the grid.
    listState.observeListItemCompletelyVisible(
        onCompletelyVisible = { first, last -> onTagImpression(first, last) }
    )
    ObserveLifecycleEvent { event ->
        // Visible items are reported again whenever the screen comes back to the foreground.
        if (event == Lifecycle.Event.ON_RESUME) {
            // Called first on every resume. CustomTagListScreen wires it to the page-view log.
            onScrollTop()
            if (shouldCheckScroll && scrollState.value == 0) onAtTop()
            // These are raw grid indices taken from the current layout. When the list is at its
            // top, the first index is 0, the info row, and the footer index can be the last.
            val gridItems = state.layoutInfo.visibleItemsInfo
            if (gridItems.isNotEmpty()) onProductImpression(gridItems.first().index, gridItems.last().index)
            val tagItems = listState.layoutInfo.visibleItemsInfo
            // An empty tag row, for example when tags are hidden, yields no visible items and no
            // tag impression.
            if (tagItems.isNotEmpty()) onTagImpression(tagItems.first().index, tagItems.last().index)
        }
    }
}

/**
 * Same pattern as EventExpiredDialog, with the period-expired error message.
 */
@Composable
private fun InvalidEventDialog(onDismiss: () -> Unit) {
    DefaultDialog(
        isOpen = remember { mutableStateOf(true) },
        message = stringResource(R.string.period_has_expired_error_message),
        positiveText = stringResource(R.string.lm_ok),
        onPositiveClick = { onDismiss() }
    )
}

/** One product: a grid cell for the grid layout, a row for the list layout. */
@Composable
private fun CustomTagListItem(uiType: UiType, product: SearchProduct, onClick: () -> Unit) {
    // A missing benefit or status icon stays null and is passed on as null.
    val benefitDrawable = product.benefitIcon?.benefitIconToDrawable()
    val isOriginal = ThumbnailBelt.isOriginal(product.thumbnailBelt)
    val statusDrawable = product.statusIcon?.statusIconToDrawable()
    // Any uiType other than GRID falls through to the list row layout.
    if (uiType == UiType.GRID) {
        GridThumbnailSetWithThumbnails(
            modifier = Modifier.debouncingOnClick(onClick = onClick),
            title = product.titleText,
            badgeResId = statusDrawable,
            subtitle = product.subtitleText,
            freeMarkRes = benefitDrawable,
            showOriginal = isOriginal,
            thumbnails = product.thumbnail
        )
    } else {
        // Arguments are positional, so their order has to follow ListItem's parameter list. The
        // subtitle text style is used only in this row layout.
        ListItem(
            product.titleText,
            product.thumbnail,
            benefitDrawable,
            isOriginal,
            statusDrawable,
            product.subtitleText,
            product.subtitleTextStyle,
            Modifier.padding(vertical = 12.dp),
            onClick
        )
    }
}
