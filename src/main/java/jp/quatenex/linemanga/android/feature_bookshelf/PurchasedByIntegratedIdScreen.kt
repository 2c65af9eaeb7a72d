/*
 * Renders the purchased-items screen for one integrated product. The screen has a header, a
 * two-tab pager (periodic items on page 0, books on page 1) and a loading overlay.
 * PurchasedByIntegratedIdScreen collects the view model's UI state and hands its queued events to
 * the caller's callbacks one at a time, dropping each event once it has been handled. It builds
 * the pager only after initialTabPosition is set. It passes that state and a
 * PurchasedByIntegratedIdListHeader implementation to PurchasedByIntegratedIdView, whose tab
 * screens call back through the header; the header forwards each call to the view model or a
 * callback and logs it to both LineAnalyticsUtil and WebtoonAnalytics. The view moves the pager to
 * a tab that still has items and hides the tab row and bottom spacer in edit mode, while TabItem
 * draws one tab with its count and selection bar.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TabRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.IntegratedProductAttributes
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.ProductIdAndSeriesId
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PeriodicBookProperties
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_42
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_45
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Top bar with the back button pinned to the start, the edit toggle pinned to the end, and the
 * title centred on the whole bar rather than between the two buttons.
 */
@Composable
fun PurchasedBooksHeader(
        title: String,
        onBackClick: () -> Unit,
        onEditClick: () -> Unit,
        isEditMode: Boolean,
) {
    ConstraintLayout(modifier = Modifier
        .height(dimensionResource(id = R.dimen.simple_header_height))
        .fillMaxWidth()) {
        val (backButton, titleText, editButton) = createRefs()

        IconButton(
            onClick = onBackClick,
            modifier = Modifier.constrainAs(backButton) {
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            }
        ) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
        }

        LMText(
            text = title,
            modifier = Modifier.constrainAs(titleText) {
                centerTo(parent)
            },
            color = MangaText_02,
            fontWeight = FontWeight.Bold,
        )

        IconButton(
            onClick = onEditClick,
            modifier = Modifier.constrainAs(editButton) {
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
            }
        ) {
            // A single onEditClick handles both entering and leaving edit mode; only the icon
            // differs, showing Close while isEditMode is true and Edit otherwise.
            Icon(
                imageVector = if (isEditMode) Icons.Filled.Close else Icons.Filled.Edit,
                contentDescription = null
            )
        }
    }
}

/**
 * Entry point that turns view-model state into UI and view-model events into the caller's
 * navigation, dialog and error callbacks.
 */
