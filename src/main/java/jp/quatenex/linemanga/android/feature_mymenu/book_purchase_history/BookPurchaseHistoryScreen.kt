/*
 * Renders a purchase-history screen in Compose, either as one periodic list or as a book list with
 * purchase-order and name-order tabs plus search. BookPurchaseHistoryScreen collects the view
 * model's state, handles queued events, binds the paging loaders once and then picks between a
 * loading overlay, an empty layout and BookHistoryView. BookHistoryView shows either the tabbed
 * pager or the search results below a shared header. The selected tab lives in the view model as
 * bookHistoryType: the pager and the tab row report changes through onTabChange, and the state
 * they get back drives which tab is highlighted. Reaching the end of a list calls onLoadNextPage,
 * which the screen sends to the loader that matches the screen type, search mode and selected tab.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.*
import jp.quatenex.linemanga.android.ui_core.compose.component.*
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.*
import jp.quatenex.linemanga.android.ui_core.compose.ext.*
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Owns the view model and wires it to the child composables. A PERIODIC screenType uses only the
 * periodic list and loader; any other type uses the date, alphabetical and search ones.
 */
@Composable
fun BookPurchaseHistoryScreen(
    screenType: ScreenType,
    onError: (Throwable?) -> Unit,
    onItemClick: ((BuyHistoryUIModel) -> Unit)?,
    onBackButtonClick: () -> Unit,
    onEmptyButtonClick: () -> Unit,
    onOpenBook: ((BookShelfItem?) -> Unit)?,
    onDownloadBook: ((Book) -> Unit)?
) {
    val viewModel: BookPurchaseHistoryViewModel = viewModel()
    // The default state is what gets drawn until the flow emits its first value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(BookPurchaseHistoryHistoryListUiState())

    // Only the head of the event queue is handled per composition; removing it changes uiState,
    // which recomposes and lets the next event through, so events run one at a time in queue
    // order.
    uiState.events.firstOrNull()?.let {
        when (it) {
            is BookPurchaseHistoryHistoryListEvent.Error -> {
                // The error's details are not passed on; onError always receives null here.
                onError(null)
                viewModel.removeEvent(it)
            }
            BookPurchaseHistoryHistoryListEvent.UpdateList -> {
                viewModel.removeEvent(it)
                viewModel.updateForBookShelfData()
            }
            is BookPurchaseHistoryHistoryListEvent.MoveToBookShelfAndOpenBook -> {
                // onOpenBook and onDownloadBook may be null; the event is still removed and the
                // shelf data refreshed either way.
                onOpenBook?.invoke(it.bookShelfItem)
                viewModel.removeEvent(it)
                viewModel.updateForBookShelfData()
            }
            is BookPurchaseHistoryHistoryListEvent.StartDownloadBook -> {
                onDownloadBook?.invoke(it.book)
                viewModel.removeEvent(it)
                viewModel.updateForBookShelfData()
            }
        }
    }

    // Keyed on Unit, so binding happens once each time this composable enters composition, not on
    // recomposition or when screenType changes. Each bind pairs a loader with the view model's
    // insert, update and load-more functions.
    LaunchedEffect(Unit) {
        if (screenType == ScreenType.PERIODIC) {
            BuyHistoryAutoPagingLoader2.bindLoader(
                viewModel.periodicLoader,
                viewModel::insertPeriodicData,
                viewModel::updatePeriodicData,
                viewModel::loadMoreForPeriodic
            )
        } else {
            // Non-periodic screens bind both the date and the alphabetical loaders, because the
            // tabs can switch between the two lists.
            BuyHistoryAutoPagingLoader2.bindLoader(
                viewModel.dateLoader,
                viewModel::insertDateData,
                viewModel::updateDateData,
                viewModel::loadMoreForDate
            )
            BuyHistoryAutoPagingLoader2.bindLoader(
                viewModel.alphabeticalLoader,
                viewModel::insertAlphabeticData,
                viewModel::updateAlphabeticData,
                viewModel::loadMoreForAlphabetical
            )
        }
    }

    // The dialog stays while expireBookName is set; its dismiss callback sets the name to null,
    // which removes it on the next composition.
    uiState.expireBookName?.let {
        ExpireBookDialog(it) {
            viewModel.expireBookName(null)
        }
    }

    // Shown only during the first load, so later page loads keep the list visible; it is drawn in
    // addition to whatever follows, not in place of it.
    if (uiState.isLoading && uiState.isFirstLoad) {
        LoadingScreen()
    }

    // Emptiness is judged on the periodic list for PERIODIC and on the date list otherwise, so an
    // empty alphabetical list alone never brings up the empty layout. While a load is running with
    // an empty list, the empty layout is held back.
    if ((screenType == ScreenType.PERIODIC && uiState.periodicHistories.list.isEmpty())
        || (screenType != ScreenType.PERIODIC && uiState.dateHistories.list.isEmpty())) {
        if (!uiState.isLoading)
            EmptyLayout(screenType, onBackButtonClick, onEmptyButtonClick)
    } else {
        // Search state is written straight into mutableUiState. Editing the search word keeps
        // searchMode only while the word is non-empty, so clearing the field returns to the tabbed
        // lists.
        BookHistoryView(
            screenType = screenType,
            uiState = uiState,
            onLoadNextPage = {
                if (screenType == ScreenType.PERIODIC) {
                    // Routing: PERIODIC goes to the periodic loader; search mode goes to search
                    // paging; otherwise PURCHASE_ORDER uses the date loader and any other tab the
                    // alphabetical one.
                    viewModel.periodicLoader.onReachLast()
                } else {
                    if (uiState.searchMode) {
                        viewModel.loadMoreForSearch()
                    } else {
                        if (uiState.bookHistoryType == BookHistoryType.PURCHASE_ORDER) {
                            viewModel.dateLoader.onReachLast()
                        } else {
                            viewModel.alphabeticalLoader.onReachLast()
                        }
                    }
                }
            },
            onTabChange = viewModel::updateSelectedTab,
            onItemClick = { onItemClick?.invoke(it) },
            onButtonClick = viewModel::onButtonClick,
            onBackButtonClick = onBackButtonClick,
            onSearchIconClick = { viewModel.mutableUiState.update { it.copy(inputMode = !it.inputMode) } },
            onSearchButtonClick = {
                if (viewModel.mutableUiState.value.searchWord.isNotEmpty()) {
                    // Start the search over from the first page
                    viewModel.searchLoader.page = 0
                    // Clearing reachedEnd and the stored items together with the page puts the
                    // search loader back to an empty start before the new query.
                    viewModel.searchLoader.reachedEnd = false
                    viewModel.searchLoader.items.clear()
                    // searchMode is switched on and old results emptied before loading, so
                    // BookHistoryView shows the search branch at once. An empty search word leaves
                    // everything unchanged.
                    viewModel.mutableUiState.update { it.copy(searchMode = true, searchHistories = it.searchHistories.withList(emptyList())) }
                    viewModel.loadMoreForSearch()
                }
            },
            onSearchWordUpdate = {
                val searchMode = viewModel.mutableUiState.value.searchMode && it.isNotEmpty()
                viewModel.mutableUiState.update { uiState-> uiState.copy(searchWord = it, searchMode = searchMode) }
            }
        )
    }
}

