/*
 * Renders the read-history tab of the bookshelf as a pull-to-refresh list with an edit mode for
 * selecting and deleting books. ReadHistoryScreen2 collects ReadHistoryViewModel state, copies the
 * parent's edit flag into it, and handles one queued ReadHistoryEvent per composition, calling
 * back to the parent, opening dialogs or scrolling the list. It then passes state and callbacks to
 * ReadHistoryView, which places the LazyColumn built by ReadHistoryLazyContent under either the
 * tag and zero-pass overlay or the batch-delete button. ReadHistoryListItemView draws a single row
 * whose tap targets change with edit mode.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.bookshelf.HowToRead
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.feature_bookshelf.component.MultiBooksDeleteBtn
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductHowToReadText
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductListTitle
import jp.quatenex.linemanga.android.feature_bookshelf.component.TagAndZeroPass
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductGauge
import jp.quatenex.linemanga.android.feature_bookshelf.component.ShowDeleteLimitAlert
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.observeListItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleAndNoDebounceClick
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Each value is created once with the object, so every list that uses these item lambdas gets the
 * same instance instead of a new lambda each time.
 */
object ReadHistoryScreen2Lambdas {

    // Placeholder shown when the read history has no books.
    val noBookItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().height(168.dp),
            contentAlignment = Alignment.Center
        ) {
            LMText(
                stringResource(R.string.no_book),
                color = MangaText_04,
                fontSize = 13.dp.dpToSp()
            )
        }
    }

    /**
     * A fixed 40dp gap item; lowerSpacerItem below has the same height.
     */
    val upperSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(40.dp))
    }

    val lowerSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(40.dp))
    }

    // Keeps the last items clear of the footer tab bar.
    val footerSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(dimensionResource(R.dimen.footer_tab_height)))
    }
}

/**
 * Draws one history row: thumbnail, optional campaign subtitle, title, an advance-release badge or
 * a distribution end date, the reading gauge with a how-to-read label, and a trailing icon.
 * Outside edit mode the left area calls onItemClick with the row index and the trailing icon calls
 * onEditClick. In edit mode both are inert, the outer row calls onSelectClick, and the icon shows
 * isChecked.
 */
