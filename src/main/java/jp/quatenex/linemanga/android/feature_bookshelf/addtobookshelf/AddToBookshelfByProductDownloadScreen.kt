/*
 * Shows the user's single-purchase products so each can be added to the bookshelf or downloaded.
 * The screen composable collects state from the view model, handles the first pending event, and
 * passes the data and the model's methods to a stateless view. That view builds a search header, a
 * lazy list with a count and sort header, and an empty, search-empty or error view. Each row picks
 * an add or download button from the item's periodic flag and status. Lifecycle start and stop go
 * to the model together with one remembered download status receiver and the broadcast manager.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfAddButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfAddedButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfByProductEmptyView
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfByProductHeader
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfDownloadButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfDownloadingButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfErrorView
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfSearchEmptyView
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfSearchHeader
import jp.quatenex.linemanga.android.feature_bookshelf.component.ShowOrderPopup
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_27
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.util.highlightKeyword
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.workmanager.download.DownloadServiceStatusReceiver

/**
 * 単品購入コンテンツを本棚に追加する
 * @param openStoreTab 本棚ストアのタブを開く
 */
@Composable
fun AddToBookshelfByProductDownloadScreen(
    model: AddToBookshelfByProductDownloadViewModel = viewModel(),
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
    openStoreTab: () -> Unit,
    onProductDetailClick: (AddToBookshelfByProductDownloadItem) -> Unit,
    localBroadcastManager: LocalBroadcastManager,
    onPrepareDownloadBookDataListComplete: (List<BookShelfItem>) -> Unit,
    checkIntervalBoolean: CheckIntervalBoolean = CheckIntervalBoolean()
) {

    // The default state is used until the flow emits, so the first composition already has values
    // to lay out.
    val uiState by model.uiState.collectAsStateWithLifecycle(
        initialValue = AddToBookshelfByProductDownloadUiState()
    )
    // Kept across recompositions and given to ShowOrderPopup as a MutableState, so the popup can
    // both read it and close itself.
    val orderSortDialog = remember { mutableStateOf(false) }
    // Only the head of the event list is handled in each composition. Removing it changes the
    // state, and the next event is handled on the following recomposition. For example, with
    // [Error, PrepareDownloadBookDataListComplete], the error is reported and removed first, and
    // the download list is passed on one composition later.
    val eventHandler = uiState.events.firstOrNull()
    when (eventHandler) {
        is AddToBookshelfByProductDownloadEvent.Error -> {
            // The host is called before the event is removed, so the event is not delivered again
            // when the screen recomposes.
            onError(eventHandler.throwable)
            model.removeEvent(eventHandler)
        }
        is AddToBookshelfByProductDownloadEvent.ShowOrderSortDialog -> {
            // This event is removed only on dismiss. While it is at the head of the list, each
            // recomposition sets the flag again and keeps the popup open. A chosen order goes to
            // changeSortType.
            orderSortDialog.value = true
            ShowOrderPopup(
                isOpen = orderSortDialog,
                onOrderTap = model::changeSortType,
                onDismiss = { model.removeEvent(eventHandler) }
            )
        }
        is AddToBookshelfByProductDownloadEvent.PrepareDownloadBookDataListComplete -> {
            // The prepared bookshelf items go to the host, and the event is then consumed.
            onPrepareDownloadBookDataListComplete(eventHandler.items)
            model.removeEvent(eventHandler)
        }
        // No events are pending.
        null -> Unit
    }

    // The view gets every value and callback from here. The header's sort action (onRefresh) maps
    // to sortRequest, and the host's detail navigation runs on item taps.
    AddToBookshelfByProductDownloadView(
        addToBookshelfDownloadList = uiState.addToBookshelfDownloadList,
        onAddClick = model::onAddClick,
        onDownloadClick = model::download,
        onItemClick = onProductDetailClick,
        onRetry = model::reload,
        onSearchBackClick = onBackButtonClick,
        onRefresh = model::sortRequest,
        onDelete = model::delete,
        errorShow = uiState.errorShow,
        onSearchWordChange = model::changeSearchWord,
        onOpenStoreTab = openStoreTab,
        searchWord = uiState.searchWord,
        sortType = uiState.sortType,
        checkIntervalBoolean = checkIntervalBoolean
    )

    // The loading overlay is added next to the view rather than replacing it, so the list stays
    // composed while isLoading is true.
    if (uiState.isLoading) {
        LoadingContent()
    }
    // Remembered so the same receiver instance is passed to both onStart and onStop. A new
    // instance on each recomposition would break that pairing.
    val downloadServiceStatusReceiver = remember { DownloadServiceStatusReceiver(model::updateDownloadStatus) }
    // ON_START and ON_STOP both pass the broadcast manager and the shared receiver. ON_RESUME only
    // notifies the model.
    ObserveLifecycleEvent { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> model.onResume()
            Lifecycle.Event.ON_START -> model.onStart(localBroadcastManager, downloadServiceStatusReceiver)
            Lifecycle.Event.ON_STOP -> model.onStop(localBroadcastManager, downloadServiceStatusReceiver)
            else -> Unit
        }
    }
}