/**
 * Header and message for a screen with nothing to list. The search icon is hidden and the search
 * callbacks do nothing.
 */
@Composable
fun EmptyLayout(
    screenType: ScreenType,
    onBackButtonClick: () -> Unit,
    onEmptyButtonClick: () -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        SearchHeader(
            title = stringResource(screenType.headerTitleRes),
            onSearchWordUpdate = {},
            onBack = onBackButtonClick,
            onSearchIconClick = {},
            onSearchButtonClick = {},
            // A tab bar follows directly, so no divider.
            showDivider = false,
            showSearchIcon = false
        )
        // Only BOOK gets the purchase-history wording and store button; every other screen type
        // gets the serial-comic text and recommendation button.
        val isBook = screenType == ScreenType.BOOK
        EmptyContent(
            body1 = stringResource(if (isBook) R.string.purchase_history_label_empty else R.string.no_purchased_serial_comic),
            firstAction = ButtonAction(
                action = onEmptyButtonClick,
                text = stringResource(if (isBook) R.string.visit_store else R.string.go_to_recommendation_tab)
            ),
        )
    }
}

/**
 * showDialog is remembered as true and never set to false here, so the caller controls visibility
 * by dropping this composable. A null bookName is formatted as an empty string, and both
 * cancelable and dismissOnClickOutside are false.
 */