@Composable
fun PurchasedByIntegratedIdScreen(
        viewModel: PurchasedByIntegratedIdViewModel,
        onBackButtonClick: () -> Unit,
        updateTabBar: (Boolean) -> Unit,
        onError: (Throwable) -> Unit,
        showBookExpirationNoticeDialog: () -> Unit,
        localBroadcastManager: LocalBroadcastManager,
        onDownloadClick: (Int) -> Unit,
        onPrepareDownloadBookDataComplete: (BookShelfItem) -> Unit,
        onOpenBook: (BookShelfItem) -> Unit,
        onOpenPeriodicBook: (PeriodicBookProperties) -> Unit,
        onSeriesClick: (String) -> Unit,
        onHomeClick: (String, Boolean?) -> Unit,
        onFullEpisodeClick: (IntegratedProductAttributes) -> Unit,
        onAddToBookshelfClick: (ProductIdAndSeriesId) -> Unit,
        getScreenSource: () -> ScreenSource,
) {
    // The initial value is used until the flow emits. While initialTabPosition is null, no pager
    // is built; only the zero-count check and the loading overlay can show.
    val state by viewModel.uiState.collectAsStateWithLifecycle(initialValue = PurchasedByIntegratedIdUiState())

    // Only the head of the event queue is handled per composition. The LaunchedEffect is keyed on
    // the event, so it runs once for that event. Removing the event from mutableUiState changes
    // the state, triggers recomposition, and gives the next head its own effect. For example, with
    // events [Error, OpenHome], Error goes to onError and is removed, then OpenHome goes to
    // onHomeClick on the next pass.
    state.events.firstOrNull()?.let { event ->
      LaunchedEffect(event) {
        when (event) {
            is PurchasedByIntegratedIdEvent.Error ->
                onError(event.throwable)
            is PurchasedByIntegratedIdEvent.OpenHome -> onHomeClick(event.productId, event.isPeriodic)
            is PurchasedByIntegratedIdEvent.OpenFullEpisodes -> onFullEpisodeClick(event.integratedProductAttributes)
            is PurchasedByIntegratedIdEvent.OpenAddToBookshelf -> onAddToBookshelfClick(event.productIdAndSeriesId)
            is PurchasedByIntegratedIdEvent.OpenPeriodicBook -> onOpenPeriodicBook(event.periodicBookProperties)
            is PurchasedByIntegratedIdEvent.OpenBook -> onOpenBook(event.bookShelfItem)
            is PurchasedByIntegratedIdEvent.PrepareDownloadBookDataComplete -> onPrepareDownloadBookDataComplete(event.bookShelfItem)
            is PurchasedByIntegratedIdEvent.ShowBookExpirationNoticeDialog ->
                showBookExpirationNoticeDialog()
        }
        // Drop the handled event from the state
        val remainingEvents = viewModel.mutableUiState.value.events.filter { it != event }
        // The filter drops every queued event equal to the one just handled, so identical events
        // queued together reach their callback only once.
        viewModel.mutableUiState.update { it.copy(events = remainingEvents) }
      }
    }

    ObserveLifecycleEvent(PurchasedByIntegratedIdViewModelCallback(viewModel, 0))
    val initialTabPosition: Int? = state.initialTabPosition
    // Holds back the header, tabs and pager until the view model supplies a starting tab.
    if (initialTabPosition != null) {
        // The page count is fixed at 2, with page 0 for periodic items and page 1 for books.
        // rememberPagerState reads initialPage only when it first creates the state, so later
        // changes to initialTabPosition do not move the pager.
        val pagerState: PagerState = rememberPagerState(initialPage = initialTabPosition) { 2 }

        // Built again on every composition of this branch and handed to both tab screens as their
        // header callback.
        val listHeader: PurchasedByIntegratedIdListHeader = object : PurchasedByIntegratedIdListHeader {
            // Passes the current seriesId to onSeriesClick when one exists, then logs a "series"
            // click. The editMode argument only picks the log source, and a null seriesId is still
            // passed to both logs.
            override fun setEditMode(editMode: Boolean) {
                state.seriesId?.let(onSeriesClick)
                val seriesId = state.seriesId
                LineAnalyticsUtil.sendEvent(
                    PurchasedByIntegratedIdLogSender.createClickLog(
                        screenName = "bookshelf_buy_book_list",
                        target = "series",
                        source = PurchasedByIntegratedIdLogSender.sourceOf(editMode),
                        contentType = PurchasedByIntegratedIdLogSender.contentTypeOf(true),
                        seriesId = seriesId,
                    ).event
                )
                WebtoonAnalytics.logClick("bookshelf_buy_book", "bookshelf_buy_book_list", "series") {
                    with(PurchasedByIntegratedIdLogSender) { webtoonParams(
                        source = PurchasedByIntegratedIdLogSender.sourceOf(editMode),
                        contentType = PurchasedByIntegratedIdLogSender.contentTypeOf(true),
                        seriesId = seriesId,
                    ) }
                }
            }

            override fun setSelectAllChecked(checked: Boolean) {
                // Runs in viewModelScope, so the search keeps going even if this composable leaves
                // composition. The checked flag goes to the search and also picks the log source.
                viewModel.viewModelScope.launch { viewModel.searchProductIdToOpenHome(checked) }
                val integratedProductId = state.integratedProductId
                val isSeriesMode = state.isSeriesMode
                LineAnalyticsUtil.sendEvent(
                    PurchasedByIntegratedIdLogSender.createClickLog(
                        screenName = "bookshelf_buy_book_list",
                        target = "description_common",
                        source = PurchasedByIntegratedIdLogSender.sourceOf(checked),
                        contentType = PurchasedByIntegratedIdLogSender.contentTypeOf(isSeriesMode),
                        integratedProductId = integratedProductId,
                    ).event
                )
                WebtoonAnalytics.logClick("bookshelf_buy_book", "bookshelf_buy_book_list", "description_common") {
                    with(PurchasedByIntegratedIdLogSender) { webtoonParams(
                        source = PurchasedByIntegratedIdLogSender.sourceOf(checked),
                        contentType = PurchasedByIntegratedIdLogSender.contentTypeOf(isSeriesMode),
                        integratedProductId = integratedProductId,
                    ) }
                }
            }

            override fun setBookListVisible(visible: Boolean) {
                // Logs an "add" click on the edit screen, carrying only the integrated product id.
                viewModel.productIdAndSeriesIdToOpenAddToBookshelf(visible)
                val integratedProductId = state.integratedProductId
                LineAnalyticsUtil.sendEvent(
                    PurchasedByIntegratedIdLogSender.createClickLog(
                        screenName = "bookshelf_buy_book_edit",
                        target = "add",
                        integratedProductId = integratedProductId,
                    ).event
                )
                WebtoonAnalytics.logClick("bookshelf_buy_book", "bookshelf_buy_book_edit", "add") {
                    with(PurchasedByIntegratedIdLogSender) { webtoonParams(integratedProductId = integratedProductId) }
                }
            }

            override fun setHeaderVisible(visible: Boolean) {
                // Matches the header edit button's onEditClick, with two differences: visible
                // replaces the current-page test in logEditClick, and a logBookSelected call is
                // added before toggleLoading.
                updateTabBar(state.editMode)
                PurchasedByIntegratedIdLogSender.logEditClick(state.editMode, visible, state.isSeriesMode)
                val isTab: Boolean = state.editMode
                PurchasedByIntegratedIdLogSender.logBookSelected(state.integratedProductId, isTab)
                viewModel.toggleLoading()
            }

            override fun setBookCount(count: Int) {
                // The count goes straight to the caller's onDownloadClick. The log source is fixed
                // to "store" and only the content type varies, following isSeriesMode.
                onDownloadClick(count)
                val isSeriesMode: Boolean = state.isSeriesMode
                LineAnalyticsUtil.sendEvent(
                    PurchasedByIntegratedIdLogSender.createClickLog(
                        screenName = "bookshelf_buy_book_list",
                        target = "dl",
                        source = "store",
                        contentType = PurchasedByIntegratedIdLogSender.contentTypeOf(isSeriesMode),
                    ).event
                )
                WebtoonAnalytics.logClick("bookshelf_buy_book", "bookshelf_buy_book_list", "dl") {
                    with(PurchasedByIntegratedIdLogSender) { webtoonParams(
                        source = "store",
                        contentType = PurchasedByIntegratedIdLogSender.contentTypeOf(isSeriesMode),
                    ) }
                }
            }

            override fun setPeriodicMode(periodicMode: Boolean) {
                // Also launched in viewModelScope, so the lookup outlives this composition.
                viewModel.viewModelScope.launch { viewModel.integratedProductAttributesToOpenFullEpisode(periodicMode) }
            }
        }
        // The view's callbacks are wired here, each to either a caller callback or a view-model
        // call.
        PurchasedByIntegratedIdView(
                bookCount = state.bookCount,
                periodicBookCount = state.periodicBookCount,
                pagerState = pagerState,
                title = state.title,
                isEditMode = state.editMode,
                integratedProductId = state.integratedProductId,
                isSeriesMode = state.isSeriesMode,
                localBroadcastManager = localBroadcastManager,
                onBackClick = onBackButtonClick,
                onSelectAll = { checked ->
                    viewModel.selectAll(checked)
                },
                onEditClick = {
                    updateTabBar(state.editMode)
                    PurchasedByIntegratedIdLogSender.logEditClick(state.editMode, pagerState.currentPage == 0, state.isSeriesMode)
                    viewModel.toggleLoading()
                },
                isHeaderSeriesMode = state.isHeaderSeriesMode,
                onError = onError,
                onPrepareDownloadBookDataComplete = onPrepareDownloadBookDataComplete,
                onOpenBook = { bookShelfItem ->
                    if (!state.editMode) {
                        // Taps on a book do nothing in edit mode; in that mode items are picked
                        // through onSelectItem instead.
                        onOpenBook(bookShelfItem)
                    }
                },
                onPeriodicItemClick = { bookShelfItem ->
                    viewModel.onOpenPeriodicBook(bookShelfItem.id, bookShelfItem.productId)
                },
                onHomeClick = { productId ->
                    onHomeClick(productId, state.isSeriesMode)
                },
                onAddToBookshelfClick = { seriesId ->
                    onAddToBookshelfClick(ProductIdAndSeriesId("", seriesId))
                },
                onSelectItem = { bookShelfItem ->
                    viewModel.selectItem(bookShelfItem, state.editMode)
                },
                header = listHeader,
                getScreenSource = getScreenSource,
        )
    }

    // This runs in an effect, so onBackButtonClick fires once each time both counts become zero,
    // not on every recomposition.
    if (state.bookCount == 0L && state.periodicBookCount == 0L) {
        LaunchedEffect(Unit) { onBackButtonClick() }
    }

    // Shown whenever isLoading is set, even before the pager exists.
    if (state.isLoading) {
        LoadingContent()
    }
}

