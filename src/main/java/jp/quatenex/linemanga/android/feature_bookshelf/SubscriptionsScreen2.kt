/*
 * Renders the subscriptions bookshelf: SubscriptionsScreen2 collects the view model's UI state,
 * keeps the model's edit flag in step with the editMode argument, handles one queued event per
 * composition and then passes state and callbacks to SubscriptionsView. SubscriptionsView layers a
 * LazyColumn, built by SubscriptionsLazyContent, under the tag and zero pass bar, the pull-refresh
 * indicator and, in edit mode, the multi-delete button. SubscriptionsListItem draws one product
 * row that either opens the product or toggles its delete check. Writes go to model.uiState while
 * reads come from the collected uiStateFlow, and an event must be consumed before the one behind
 * it is handled.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.bookshelf.HowToRead
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.feature_bookshelf.component.MultiBooksDeleteBtn
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductHowToReadText
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductListTitle
import jp.quatenex.linemanga.android.feature_bookshelf.component.TagAndZeroPass
import jp.quatenex.linemanga.android.feature_bookshelf.component.ShowDeleteLimitAlert
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductGauge
import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import androidx.compose.material.ExperimentalMaterialApi
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.observeListItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleAndNoDebounceClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ─── SubscriptionsScreen Lambdas ──────────────────────────────────────────────
// Spacer item as tall as the footer tab bar
val footerTabHeightLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.footer_tab_height)))
}

/**
 * Draws one product row. Its height is IntrinsicSize.Min so that the edit-mode checkbox box, which
 * uses fillMaxHeight, stretches only to the content height and not to the screen. Outside edit
 * mode a tap on the content opens the product with its list index. In edit mode the content has no
 * click of its own, so taps reach the outer row and toggle the product's delete check.
 */