@Composable
fun ExpireBookDialog(bookName: String?, onDismiss: () -> Unit) {
    // The dialog shows while expireBookName is non-null. Closing it reports onDismiss, which
    // clears the name.
    val showDialog = remember { mutableStateOf(true) }
    DefaultDialog(
        isOpen = showDialog,
        message = stringResource(R.string.bookshelf_expiration_notice_per_book, bookName ?: ""),
        positiveText = stringResource(R.string.lm_ok),
        onDismiss = onDismiss,
        cancelable = false,
        dismissOnClickOutside = false,
    )
}

/**
 * Header plus one body: PERIODIC always gets the single-page list, search mode gets the search
 * results, and everything else gets the two-tab pager.
 */
@Composable
fun BookHistoryView(
    screenType: ScreenType,
    uiState: BookPurchaseHistoryHistoryListUiState,
    onLoadNextPage: () -> Unit,
    onTabChange: (BookHistoryType) -> Unit,
    onItemClick: ((BuyHistoryUIModel) -> Unit)?,
    onButtonClick: ((BuyHistoryUIModel) -> Unit)?,
    onBackButtonClick: () -> Unit,
    onSearchIconClick: () -> Unit,
    onSearchButtonClick: () -> Unit,
    onSearchWordUpdate: (String) -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        val isPeriodic = screenType == ScreenType.PERIODIC
        // inputMode only controls whether the header is in its input state; searchMode, set when a
        // search runs, controls which body is shown below.
        SearchHeader(
            title = stringResource(screenType.headerTitleRes),
            isSearchMode = uiState.inputMode,
            searchWord = uiState.searchWord,
            onSearchWordUpdate = onSearchWordUpdate,
            onBack = onBackButtonClick,
            onSearchIconClick = onSearchIconClick,
            onSearchButtonClick = onSearchButtonClick,
            // The divider is left out where a tab bar follows.
            showDivider = isPeriodic || uiState.searchMode,
            showSearchIcon = screenType == ScreenType.BOOK
        )

        when {
            isPeriodic -> BookPurchaseHistoryList(
                uiState = uiState,
                isPeriodic = true,
                onLoadNextPage = onLoadNextPage,
                onTabChange = onTabChange,
                onItemClick = onItemClick,
                onButtonClick = onButtonClick
            )
            uiState.searchMode -> {
                if (uiState.searchHistories.list.isEmpty()) {
                    // While search results are empty and a load is running, nothing is drawn below
                    // the header.
                    if (!uiState.isLoading) {
                        SearchEmpty()
                    }
                } else {
                    // Search results reuse the list component and onLoadNextPage, which the screen
                    // routes to loadMoreForSearch while searchMode is on.
                    BookPurchaseList(
                        params = uiState.searchHistories,
                        onLoadNextPage = onLoadNextPage,
                        onItemClick = { onItemClick?.invoke(it) },
                        onButtonClick = { onButtonClick?.invoke(it) }
                    )
                }
            }
            else -> {
                BookPurchaseHistoryList(
                    uiState = uiState,
                    onLoadNextPage = onLoadNextPage,
                    onTabChange = onTabChange,
                    onItemClick = onItemClick,
                    onButtonClick = onButtonClick
                )
            }
        }
    }
}