@Composable
fun ReadHistoryListItemView(
    product: ReadProduct,
    onItemClick: (ReadProduct, Int) -> Unit,
    onEditClick: (ReadProduct) -> Unit,
    isEditMode: Boolean,
    isChecked: Boolean,
    index: Int,
    onSelectClick: (ReadProduct) -> Unit,
) {
    // The outer click is enabled only in edit mode. IntrinsicSize.Min height gives the row a fixed
    // height, so the trailing icon box's fillMaxHeight matches the content height instead of
    // growing without bound.
    Row(
        modifier = Modifier
            .noRippleAndNoDebounceClick(enabled = isEditMode, onClick = { onSelectClick(product) })
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
    ) {
        // Shared by both branches. It is appended after the click modifier, so the padded area is
        // part of the tap target; weight(1f) gives this side all width the icon box leaves.
        val itemModifier = Modifier
            .weight(1f)
            .height(IntrinsicSize.Min)
            .padding(start = dimensionResource(R.dimen.common_side_margin), top = 12.dp, bottom = 12.dp)
        // In edit mode the whole row toggles selection, so the item itself is not clickable
        Row(
            modifier = if (isEditMode) {
                Modifier.then(itemModifier)
            } else {
                Modifier
                    .debouncingOnClick(
                        enabled = true,
                        onClick = { onItemClick(product, index) }
                    )
                    .then(itemModifier)
            }
        ) {
            // selectThumbnail may yield null; a null URL is then passed on and the benefit icon is
            // still drawn.
            val thumbnail: Thumbnail? = ThumbnailUtils.selectThumbnail(LocalContext.current, product.thumbnail)
            ThumbnailW66(
                imageUrl = thumbnail?.url,
                icon = product.benefitIcon,
            )

            Spacer(
                modifier = Modifier
                    .width(14.dp)
            )

            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                Spacer(
                    modifier = Modifier
                        .height(5.dp)
                )

                val subTitle = product.subtitleText
                // An empty subtitle hides the whole campaign line, icon included; a long subtitle
                // is cut to one ellipsized line.
                if (subTitle.isNotEmpty()) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_status_campaign),
                            contentDescription = null,
                            modifier = Modifier
                                .width(21.dp)
                                .height(14.dp)
                        )
                        Spacer(
                            modifier = Modifier
                                .width(3.dp)
                        )
                        LMText(
                            text = subTitle,
                            modifier = Modifier
                                .padding(bottom = 1.dp),
                            color = MangaText_14,
                            fontSize = 10.dp.dpToSp(),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }

                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                )

                ReadProductListTitle(
                    product.statusIcon,
                    product.titleText,
                )

                // Advance-release products show the badge and never the end date. Other products
                // show the date only when permitEndOfLastVolume is non-null.
                if (product.isAdvanceRelease) {

                    Spacer(modifier = Modifier.height(4.dp))
                    Image(
                        modifier = Modifier
                            .width(29.dp)
                            .height(13.dp),
                        painter = painterResource(id = R.drawable.ic_advanced_release),
                        contentDescription = null
                    )
                } else {
                    product.permitEndOfLastVolume?.let { permitEnd ->

                        Spacer(
                            modifier = Modifier
                                .height(1.dp)
                        )

                        // The end date is formatted by DateFormatUtils.formatMD2 and inserted into
                        // the distribute_until string.
                        LMText(
                            text = stringResource(
                                id = R.string.distribute_until,
                                DateFormatUtils.formatMD2(LocalContext.current, permitEnd)
                            ),
                            color = MangaText_04,
                            fontSize = 11.dp.dpToSp(),
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // The weighted spacer takes any leftover height in the column, pushing the gauge
                // row toward the bottom when the thumbnail is taller than the text.
                Spacer(
                    modifier = Modifier
                        .width(4.dp)
                        .weight(1f)
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ReadProductGauge(product)
                    // Only the first howToRead entry is used; an empty list or NONE shows no
                    // label.
                    product.howToRead.firstOrNull()?.let {
                        if (it != HowToRead.NONE) {
                            ReadProductHowToReadText(it)
                        }
                    }
                }

                Spacer(
                    modifier = Modifier
                        .height(6.dp)
                )
            }
        }
        Spacer(
            modifier = Modifier
                .width(4.dp)
        )
        // fillMaxHeight relies on the outer IntrinsicSize.Min height, so the icon's tap area spans
        // the full row height.
        val iconModifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin), vertical = 12.dp)
            .fillMaxHeight()
        Box(
            contentAlignment = Alignment.Center,
            modifier = if (isEditMode) {
                Modifier.then(iconModifier)
            } else {
                Modifier
                    .debouncingOnClick(
                        enabled = true,
                        onClick = { onEditClick(product) }
                    )
                    .then(iconModifier)
            }
        ) {
            // Edit mode shows a check box from isChecked; otherwise a favorite icon from
            // hasSubscribed.
            if (isEditMode) {
                Image(
                    modifier = Modifier.size(20.dp),
                    painter = if (isChecked) painterResource(R.drawable.ic_check_20) else painterResource(
                        R.drawable.ic_uncheck_20
                    ),
                    contentDescription = null
                )
            } else {
                Image(
                    modifier = Modifier.size(18.dp),
                    painter = if (product.hasSubscribed) {
                        painterResource(R.drawable.ic_addfavorite_added)
                    } else {
                        painterResource(R.drawable.ic_addfavorite)
                    },
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * Binds ReadHistoryViewModel to the list UI. Each composition syncs edit mode, tracks which rows
 * are fully visible, handles the first pending event and shows ReadHistoryView once a product list
 * exists. A loading overlay is added when not pull-refreshing. Parent-facing effects such as
 * errors, subscription changes, edit-text visibility and edit-mode toggles reach the parent only
 * through these events.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReadHistoryScreen2(
    onError: (Throwable) -> Unit,
    isEditMode: Boolean,
    // region 本棚レコメンド
    onRecommendClick: (BookshelfRecommendItem) -> Unit,
    // endregion
    model: ReadHistoryViewModel = viewModel(),
    onNewEpisodeViewClick2: (BookWithCampaign2) -> Unit,
    onZeroPassClick: (ZeroPass?, Boolean) -> Unit,
    onReadProductClick: (ReadProduct) -> Unit,
    changeVisibleEditText: (isListNotEmpty: Boolean) -> Unit,
    onChangeHasSubscription: (Boolean) -> Unit,
    toggleParentEditMode: () -> Unit,
    screenSource: ScreenSource.Fragment
) {
    // Until the flow emits, a default ReadHistoryUiState is used; uiState itself is also handed to
    // the delete runner and the impression logger.
    val uiState = model.uiState.collectAsStateWithLifecycle(ReadHistoryUiState())
    val state by uiState

    // Keep the view model's edit mode in sync with the parent's
    if (isEditMode != model.mutableState.value.editMode) {
        // Runs during composition: it clears the selection, queues OnEditModeToggleEvent and flips
        // editMode. Since the two flags differed, flipping makes them equal, so this block runs
        // once per toggle.
        model.mutableState.update {
            it.copy(
                deleteItemList = emptyList(),
                events = it.events + ReadHistoryEvent.OnEditModeToggleEvent,
                editMode = !model.mutableState.value.editMode,
            )
        }
        // Reads the updated value, so the list is refreshed only when edit mode has just been
        // left.
        if (!model.mutableState.value.editMode) {
            model.refreshList()
        }
    }

    // Created once for this composition, so a later screenSource change does not reach the sender.
    val logSender = remember {
        ReadHistoryLogSender(screenSource)
    }

    // Open flags for the two dialogs; the matching events set them to true.
    val deleteBookDialog = remember { mutableStateOf(false) }
    val deleteBookLimitDialog = remember { mutableStateOf(false) }

    // scrollScope is given to the delete dialog; listScope runs list scrolls.
    val scrollScope = rememberCoroutineScope()
    val readHistoryLazyColumnState = rememberLazyListState()
    val listScope = rememberCoroutineScope()

    val currentVisibleIndex = remember {
        mutableIntStateOf(0)
    }
    val size = remember {
        mutableIntStateOf(0)
    }

    // Remembered so the observer gets the same lambda on every composition. It stores the first
    // and last fully visible indices; size holds the last index, not a count.
    val setter = remember {
        { firstIndex: Int, lastIndex: Int ->
            currentVisibleIndex.intValue = firstIndex
            size.intValue = lastIndex
        }
    }

    readHistoryLazyColumnState.observeListItemCompletelyVisible(onCompletelyVisible = setter)

    // Scroll distance used when edit mode toggles: 100dp if bookWithCampaignList2 is empty,
    // otherwise 172dp, converted to pixels.
    val scrollPx = adjustScrollPixelWhenEditMode(
        state.bookWithCampaignList2.isEmpty()
    )

    // Only the head of the queue is handled per composition; most branches remove it at once. The
    // two dialog branches remove it only on dismiss, so later events wait behind an open dialog.
    if (state.events.isNotEmpty()) {
        val nextEvent = state.events.first()
        when (nextEvent) {
            is ReadHistoryEvent.Error -> {
                onError(nextEvent.throwable)
                model.removeEvent(nextEvent)
            }
            is ReadHistoryEvent.ChangeHasSubscription -> {
                onChangeHasSubscription(nextEvent.subscribe)
                model.removeEvent(nextEvent)
            }
            is ReadHistoryEvent.ToggleParentEditMode -> {
                toggleParentEditMode()
                model.removeEvent(nextEvent)
            }
            is ReadHistoryEvent.ShowDeleteConfirmDialog -> {
                // Opens the dialog once per event. The event stays queued until the dialog is dismissed.
                remember { deleteBookDialog.value = true }
                // A positive click builds a ReadProductDeleteRunner and invokes it right away; the
                // event itself is still removed only through onDismiss.
                jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog(
                    isOpen = deleteBookDialog,
                    message = stringResource(R.string.read_history_delete_confirm),
                    negativeText = stringResource(R.string.cancel),
                    positiveText = stringResource(R.string.delete),
                    onDismiss = {
                        model.removeEvent(nextEvent)
                    },
                    onPositiveClick = { ReadProductDeleteRunner(model, logSender, uiState, 0).invoke() },
                    coroutineScope = scrollScope,
                )
            }
            is ReadHistoryEvent.ShouldScrollTop -> {
                // The jump to the top runs in a coroutine; the event is removed without waiting
                // for it to finish.
                listScope.launch {
                    readHistoryLazyColumnState.scrollToItem(0)
                }
                model.removeEvent(nextEvent)
            }
            is ReadHistoryEvent.DeleteLimitAlertShow -> {
                // Same once-per-event pattern as the confirm dialog; the maximum shown comes from
                // the event's limit.
                remember { deleteBookLimitDialog.value = true }
                ShowDeleteLimitAlert(
                    isOpen = deleteBookLimitDialog,
                    deleteMaxHistories = nextEvent.limit,
                    onDismiss = {
                        model.removeEvent(nextEvent)
                    }
                )
            }
            is ReadHistoryEvent.OnEditModeToggleEvent -> {
                // The list moves only when it is scrolled past the third row and not at its end.
                // Example: 20 products with rows 5 to 9 fully visible gives 9 < 20 and 5 > 2, so
                // it scrolls by +172dp entering edit mode (isEditMode is the new value) and by
                // -172dp leaving it.
                if (
                    size.intValue < (state.readProductList?.size ?: 0) &&
                    currentVisibleIndex.intValue > 2
                ) {
                    listScope.launch {
                        readHistoryLazyColumnState.animateScrollBy(if (isEditMode) scrollPx else -scrollPx)
                    }
                }
                model.removeEvent(nextEvent)
            }

            is ReadHistoryEvent.OnResumeInPage -> {
                // On resume it logs a screen view and tells the parent whether to show the edit
                // text; a null list counts as empty.
                logSender.logScreenView()
                changeVisibleEditText(state.readProductList?.isNotEmpty() ?: false)
                model.removeEvent(nextEvent)
            }
            is ReadHistoryEvent.ListIsNotEmpty -> {
                changeVisibleEditText(nextEvent.isListNotEmpty)
                model.removeEvent(nextEvent)
            }
        }
    }

    // Restarts impression logging when the list state or the product list changes. isEditMode is
    // captured at launch, and a change to it alone does not restart the effect.
    LaunchedEffect(readHistoryLazyColumnState, state.readProductList) {
        logVisibleProductImpressions(
            readHistoryLazyColumnState,
            isEditMode,
            logSender,
            uiState
        )
    }


    // Refreshing is driven by state.isPullToRefreshing; a pull calls model.onRefresh.
    val refreshState = rememberPullRefreshState(
        refreshing = state.isPullToRefreshing,
        onRefresh = { model.onRefresh() }
    )


    // Nothing is drawn until readProductList is non-null; the loading overlay below can still
    // show.
    if (state.readProductList != null) {
        ReadHistoryView(
            list = state.readProductList!!,
            searchTagStates = state.searchTagStateList,
            state = refreshState,
            isRefreshing = state.isPullToRefreshing,
            ordering = state.sort,
            totalCount = state.productListHitCount,
            readHistoryLazyColumnState = readHistoryLazyColumnState,
            zeroPass = state.zeroPass,
            tagListVisible = state.tagListVisible,
            data = state.recommendData,
            recommendItems = state.recommendedListToShow,
            bookWithCampaignList = state.bookWithCampaignList2,
            onNewEpisodeViewClick2 = onNewEpisodeViewClick2,
            onTagClick = { tag ->
                logSender.logTagClick(tag)
                model.onTagClick(tag)
                listScope.launch {
                    // After a tag click the list is filtered and jumps back to the first item.
                    readHistoryLazyColumnState.scrollToItem(0)
                }
            },
            clearSelect = BookshelfClickAction(model, listScope, logSender, readHistoryLazyColumnState, 1),
            onOrderingItemSelected = { ordering ->
                if (ordering != state.sort) {
                    // Choosing the current ordering again neither logs nor reloads.
                    logSender.logSortClick(ordering.impression, state.searchTagStateList)
                    model.onOrderingItemSelected(ordering)
                }
            },
            onRecommendMoreClick = model::onRecommendMoreClick,
            onRecommendClick = { item ->
                logSender.logRecommendClick(item)
                onRecommendClick(item)
            },
            onZeroPassClick = onZeroPassClick,
            onItemClick = { product, index ->
                logSender.logProductClick(product, state.sort.impression, index, state.searchTagStateList)
                model.onReadProductClick(product)
                onReadProductClick(product)
            },
            onSubscriptionClick = model::updateSubscription,
            onSelectClick = model::updateDeleteItemList,
            onLoadItem = model::onNextLoadItem,
            selectedList = state.deleteItemList,
            isEditMode = isEditMode,
            canClearTagSelections = state.canClearTagSelections,
            onBatchDeleteClick = model::showDeleteConfirmDialog,
            needExtraSpace = state.needExtraSpace,
            onTagImpression = {
                logSender.logTagImpressions(state.searchTagStateList)
            },
            logSender = logSender,
        )
    }

    // Hidden during pull-to-refresh, so the loading overlay and the pull indicator never show
    // together.
    if (!state.isPullToRefreshing && state.isLoading) {
        LoadingContent()
    }
}

/**
 * Stacks the list and its overlays in a Box. The LazyColumn content comes from
 * ReadHistoryLazyContent with all row callbacks. Outside edit mode, TagAndZeroPass and the pull
 * indicator are drawn over it; in edit mode only MultiBooksDeleteBtn, showing the selected count.
 * The pullRefresh modifier is applied in both modes; only the indicator depends on edit mode.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReadHistoryView(
    list: List<ReadProduct>,
    searchTagStates: List<SearchResultTagState>,
    state: PullRefreshState,
    isRefreshing: Boolean,
    ordering: ReadHistoryOrdering,
    totalCount: Int,
    readHistoryLazyColumnState: LazyListState,
    zeroPass: ZeroPass?,
    tagListVisible: Boolean,
    data: BookshelfRecommendComponentData?,
    recommendItems: List<BookshelfRecommendItem>,
    bookWithCampaignList: List<BookWithCampaign2>,
    onNewEpisodeViewClick2: (BookWithCampaign2) -> Unit,
    onTagClick: (SearchResultTagState) -> Unit,
    clearSelect: () -> Unit,
    onOrderingItemSelected: (ReadHistoryOrdering) -> Unit,
    onRecommendMoreClick: () -> Unit,
    onRecommendClick: (BookshelfRecommendItem) -> Unit,
    onZeroPassClick: (ZeroPass?, Boolean) -> Unit,
    onItemClick: (ReadProduct, Int) -> Unit,
    onSubscriptionClick: (ReadProduct) -> Unit,
    onSelectClick: (ReadProduct) -> Unit,
    onLoadItem: () -> Unit,
    selectedList: List<ReadProduct>,
    isEditMode: Boolean,
    canClearTagSelections: Boolean,
    onBatchDeleteClick: () -> Unit,
    needExtraSpace: Boolean,
    onTagImpression: () -> Unit,
    logSender: ReadHistoryLogSender,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(state = state)
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            state = readHistoryLazyColumnState,
            content = ReadHistoryLazyContent(
                isEditMode = isEditMode,
                bookWithCampaignList = bookWithCampaignList,
                onNewEpisodeViewClick = onNewEpisodeViewClick2,
                logSender = logSender,
                ordering = ordering,
                totalCount = totalCount,
                onOrderingChange = onOrderingItemSelected,
                list = list,
                onItemClick = onItemClick,
                onSubscriptionClick = onSubscriptionClick,
                onSelectClick = onSelectClick,
                selectedList = selectedList,
                onLoadItem = onLoadItem,
                recommendData = data,
                recommendItems = recommendItems,
                onRecommendClick = onRecommendClick,
                onRecommendMore = onRecommendMoreClick,
            )
        )

        if (!isEditMode) {
            // The zero-pass tap always forwards null and false, whatever zeroPass holds.
            TagAndZeroPass(
                list,
                readHistoryLazyColumnState,
                searchTagStates,
                onTagClick,
                clearSelect,
                zeroPass,
                { onZeroPassClick(null, false) },
                canClearTagSelections,
                tagListVisible,
                needExtraSpace,
                onTagImpression,
            )
        }

        if (!isEditMode) {
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = state,
                modifier = Modifier
                    .align(Alignment.TopCenter),
            )
        }
        if (isEditMode) {
            // Anchored to the bottom across the full width; its count is selectedList.size.
            MultiBooksDeleteBtn(
                selectedCount = selectedList.size,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart),
                onMultiDeleteClick = onBatchDeleteClick
            )
        }
    }
}

/**
 * Picks the edit-mode scroll distance in pixels: 100dp for an empty campaign list, 172dp
 * otherwise.
 */
@Composable
fun adjustScrollPixelWhenEditMode(
    empty: Boolean
): Float {
    return if (empty) {
        100.dp.dpToPx()
    } else {
        172.dp.dpToPx()
    }
}