/**
 * Lays out the header, the tab row and the pager. It reacts to the two counts, keeping the user on
 * a tab that has items.
 */
@Composable
fun PurchasedByIntegratedIdView(
        bookCount: Long,
        periodicBookCount: Long,
        pagerState: PagerState,
        title: String,
        isEditMode: Boolean,
        integratedProductId: IntegratedProductId?,
        isSeriesMode: Boolean,
        localBroadcastManager: LocalBroadcastManager,
        onBackClick: () -> Unit,
        onSelectAll: (Boolean) -> Unit,
        onEditClick: () -> Unit,
        isHeaderSeriesMode: Boolean,
        onError: (Throwable) -> Unit,
        onPrepareDownloadBookDataComplete: (BookShelfItem) -> Unit,
        onOpenBook: (BookShelfItem) -> Unit,
        onPeriodicItemClick: (BookShelfItem) -> Unit,
        onHomeClick: (String) -> Unit,
        onAddToBookshelfClick: (String) -> Unit,
        onSelectItem: (BookShelfItem) -> Unit,
        header: PurchasedByIntegratedIdListHeader,
        getScreenSource: () -> ScreenSource,
) {
    // This scope belongs to the view's composition, so a tab-click scroll still running when the
    // view leaves is cancelled.
    val scope = rememberCoroutineScope()
    // Move to the tab that still has items
    if (bookCount == 0L && periodicBookCount > 0L && pagerState.currentPage == 1) {
        // When the view moves off the empty book tab in edit mode, the header gets
        // setHeaderVisible(false). In the screen's header this updates the tab bar, sends logs and
        // calls toggleLoading.
        if (isEditMode) {
            LaunchedEffect(Unit) { header.setHeaderVisible(false) }
        }

        // Keyed on Unit, so one scroll happens each time this condition becomes true. For example,
        // with periodicBookCount 3, bookCount dropping from 1 to 0 on page 1 waits 200 ms and then
        // jumps to page 0. After that currentPage is 0, the condition is false, and the effect
        // leaves composition.
        LaunchedEffect(Unit) {
            delay(200L)
            pagerState.scrollToPage(0)
        }
    }

    // The mirror case: the periodic tab is empty while books remain and page 0 is showing. The
    // header gets true in edit mode and the pager jumps to page 1 after the same delay.
    if (periodicBookCount == 0L && bookCount > 0L && pagerState.currentPage == 0) {
        if (isEditMode) {
            LaunchedEffect(Unit) { header.setHeaderVisible(true) }
        }

        // Same 200 ms delay before the jump, and the same once-per-entry behaviour as the other
        // direction.
        LaunchedEffect(Unit) {
            delay(200L)
            pagerState.scrollToPage(1)
        }
    }

    // Logs a screen view with whichever page is current when the lifecycle event fires, so
    // returning to the screen while on the book tab logs page 1.
    ObserveLifecycleEvent {
        PurchasedByIntegratedIdLogSender.logScreenView(pagerState.currentPage, isSeriesMode, getScreenSource())
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PurchasedBooksHeader(
            title = title,
            onBackClick = onBackClick,
            onEditClick = onEditClick,
            isEditMode = isEditMode,
        )

        // The tab row is hidden in edit mode. Swiping is also disabled there, so editing stays on
        // the page that was showing.
        if (!isEditMode) {
            val currentPage = pagerState.currentPage

            // Passing indicator = {} turns off TabRow's own indicator; TabItem draws the selected
            // bar itself.
            TabRow(
                selectedTabIndex = currentPage,
                modifier = Modifier.height(dimensionResource(id = R.dimen.bookshelf_tab_height)),
                backgroundColor = MangaBg_01_2,
                contentColor = MangaBg_07,
                indicator = {}
            ) {
                // The tab order matches the pager pages, with periodic first and books second.
                // scrollToPage jumps straight to the page without animating.
                TabItem(
                    selected = pagerState.currentPage == 0,
                    text = stringResource(id = R.string.purchase_detail_periodic_series),
                    count = periodicBookCount,
                    onClick = {
                        scope.launch {
                            pagerState.scrollToPage(0)
                        }
                    },
                )

                TabItem(
                    selected = pagerState.currentPage == 1,
                    text = stringResource(id = R.string.purchase_detail_book),
                    count = bookCount,
                    onClick = {
                        scope.launch {
                            pagerState.scrollToPage(1)
                        }
                    },
                )
            }
        }

        // Swiping needs both tabs to be non-empty and edit mode to be off. For example, counts of
        // 0 periodic and 5 books lock the pager, so the empty tab can't be reached by swiping.
        val isScrollEnabled = periodicBookCount > 0L && bookCount > 0L && !isEditMode

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            userScrollEnabled = isScrollEnabled,
        ) { page ->
            when (page) {
                // The arguments are positional, and isSeriesMode and integratedProductId come in a
                // different order than on page 1, so each list has to follow its own screen's
                // parameter order.
                0 -> PurchasedByIntegratedIdPeriodicScreen(
                    isEditMode,
                    onSelectAll,
                    isHeaderSeriesMode,
                    isSeriesMode,
                    integratedProductId,
                    onError,
                    onPeriodicItemClick,
                    header,
                    onHomeClick,
                    onAddToBookshelfClick,
                    onSelectItem,
                )

                // The book page gets localBroadcastManager and the download and open callbacks.
                // The periodic page gets the home, add-to-bookshelf and selection callbacks
                // instead.
                1 -> PurchasedByIntegratedIdBookScreen(
                    isEditMode,
                    onSelectAll,
                    isHeaderSeriesMode,
                    integratedProductId,
                    isSeriesMode,
                    onError,
                    localBroadcastManager,
                    onPrepareDownloadBookDataComplete,
                    onOpenBook,
                    header,
                )
            }
        }

        // 下タブ領域確保のためのスペース
        if (!isEditMode) {
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        id = R.dimen.footer_tab_height
                    )
                )
            )
        }
    }
}