@Composable
fun SubscriptionsListItem(
    product: ReadProduct,
    onProductClick: (ReadProduct, Int) -> Unit,
    isEditMode: Boolean,
    isChecked: Boolean,
    index:Int,
    onCheckToggle: (ReadProduct) -> Unit
) {
    // The outer click is given isEditMode and passes the product to onCheckToggle; it covers the
    // whole row, including the trailing checkbox area.
    Row(
        Modifier
            .noRippleAndNoDebounceClick(isEditMode) { onCheckToggle(product) }
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
    ) {
        // Shared by both content branches: weight 1f gives the content all width left after the
        // trailing box, and the padding comes after any click modifier, so the padded margin is
        // part of the tappable area.
        val contentModifier = Modifier
            .weight(1f)
            .height(IntrinsicSize.Min)
            .padding(
                start = dimensionResource(id = R.dimen.common_side_margin), top = 12.dp, bottom = 12.dp
            )
        // Opening the product is only possible outside of edit mode
        Row(
            if (isEditMode) {
                Modifier.then(contentModifier)
            } else {
                // The index is forwarded to onProductClick; in SubscriptionsScreen2 it reaches
                // logProductClick as the product's position.
                Modifier.debouncingOnClick({ onProductClick(product, index) }, true).then(contentModifier)
            }
        ) {
            // selectThumbnail picks a thumbnail from product.thumbnail for the current context;
            // when it returns null, the image URL handed to ThumbnailW66 is null.
            val thumbnail = ThumbnailUtils.selectThumbnail(LocalContext.current, product.thumbnail)

            ThumbnailW66(
                imageUrl = thumbnail?.url,
                icon = product.benefitIcon
            )

            Spacer(modifier = Modifier.width(14.dp))

            Column(modifier = Modifier.weight(1f)) {

                Spacer(modifier = Modifier.height(5.dp))

                //Campaign
                if (product.subtitleText.isNotEmpty()) {
                    // The campaign badge row appears only when subtitleText is non-empty, and its
                    // text is cut to one line with an ellipsis.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_status_campaign),
                            contentDescription = null,
                            modifier = Modifier
                                .width(21.dp)
                                .height(14.dp)
                        )
                        Spacer(modifier = Modifier.width(3.dp))
                        LMText(
                            text = product.subtitleText,
                            modifier = Modifier.padding(bottom = 1.dp),
                            color = MangaText_14,
                            fontSize = 10.dp.dpToSp(),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )

                    }
                }

                Spacer(modifier = Modifier.height(1.dp))

                //title
                ReadProductListTitle(
                    icon = product.statusIcon,
                    itemName = product.titleText
                )

                //message area
                when {
                    // The message area shows at most one item: the advance-release badge wins when
                    // isAdvanceRelease is true, the distribution end date shows only otherwise and
                    // only when permitEndOfLastVolume is set, and with neither nothing is drawn.
                    product.isAdvanceRelease -> {
                        Spacer(modifier = Modifier.height(4.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_advanced_release),
                            contentDescription = null,
                            modifier = Modifier
                                .width(29.dp)
                                .height(13.dp)
                        )
                    }
                    product.permitEndOfLastVolume != null -> {
                        Spacer(modifier = Modifier.height(1.dp))

                        // The end timestamp is formatted by DateFormatUtils.formatMD2 and placed
                        // into the distribute_until string resource.
                        val distributeUntil = stringResource(
                            id = R.string.distribute_until,
                            DateFormatUtils.formatMD2(LocalContext.current, product.permitEndOfLastVolume)
                        )

                        LMText(
                            text = distributeUntil,
                            color = MangaText_04,
                            fontSize = 11.dp.dpToSp(),
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // With weight 1f this spacer takes whatever height the column has left, pushing
                // the gauge row to the bottom when the thumbnail makes the row taller than the
                // text.
                Spacer(
                    modifier = Modifier
                        .width(4.dp)
                        .weight(1f)
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ReadProductGauge(product)

                    // Only the first howToRead entry is shown; an empty list or a first entry of
                    // HowToRead.NONE shows no text.
                    product.howToRead.firstOrNull()?.let { howToRead ->
                        if (howToRead != HowToRead.NONE) {
                            ReadProductHowToReadText(howToRead = howToRead)
                        }
                    }
                }

                Spacer(modifier = Modifier.height(6.dp))
            }
        }
        Spacer(modifier = Modifier.width(4.dp))
        // The trailing area is either a check icon in edit mode or, outside it, a padded box that
        // may hold the unread marker.
        if (isEditMode) {
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.common_side_margin),
                        vertical = 12.dp
                    )
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // isChecked comes from the caller; the row keeps no checked state of its own, so
                // the icon changes only when the caller passes a new value.
                Image(
                    painter = if (isChecked) {
                        painterResource(R.drawable.ic_check_20)
                    } else {
                        painterResource(R.drawable.ic_uncheck_20)
                    },
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }
        } else {
            // The start padding is 26 dp on tablets and 10 dp elsewhere, so the marker sits
            // further from the content on tablets.
            Box(
                modifier = Modifier.padding(
                    start = if (isTablet(LocalContext.current)) 26.dp else 10.dp,
                    top = 12.dp,
                    end = dimensionResource(id = R.dimen.common_side_margin)
                ), contentAlignment = Alignment.TopStart
            ) {
                if (product.hasFreeReadableUnreadBook) {
                    // An 8 dp square with a 4 dp corner radius, half its side, so the marker is
                    // drawn as a circle; it shows only when hasFreeReadableUnreadBook is true.
                    Box(
                        modifier = Modifier
                            .background(MangaBg_19, shape = RoundedCornerShape(4.dp))
                            .size(8.dp)
                    )
                }
            }
        }
    }
}