@Composable
fun SearchEmpty() {
    // The column fills the remaining space and centers its content, so the spacer above the
    // message shifts the text down from the exact center.
    Column(
        modifier = Modifier
            .background(MangaBg_01_2)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.coin_history_vertical_margin)))
        LMText(
            text = stringResource(R.string.book_not_found),
            color = MangaText_04,
            fontSize = 13.dp.dpToSp(),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Tab row and horizontal pager over the history lists. The periodic variant has one page and no
 * tab row.
 */
@Composable
fun BookPurchaseHistoryList(
    uiState: BookPurchaseHistoryHistoryListUiState,
    isPeriodic: Boolean = false,
    onLoadNextPage: () -> Unit,
    onTabChange: (BookHistoryType) -> Unit,
    onItemClick: ((BuyHistoryUIModel) -> Unit)?,
    onButtonClick: ((BuyHistoryUIModel) -> Unit)?,
) {
    // Tabs are indexed by BookHistoryType.ordinal for the initial page, the scroll target and the
    // label, so the list order must match the enum order with PURCHASE_ORDER first.
    val tabTypes = if (isPeriodic) listOf(BookHistoryType.PURCHASE_ORDER)
        else listOf(BookHistoryType.PURCHASE_ORDER, BookHistoryType.NAME_SORT_ORDER)

    // Label lookup by ordinal: PURCHASE_ORDER takes order_recent, NAME_SORT_ORDER takes
    // order_alphabetical.
    val tabLabels = listOf(
        stringResource(R.string.order_recent),
        stringResource(R.string.order_alphabetical))

    val coroutineScope = rememberCoroutineScope()
    // pageCount is 1 for periodic and 2 otherwise. The initial page comes from the stored
    // bookHistoryType, so returning to the screen reopens the last selected tab.
    val pagerState = rememberPagerState(
        initialPage = uiState.bookHistoryType.ordinal,
        pageCount = tabTypes::size
    )
    // Swipes are reported here: settling on page 1 maps to NAME_SORT_ORDER and is passed to
    // onTabChange. distinctUntilChanged drops repeats, and getOrNull ignores a page with no
    // matching tab.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect {
                tabTypes.getOrNull(it)?.let(onTabChange)
            }
    }
    if (!isPeriodic) {
        // The highlighted tab follows uiState while the indicator follows pagerState.currentPage,
        // so the two can disagree briefly until onTabChange updates the state.
        TabRow(
            selectedTabIndex = uiState.bookHistoryType.ordinal,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.common_side_margin),
                    end = dimensionResource(id = R.dimen.common_side_margin)
                )
                .height(dimensionResource(id = R.dimen.sub_tab_bar_height), ),
            indicator = { tabPositions ->
                Box(
                    modifier = with(TabRowDefaults) {
                        // The indicator box spans the width, sits at the bottom and is offset to
                        // the current tab's slot, with a fixed 80dp bar centered inside it.
                        Modifier
                            .fillMaxWidth()
                            .wrapContentSize(Alignment.BottomStart)
                            .tabIndicatorOffset(tabPositions[pagerState.currentPage])
                    }.height(4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .width(80.dp)
                            .height(4.dp)
                            .background(MangaBg_09)
                    )
                }
            },
            divider = {},
            tabs = {
                tabTypes.forEach { item ->
                    Tab(
                        selected = uiState.bookHistoryType == item,
                        onClick = {
                            coroutineScope.launch {
                                // After the animation the page collector above also reports the
                                // new page, so a click can call onTabChange twice with the same
                                // type.
                                pagerState.animateScrollToPage(item.ordinal)
                                onTabChange(item)
                            }
                        },
                        modifier = Modifier.background(MangaBg_01_2)
                    ) {
                        LMText(
                            text = tabLabels[item.ordinal],
                            modifier = Modifier.padding(top = 1.dp),
                            fontSize = dimensionResource(id = R.dimen.sub_tab_bar_text_size ).dpToSp(),
                            color = if (uiState.bookHistoryType == item)
                                onSurfaceColor
                            else MangaText_02,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            },
        )
        // This divider appears only under the tab row; periodic screens get theirs from the
        // header's showDivider.
        MangaDivider(modifier = Modifier.fillMaxWidth())
    }

    // Each page picks its data: periodic always shows periodicHistories, page 0 the date list and
    // page 1 the alphabetical list.
    HorizontalPager(
        state = pagerState,
    ) { index ->
        val data = when {
            isPeriodic -> uiState.periodicHistories
            tabTypes[index] == BookHistoryType.PURCHASE_ORDER -> uiState.dateHistories
            else -> uiState.alphabeticHistories
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            BookPurchaseList(
                params = data,
                onLoadNextPage = onLoadNextPage,
                onItemClick = { onItemClick?.invoke(it) },
                onButtonClick = { onButtonClick?.invoke(it) }
            )
        }
    }
}