/**
 * A null list means there is nothing loaded yet or loading failed. An empty list means loading
 * finished with no matches, and the two cases get different views below.
 */
@Composable
internal fun AddToBookshelfByProductDownloadView(
    addToBookshelfDownloadList: List<AddToBookshelfByProductDownloadItem>?,
    onAddClick: (AddToBookshelfByProductDownloadItem) -> Unit,
    onDownloadClick: (AddToBookshelfByProductDownloadItem) -> Unit,
    onItemClick: (AddToBookshelfByProductDownloadItem) -> Unit,
    onRetry: () -> Unit,
    onSearchBackClick: () -> Unit,
    onRefresh: () -> Unit,
    onDelete: (BookShelfItem) -> Unit,
    errorShow: Boolean,
    onSearchWordChange: (String) -> Unit,
    onOpenStoreTab: () -> Unit,
    searchWord: String,
    sortType: AddToBookshelfSortType,
    checkIntervalBoolean: CheckIntervalBoolean,
) {
    // Remembered so the scroll check at the end of this function can read isScrollInProgress.
    val lazyListState = rememberLazyListState()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column {
            // isSearchEmpty is true only for a non-null empty list, so a null list counts as not
            // empty.
            AddToBookshelfSearchHeader(
                onSearchBackClick,
                onSearchWordChange,
                searchWord,
                isSearchEmpty = addToBookshelfDownloadList?.isEmpty() == true
            )
            // weight(1f) gives the list all the height left after the header, the empty view and
            // the footer spacer.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = lazyListState,
            ) {
                // With a null list the lambda returns early, so neither the count header nor any
                // rows are added.
                val downloadList = addToBookshelfDownloadList ?: return@LazyColumn
                item {
                    // The header gets the number of rows shown, so a search that narrows the list
                    // also lowers this count.
                    AddToBookshelfByProductHeader(downloadList.size, sortType, onRefresh)
                }
                // Each row is followed by a divider inset by the common side margin.
                items(downloadList) { item ->
                    AddToBookshelfItem(item, onAddClick, onDownloadClick, onItemClick, searchWord)
                    MangaDivider(
                        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
                    )
                    onDelete(item.item)
                }
            }
            // The empty view depends on the search word. With "abc" and no results, the
            // search-empty view is shown. With an empty word, the view that opens the store tab is
            // shown.
            if (addToBookshelfDownloadList != null && addToBookshelfDownloadList.isEmpty()) {
                if (searchWord.isNotEmpty()) {
                    AddToBookshelfSearchEmptyView()
                } else {
                    AddToBookshelfByProductEmptyView(onOpenStoreTab)
                }
            }
            //フッターを回避する用
            Spacer(
                modifier = Modifier.height(dimensionResource(id = R.dimen.footer_tab_height))
            )
        }
        // Shown only when no list exists. Drawn inside the Box after the Column, it sits over the
        // header and list.
        if (errorShow && addToBookshelfDownloadList == null) {
            AddToBookshelfErrorView(onRetry)
        }
    }
    // Checked on each recomposition while a scroll is in progress.
    if (lazyListState.isScrollInProgress) {
        trackAddProductImpression(checkIntervalBoolean)
        //スクロール中はキーボードを閉じる
        LocalSoftwareKeyboardController.current?.hide()
    }
}