/**
 * The model argument defaults to viewModel(), so the SubscriptionsViewModel of the current view
 * model store owner is used unless a caller passes one; most other arguments are host callbacks
 * that the events below forward to.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubscriptionsScreen2(
    onError: (Throwable) -> Unit,
    editMode: Boolean,
    onRecommendClick: (BookshelfRecommendItem) -> Unit,
    model: SubscriptionsViewModel = viewModel(),
    onNewEpisodeViewClick: (BookWithCampaign) -> Unit,
    onZeroPassClick: (ZeroPass,Int) -> Unit,
    changeVisibleEditText: (Boolean) -> Unit,
    onReadProductClick: (ReadProduct) -> Unit,
    onChangeHasSubscription: () -> Unit,
    toggleParentEditMode: () -> Unit,
    addLineOfficialAccountComplete: (AddOfficialLineFriendResult) -> Unit,
    screenSource: ScreenSource.Fragment,
) {
    // state is a Compose State read below as state.value; before the flow first emits it holds a
    // default SubscriptionsUiState.
    val state = model.uiStateFlow.collectAsStateWithLifecycle(SubscriptionsUiState())

    // The check reads model.uiState directly rather than the collected state, so once the update
    // runs the next composition sees equal values and does not repeat it. Example: editMode
    // arrives true while the model holds false, so the update clears deleteItemList, queues
    // OnEditModeToggleEvent and sets editMode to !false, which is true.
    if (editMode != model.uiState.value.editMode) {
        model.uiState.update {
            it.copy(
                deleteItemList = emptyList(),
                events = it.events + SubscriptionsEvent.OnEditModeToggleEvent,
                editMode = !model.uiState.value.editMode
            )
        }
        // Read after the update, so this is true only when leaving edit mode; the recommend data
        // and the campaign list are fetched again then.
        if (!model.uiState.value.editMode) {
            model.fetchRecommendData()
            model.fetchBookWithCampaignList()
        }
    }

    // remember has no key, so the sender keeps the screenSource from the first composition even if
    // a later one passes a different value.
    val logSender = remember {

        SubscriptionsLogSender(screenSource)
    }

    // One flag serves both the delete confirmation and the official-account dialog; only the event
    // at the head of the queue is handled, so at most one of them is composed at a time.
    val isDialogOpen = remember { mutableStateOf(false) }
    val isLimitAlertOpen = remember { mutableStateOf(false) }
    // scope goes to the dialogs, while coroutineScope below runs the list scrolls; both are
    // cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    val coroutineScope = rememberCoroutineScope()

    // visibleFirstIndex and visibleItemCount hold the two values last reported by
    // observeListItemCompletelyVisible and feed the edit-mode scroll decision.
    val visibleFirstIndex = remember { mutableIntStateOf(0) }
    val visibleItemCount = remember { mutableIntStateOf(0) }
    val onStateChanged = { first: Int, last: Int ->
        visibleFirstIndex.intValue = first
        visibleItemCount.intValue = last
    }
    listState.observeListItemCompletelyVisible(
        onCompletelyVisible = onStateChanged
    )
    // distance comes from adjustScrollPixelWhenEditMode and depends only on whether the campaign
    // list is empty.
    val isListEmpty = state.value.bookWithCampaignList.isEmpty()
    val distance = adjustScrollPixelWhenEditMode(isListEmpty)

    // Handle the first pending event
    state.value.events.firstOrNull()?.let {
        // Only the first event is handled in a composition; the rest wait until consumeEvent drops
        // it and new state arrives. Example: with Error then ShouldScrollTop queued, onError runs
        // first and the scroll happens in a later composition.
        when (it) {
            is SubscriptionsEvent.OnEditModeToggleEvent -> {
                // Scrolls only when the list has more products than visibleItemCount and the first
                // fully visible index is past 2, so a short or top-scrolled list stays put.
                // editMode already holds the new mode: entering scrolls by +distance, leaving by
                // -distance. Example: first index 6, count 8, 20 products, so the list scrolls.
                if (visibleItemCount.intValue < (state.value.readProductList?.size ?: 0) && visibleFirstIndex.intValue > 2) {
                    coroutineScope.launch {
                        listState.animateScrollBy(if (editMode) distance else -distance)
                    }
                }
                // Consumed right after the scroll is launched, without waiting for the animation
                // to end.
                model.consumeEvent(it)
            }
            is SubscriptionsEvent.ShouldScrollTop -> {
                coroutineScope.launch {
                    // scrollToItem jumps to the top without animation.
                    listState.scrollToItem(0)
                }
                model.consumeEvent(it)
            }

            is SubscriptionsEvent.OnResumeInPage -> {
                // A null product list counts as empty, so the edit text stays hidden until
                // products load.
                val isList = state.value.readProductList?.isNotEmpty() ?: false
                logSender.logScreenView()
                changeVisibleEditText(isList)
                model.consumeEvent(it)
            }

            is SubscriptionsEvent.DeleteLimitAlertShow -> {
                // remember without keys runs the assignment once while this branch stays composed,
                // so a recomposition does not reopen the alert after the user closes it.
                remember { isLimitAlertOpen.value = true }
                // The limit alert opens once per event and stays up until its callback removes the
                // event.
                ShowDeleteLimitAlert(isLimitAlertOpen, it.limit) { model.consumeEvent(it) }
            }

            is SubscriptionsEvent.ShowDeleteConfirmDialog -> {
                remember { isDialogOpen.value = true }
                // The dialog stays composed until onDismiss consumes the event; a positive click
                // builds a ReadProductDeleteRunner over the model, the log sender and the
                // collected state, and invokes it.
                DefaultDialog(
                    isOpen = isDialogOpen,
                    message =  stringResource(R.string.read_history_delete_confirm),
                    negativeText = stringResource(R.string.cancel),
                    positiveText = stringResource(R.string.delete),
                    onPositiveClick = { ReadProductDeleteRunner(model, logSender, state, 1).invoke() },
                    onDismiss = { model.consumeEvent(it) },
                    coroutineScope = scope
                )
            }

            is SubscriptionsEvent.ShowAddLineOfficialAccount -> {
                // On tablets the prompt is skipped: the event is consumed and the return leaves
                // SubscriptionsScreen2 itself, so the list and the loading overlay are not emitted
                // in that pass.
                if (isTablet(LocalContext.current)) {
                    model.consumeEvent(it)
                    return
                } else {
                    remember { isDialogOpen.value = true }
                    // Accepting runs a SubscriptionsActionRunner, the same type the
                    // pull-to-refresh uses, with argument 0 instead of 1.
                    DefaultDialog(
                        isOpen = isDialogOpen,
                        message = stringResource(R.string.official_account_prompt_message),
                        negativeText = stringResource(R.string.cancel),
                        positiveText = stringResource(R.string.official_account_prompt_accept),
                        onPositiveClick = { SubscriptionsActionRunner(model, 0).invoke() },
                        onDismiss = { model.consumeEvent(it) },
                        coroutineScope = scope
                    )
                }
            }

            is SubscriptionsEvent.AddLineOfficialAccountComplete -> {
                // This and the events below have no UI of their own: each forwards its payload or
                // signal to a host callback and is consumed in the same pass.
                addLineOfficialAccountComplete(it.result)
                model.consumeEvent(it)
            }

            is SubscriptionsEvent.Error -> {
                onError(it.throwable)
                model.consumeEvent(it)
            }

            is SubscriptionsEvent.ChangeHasSubscription -> {
                onChangeHasSubscription()
                model.consumeEvent(it)
            }
            is SubscriptionsEvent.ToggleParentEditMode -> {
                toggleParentEditMode()
                model.consumeEvent(it)
            }
            is SubscriptionsEvent.ListIsNotEmpty -> {
                changeVisibleEditText(it.isListNotEmpty)
                model.consumeEvent(it)
            }
        }
    }

    // Keyed on the list state and the product list, so impressions are logged again when a new
    // product list instance arrives; editMode is not a key, so switching modes alone does not
    // rerun the effect.
    LaunchedEffect(
        listState,
        state.value.readProductList
    ) {
        if (!editMode) {
            logListImpressions(listState, false, logSender, state)
        }
    }

    var isPullToRefreshing = state.value.isPullToRefreshing
    // A pull starts SubscriptionsActionRunner(model, 1); the spinner follows isPullToRefreshing
    // from the UI state rather than the gesture.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isPullToRefreshing,
        onRefresh = { SubscriptionsActionRunner(model, 1).invoke() })

    // Nothing is drawn for the list while readProductList is null; only the loading overlay below
    // can appear then.
    state.value.readProductList?.let {
        // A tag click flips the tapped tag in a copied list, keeps the ids of the selected tags,
        // reloads with clearList and jumps to the top. Example: tags A (selected) and B (not);
        // tapping B requests [A, B], tapping A instead requests []. A product click is logged with
        // the sort's impression value, its index and the tag states before onReadProductClick
        // runs.
        SubscriptionsView(
            readProductList = it,
            searchTagStates = state.value.searchTagStateList,
            pullRefreshState = pullRefreshState,
            isPullToRefreshing = isPullToRefreshing,
            sort = state.value.sort,
            productListHitCount = state.value.productListHitCount,
            listState = listState,
            zeroPass = state.value.zeroPass,
            recommendData = state.value.recommendData,
            recommendedListToShow = state.value.recommendedListToShow,
            bookWithCampaignList = state.value.bookWithCampaignList,
            onNewEpisodeViewClick = onNewEpisodeViewClick,
            onTagClick = { tag ->
                logSender.logTagClick(tag)
                model.readProductList(
                    displayTagIds = state.value.searchTagStateList
                        .map { if (it == tag) it.copy(selected = !it.selected) else it }
                        .filter { it.selected }.map { it.searchResultTag.id },
                    clearList = true,
                )
                coroutineScope.launch { listState.scrollToItem(0) }
            },
            onClearTagSelections = BookshelfClickAction(model, coroutineScope, logSender, listState, 2),
            onVisibleChange = { },
            onRecommendMore = model::onRecommendMoreClick,
            onRecommendItemClick = { item ->
                logSender.logRecommendClick(item)
                onRecommendClick(item)
            },
            onZeroPassClick = onZeroPassClick,
            onReadProductClickWithIndex = { product, productIndex ->
                logSender.logProductClick(product, state.value.sort.impression, productIndex, state.value.searchTagStateList)
                onReadProductClick(product)
            },
            onDeleteItemToggle = model::toggleReadProduct,
            onNextLoad = model::loadNextPageIfNeeded,
            deleteItemList = state.value.deleteItemList,
            isEditMode = editMode,
            needExtraSpace = state.value.needExtraSpace,
            tagListVisible = state.value.tagListVisible,
            canClearTagSelections = state.value.canClearTagSelections,
            onDeleteClick = model::showDeleteConfirmDialog,
            onTagImpression = {
                logSender.logTagImpressions(state.value.searchTagStateList)
            },
            logSender = logSender,
        )
    }

    // The full-screen loader is skipped during a pull-to-refresh, which shows its own indicator.
    if (!state.value.isPullToRefreshing && state.value.isLoading) {
        LoadingContent()
    }
}

/**
 * Stateless layout: Box children are drawn in order, so the tag and zero pass bar, the refresh
 * indicator and the delete button all sit over the list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubscriptionsView(
    readProductList: List<ReadProduct>,
    searchTagStates: List<SearchResultTagState>,
    pullRefreshState: PullRefreshState,
    isPullToRefreshing: Boolean,
    sort: SubscriptionsOrdering?,
    productListHitCount: Int,
    listState: LazyListState,
    zeroPass: ZeroPass?,
    recommendData: BookshelfRecommendComponentData?,
    recommendedListToShow: List<BookshelfRecommendItem>?,
    bookWithCampaignList: List<BookWithCampaign?>,
    onNewEpisodeViewClick: ((data: BookWithCampaign) -> Unit),
    onTagClick: ((tag: SearchResultTagState) -> Unit),
    onClearTagSelections: () -> Unit,
    onVisibleChange: (visible: Boolean) -> Unit,
    onRecommendMore: () -> Unit,
    onRecommendItemClick: (item: BookshelfRecommendItem) -> Unit,
    onZeroPassClick: (zeroPass: ZeroPass,Int) -> Unit,
    onReadProductClickWithIndex: (item:ReadProduct,Int) -> Unit,
    onDeleteItemToggle: (ReadProduct) -> Unit,
    onNextLoad: () -> Unit,
    deleteItemList: List<ReadProduct>,
    isEditMode: Boolean,
    needExtraSpace: Boolean,
    tagListVisible: Boolean,
    canClearTagSelections: Boolean,
    onDeleteClick: () -> Unit,
    onTagImpression: () -> Unit,
    logSender: SubscriptionsLogSender
) {
    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart
    ) {
        // SubscriptionsLazyContent builds the LazyListScope content from the given lists and
        // callbacks; the shared listState lets the overlay and the event handling read and move
        // the scroll position.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = SubscriptionsLazyContent(
                isEditMode = isEditMode,
                searchTagStates = searchTagStates,
                bookWithCampaignList = bookWithCampaignList,
                readProductList = readProductList,
                recommendData = recommendData,
                recommendedListToShow = recommendedListToShow,
                onNewEpisodeViewClick = onNewEpisodeViewClick,
                logSender = logSender,
                sort = sort,
                productListHitCount = productListHitCount,
                onVisibleChange = onVisibleChange,
                onReadProductClickWithIndex = onReadProductClickWithIndex,
                deleteItemList = deleteItemList,
                onDeleteItemToggle = onDeleteItemToggle,
                onNextLoad = onNextLoad,
                onRecommendItemClick = onRecommendItemClick,
                onRecommendMore = onRecommendMore
            )
        )

        if (!isEditMode) {
            // Shown only outside edit mode. The zero pass click is forwarded only when zeroPass is
            // non-null, together with productListHitCount. Flag mapping: canClearTagSelections
            // goes to isClearable, tagListVisible to showClearButton and needExtraSpace to
            // showTagList.
            TagAndZeroPass(
                readProductList = readProductList,
                listState = listState,
                searchTagStateList = searchTagStates,
                onSearchTagClick = onTagClick,
                onClearTagSelections = onClearTagSelections,
                zeroPass = zeroPass,
                onZeroPassClick = { zeroPass?.let { onZeroPassClick(it, productListHitCount) } },
                isClearable = canClearTagSelections,
                showClearButton = tagListVisible,
                showTagList = needExtraSpace,
                onTagImpression = onTagImpression
            )
        }

        if (!isEditMode)
            // The refresh indicator is hidden in edit mode and is centered at the top of the Box.
            PullRefreshIndicator(
                refreshing = isPullToRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )

        if (isEditMode) {
            // In edit mode the delete button spans the full width at the bottom and shows how many
            // products are in deleteItemList.
            MultiBooksDeleteBtn(
                selectedCount = deleteItemList.size,
                onMultiDeleteClick = onDeleteClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart)
            )
        }
    }
}