/**
 * One tab: its label and count sit side by side, and a 4 dp bar runs along the bottom while the
 * tab is selected.
 */
@Composable
fun TabItem(
    selected: Boolean,
    text: String,
    count: Long,
    onClick: () -> Unit,
) {
    // The click is enabled only when count is above 0, so a tab with no items can't be chosen by
    // tapping.
    ConstraintLayout(modifier = Modifier
        .debouncingOnClick(enabled = count > 0L, onClick = { onClick() })
        .wrapContentWidth()
        .fillMaxHeight()) {
        val (tabText, indicator) = createRefs()

        Row(
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.purchase_detail_tab_side_padding))
                .constrainAs(tabText) {
                    centerTo(parent)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The label and the count share one text size, taken from a dp resource converted to
            // sp. Each switches from MangaText_02 to its own highlight colour when selected.
            LMText(
                text = text,
                fontSize = dpToSp(dp = dimensionResource(id = R.dimen.purchase_detail_tab_text_size)),
                fontWeight = FontWeight.Bold,
                color = (if (selected) MangaBg_42 else MangaText_02),
                textAlign = TextAlign.Center,
            )

            Spacer(
                modifier = Modifier.width(dimensionResource(id = R.dimen.purchase_detail_tab_letter_margin)),
            )

            // A negative count is shown as "0". For example, -1 shows "0" and 12 shows "12".
            LMText(
                text = if (count >= 0L) count.toString() else "0",
                fontSize = dpToSp(
                    dp = dimensionResource(
                        id = R.dimen.purchase_detail_tab_text_size
                    )
                ),
                fontWeight = FontWeight.Bold,
                color = (if (selected) MangaBg_45 else MangaText_02),
                textAlign = TextAlign.Center,
            )
        }
        // The bar is composed only for the selected tab. Because its start and end are linked to
        // the parent and fillToConstraints is set, it spans the tab's full width despite
        // wrapContentWidth.
        if (selected) {
            Box(
                modifier = Modifier
                    .background(MangaBg_09)
                    .height(4.dp)
                    .wrapContentWidth()
                    .constrainAs(indicator) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
            )
        }
    }
}