/**
 * The whole row is clickable through a debounced click that opens the product.
 */
@Composable
private fun AddToBookshelfItem(
    item: AddToBookshelfByProductDownloadItem,
    onAddClick: (AddToBookshelfByProductDownloadItem) -> Unit,
    onDownloadClick: (AddToBookshelfByProductDownloadItem) -> Unit,
    onItemClick: (AddToBookshelfByProductDownloadItem) -> Unit,
    searchWord: String
) {
    Row(
        modifier = Modifier
            .debouncingOnClick({ onItemClick(item) }, true)
            .padding(
                horizontal = dimensionResource(id = R.dimen.common_side_margin),
                vertical = dimensionResource(id = R.dimen.bookshelf_item_vertical_margin)
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The thumbnail uses a resource colour and no load transition.
        ThumbnailW66(
            item.item.integratedProductThumbnail, LocalContext.current.getColor(R.color.manga_bg_22),
            transition = ImageLoadTransition.NO_TRANSITION,
        )
        Column(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(
                        id = R.dimen.bookshelf_item_text_side_margin
                    )
                )
                .weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            // The label above the title comes from isPeriodic: the serial comic string or the
            // store string.
            LMText(
                text = if (item.item.isPeriodic) {
                    stringResource(id = R.string.serial_comic)
                } else {
                    stringResource(id = R.string.store)
                },
                color = mangaText_04,
                fontSize = dimensionResource(id = R.dimen.bookshelf_item_subtitle_text_size).value.dpToSp()
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.bookshelf_item_vertical_margin)))
            // Matches of the search word in the product name are highlighted. The title stays on
            // one line and ends in an ellipsis when it is too long.
            LMText(
                text = highlightKeyword(
                    mangaText_27,
                    searchWord,
                    item.item.productName
                ),
                fontSize = dimensionResource(id = R.dimen.bookshelf_item_title_text_size).value.dpToSp(),
                modifier = Modifier.fillMaxWidth(),
                color = mangaText_07,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.bookshelf_item_vertical_margin)))
            // The format takes the added count first and the purchased count second.
            LMText(
                text = stringResource(
                    R.string.added_book_count,
                    item.addBookCount,
                    item.purchasedBookCount
                ),
                fontSize = dimensionResource(id = R.dimen.bookshelf_item_subtitle_text_size).value.dpToSp(),
                color = mangaText_04
            )
        }
        // Periodic items get the add or added button. All other items get the download button with
        // its three states.
        if (item.item.isPeriodic) {
            AddToBookshelfPeriodicButton(item, onAddClick)
        } else {
            AddToBookshelfBookButton(item, onDownloadClick)
        }
    }
}

/**
 * isAdd is checked before isDownloading, so an item with both flags shows the added button. Only
 * items with neither flag get a tappable download button that passes the item to onDownloadClick.
 */
@Composable
fun AddToBookshelfBookButton(
    item: AddToBookshelfByProductDownloadItem,
    onDownloadClick: (AddToBookshelfByProductDownloadItem) -> Unit
) {
    when {
        item.isAdd -> {
            AddToBookshelfAddedButton()
        }
        item.isDownloading -> {
            AddToBookshelfDownloadingButton()
        }
        else -> {
            AddToBookshelfDownloadButton {
                onDownloadClick(item)
            }
        }
    }
}

/**
 * Periodic items have no downloading state here. They show the added button once isAdd is true and
 * otherwise an add button that passes the item to onAddClick.
 */
@Composable
internal fun AddToBookshelfPeriodicButton(
    item: AddToBookshelfByProductDownloadItem,
    onAddClick: (AddToBookshelfByProductDownloadItem) -> Unit,
) {
    if (item.isAdd) {
        AddToBookshelfAddedButton()
    } else {
        AddToBookshelfAddButton {
            onAddClick(item)
        }
    }
}
