/*
 * Renders a list of books that can be added to the bookshelf, with a thumbnail, title and action
 * button per row, and a footer button to download all remaining books.
 * AddToBookshelfListDownloadScreen collects the view model's UI state and handles the first
 * pending event. It also hands a download status receiver to the view model on lifecycle events
 * and passes state and view-model callbacks to AddToBookshelfDownloadListView. The list view picks
 * the periodic or book row layout for each item, and each row picks its button from the item's
 * isAdd and isDownloading flags. Events are consumed one at a time: a handler asks the view model
 * to remove its event so the next one surfaces when the composable recomposes.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownload
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfAddButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfAddedButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfDownloadButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfDownloadingButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfErrorView
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfHeaderBookCountText
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfReadButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.bookshelfAllDownloadButton
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MiddleEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.workmanager.download.DownloadServiceStatusReceiver

/**
 * Stateless list screen: every value and action comes from parameters. A null bookList means no
 * data, so the list body and footer are both empty and only the header, plus the error view when
 * errorShow is set, remain.
 */
@Composable
fun AddToBookshelfDownloadListView(
    bookList: AddToBookshelfDownload?,
    onBackButtonClick: () -> Unit,
    onBookClick: (item: AddToBookshelfDownloadItem) -> Unit,
    onProductDetailClick: (item: AddToBookshelfDownloadItem) -> Unit,
    onItemDownload: (bookShelfItem: BookShelfItem) -> Unit,
    onAllBookDownloadClick: () -> Unit,
    onErrorTryAgainClick: () -> Unit,
    errorShow: Boolean,
    isAllDownloading: Boolean,
    checkIntervalForDownloadedList: CheckIntervalBoolean,
) {
    // Hoisted to this level so that both the LazyColumn and the scroll check at the end of this
    // function read the same state.
    val scrollState = rememberLazyListState()
    // The Box stacks three layers: the list column, the bottom-aligned download-all footer and the
    // error view. Later children draw over earlier ones, so the footer overlays the bottom of the
    // list.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // header
            SimpleHeader(
                title = stringResource(R.string.add_to_bookshelf),
                onBackClick = onBackButtonClick
            )

            // weight(1f) gives the list all height left between the header and the bottom spacer.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = scrollState
            ) {
                // While bookList is null no items are emitted, so a failed or unfinished load
                // shows only the header.
                bookList?.let { bookShelf ->
                    item {
                        // The count is the size of the whole list, periodic and already-added
                        // entries included.
                        AddToBookshelfHeaderBookCountText(bookShelf.list.size)
                    }

                    // No key is given, so rows are identified by position; reordering the list
                    // recomposes rows by index rather than by item.
                    items(bookShelf.list) { item ->
                        if (item.item.isPeriodic) {
                            // The isPeriodic flag of each inner item alone selects the row layout,
                            // so periodic and book entries can be mixed in one list.
                            AddToBookshelfPeriodicItem(
                                item = item,
                                onBookClick = onBookClick,
                                onProductDetailClick = onProductDetailClick
                            )
                        } else {
                            AddToBookshelfBookItem(
                                item = item,
                                onBookClick = onBookClick,
                                onProductDetailClick = onProductDetailClick,
                            )
                        }

                        // A divider follows every row, including the last one.
                        MangaDivider(
                            Modifier.padding(
                                horizontal = dimensionResource(R.dimen.common_side_margin)
                            )
                        )

                        // This call sits inside the item's composable content, so it runs whenever
                        // that row is composed or recomposed, typically as it scrolls into view,
                        // and not once per list. In the screen below it is bound to
                        // viewModel::thumbDownload.
                        onItemDownload(item.item)
                    }
                }
            }

            // Reserves the same height as the footer's spacer so the list stops above the tab
            // area. The download-all button still overlays the lowest rows.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.footer_tab_height)))
        }

        // The footer is left out entirely until data exists.
        bookList?.let { bookShelf ->
            Column(
                modifier = Modifier.align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only the first entry is checked. For example, if the first entry is periodic the
                // button is hidden even when later entries are books, and an empty list never
                // shows it.
                if (bookShelf.list.isNotEmpty() && !bookShelf.list.first().item.isPeriodic) {
                    // The button shows downloadRemainCount rather than the list size, so it
                    // reflects only books not yet downloaded.
                    bookshelfAllDownloadButton(
                        count = bookShelf.downloadRemainCount,
                        isDownloading = isAllDownloading,
                        onAllAddButtonClick = onAllBookDownloadClick,
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.footer_tab_height)))
            }
        }

        // The error view appears only when there is no data; if a list is already loaded,
        // errorShow has no visible effect here.
        if (errorShow && bookList == null) {
            AddToBookshelfErrorView(onErrorTryAgainClick)
        }
    }

    // Reading isScrollInProgress during composition makes this function recompose when scrolling
    // starts and stops. Impression tracking is therefore invoked only on recompositions that occur
    // while a scroll is in progress.
    if (scrollState.isScrollInProgress) {
        trackAddBookImpression(checkIntervalForDownloadedList)
    }
}

/**
 * isAdd is checked first, so an added item shows the read button even if isDownloading is also
 * true. The downloading button takes no click handler. The read and download buttons both call the
 * same onBookClick, and the receiver decides what that click does.
 */
@Composable
@JvmName("DownloadItemRow")
fun AddToBookshelfBookButton(
    item: AddToBookshelfDownloadItem,
    onBookClick: (item: AddToBookshelfDownloadItem) -> Unit
) {
    if (item.isAdd) {
        AddToBookshelfReadButton { onBookClick(item) }
    } else if (item.isDownloading) {
        AddToBookshelfDownloadingButton()
    } else {
        AddToBookshelfDownloadButton { onBookClick(item) }
    }
}

/**
 * Row for a non-periodic book. A tap anywhere on the row outside the button goes to
 * onProductDetailClick through the debounced click modifier, while the trailing button handles
 * onBookClick.
 */
@Composable
@JvmName("DownloadItemRowWithActions")
fun AddToBookshelfBookItem(
    item: AddToBookshelfDownloadItem,
    onBookClick: (item: AddToBookshelfDownloadItem) -> Unit,
    onProductDetailClick: (item: AddToBookshelfDownloadItem) -> Unit
) {
    Row(
        modifier = Modifier
            .debouncingOnClick(
                { onProductDetailClick(item) })
            .padding(
                horizontal = dimensionResource(R.dimen.common_side_margin),
                vertical = dimensionResource(R.dimen.bookshelf_item_vertical_margin),
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ThumbnailW66(
            imageUrl = item.item.integratedProductThumbnail,
            transition = ImageLoadTransition.NO_TRANSITION
        )
        // Long names are shortened in the middle, keeping their start and end. weight(1f) lets the
        // title fill the space between the thumbnail and the button.
        MiddleEllipsisText(
            text = item.item.name,
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.bookshelf_item_text_side_margin)
                )
                .weight(1f),
            color = MangaText_07,
            fontSize = dimensionResource(R.dimen.bookshelf_item_title_text_size).dpToSp()
        )
        AddToBookshelfBookButton(item, onBookClick)
    }
}

/**
 * Periodic entries have no downloading state: an added entry shows an added button with no click
 * handler, and any other entry shows an add button wired to onBookClick.
 */
@Composable
@JvmName("DownloadItemCell")
fun AddToBookshelfPeriodicButton(
    item: AddToBookshelfDownloadItem,
    onBookClick: (item: AddToBookshelfDownloadItem) -> Unit,
) {
    if (item.isAdd) {
        AddToBookshelfAddedButton()
    } else {
        AddToBookshelfAddButton { onBookClick(item) }
    }
}

/**
 * Row for a periodic entry, built like the book row but using periodicThumbnail and
 * episodeTitle(), cut to one line with an ending ellipsis.
 */
@Composable
@JvmName("DownloadItemCellWithActions")
fun AddToBookshelfPeriodicItem(
    item: AddToBookshelfDownloadItem,
    onBookClick: (item: AddToBookshelfDownloadItem) -> Unit,
    onProductDetailClick: (item: AddToBookshelfDownloadItem) -> Unit
) {
    Row(
        modifier = Modifier
            .debouncingOnClick(
                { onProductDetailClick(item) })
            .padding(
                horizontal = dimensionResource(R.dimen.common_side_margin),
                vertical = dimensionResource(R.dimen.bookshelf_item_vertical_margin),
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ThumbnailW66(
            imageUrl = item.item.periodicThumbnail,
            transition = ImageLoadTransition.NO_TRANSITION
        )
        LMText(
            text = item.item.episodeTitle(),
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.bookshelf_item_text_side_margin)
                )
                .weight(1f),
            color = MangaText_07,
            fontSize = dimensionResource(R.dimen.bookshelf_item_title_text_size).dpToSp(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        AddToBookshelfPeriodicButton(
            item,
            onBookClick
        )
    }
}

/**
 * Stateful entry point. It binds the view model's state, events and lifecycle hooks to the
 * stateless list view and forwards results to the caller's callbacks.
 */
@Composable
fun AddToBookshelfListDownloadScreen(
    viewModel: AddToBookshelfListDownloadViewModel = viewModel(),
    onError: (e: Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
    onProductDetailClick: (item: AddToBookshelfDownloadItem) -> Unit,
    openViewerClick: (item: AddToBookshelfDownloadItem) -> Unit,
    onPrepareDownloadBookDataComplete: (bookShelfItem: BookShelfItem) -> Unit,
    onPrepareDownloadBookDataListComplete: (items: List<BookShelfItem>) -> Unit,
    localBroadcastManager: LocalBroadcastManager,
    checkIntervalForDownloadedList: CheckIntervalBoolean = CheckIntervalBoolean()
) {
    // uiStateを購読し、引数とイベントで各プロパティを評価
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(
        AddToBookshelfListDownloadUiState()
    )

    // Remembered so the dialog's open flag survives recomposition. It is shared with
    // DefaultDialog, which reads and can change it.
    val showDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Only the head of the event list is handled per composition, and the handlers run directly
    // during composition. Removing the event changes uiState, which triggers the recomposition
    // that exposes the next event; an event left in place is handled again on every recomposition.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is AddToBookshelfListDownloadEvent.Error -> {
                onError(event.throwable)
                viewModel.removeEvent(event)
            }

            is AddToBookshelfListDownloadEvent.ShowDownloadAllBookDialog -> {
                // While this event stays at the head, each recomposition forces the dialog open
                // again. Cancel removes the event; the positive click only starts the download-all
                // and does not remove the event here.
                showDialog.value = true
                DefaultDialog(
                    isOpen = showDialog,
                    message = stringResource(R.string.bookshelf_all_file_download_confirm),
                    positiveText = stringResource(R.string.lm_yes),
                    onPositiveClick = {
                        viewModel.bookshelfDownloadAllBook()
                    },
                    negativeText = stringResource(R.string.cancel),
                    onNegativeClick = {
                        viewModel.removeEvent(event)
                    },
                    coroutineScope = scope
                )
            }

            is AddToBookshelfListDownloadEvent.PrepareDownloadBookDataComplete -> {
                // The event is removed right after the callback so the callback is not fired again
                // on the next recomposition.
                onPrepareDownloadBookDataComplete(event.bookShelfItem)
                viewModel.removeEvent(event)
            }

            is AddToBookshelfListDownloadEvent.PrepareDownloadBookDataListComplete -> {
                onPrepareDownloadBookDataListComplete(event.items)
                viewModel.removeEvent(event)
            }
        }
    }

    // Remembered so the same receiver instance is passed on start, resume and stop; a new instance
    // on each recomposition would not match the one handed over earlier. It forwards each status
    // change to onDownloadStatusChanged.
    val downloadServiceStatusReceiver = remember {
        DownloadServiceStatusReceiver { viewModel.onDownloadStatusChanged() }
    }
    // Only ON_START, ON_RESUME and ON_STOP are forwarded, each with the broadcast manager and the
    // remembered receiver; all other lifecycle events are ignored.
    ObserveLifecycleEvent { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.onResume(
                    localBroadcastManager,
                    downloadServiceStatusReceiver
                )
            }

            Lifecycle.Event.ON_START -> {
                viewModel.onStart(
                    localBroadcastManager,
                    downloadServiceStatusReceiver
                )
            }

            Lifecycle.Event.ON_STOP -> {
                viewModel.onStop(
                    localBroadcastManager,
                    downloadServiceStatusReceiver
                )
            }

            else -> {}
        }
    }

    // Arguments are positional and follow the list view's parameter order. A book-button click
    // goes through onClickItem with openViewerClick, row composition triggers thumbDownload, the
    // footer button calls showDownloadAllBooksDialog, and the error retry calls
    // updateAllBooksAndMigrate.
    AddToBookshelfDownloadListView(
        uiState.addToBookshelfDownload,
        onBackButtonClick,
        { item ->
            viewModel.onClickItem(item, openViewerClick)
        },
        { item ->
            onProductDetailClick(item)
        },
        viewModel::thumbDownload,
        viewModel::showDownloadAllBooksDialog,
        viewModel::updateAllBooksAndMigrate,
        uiState.errorShow,
        uiState.isAllDownloading,
        checkIntervalForDownloadedList
    )

    // loading
    if (uiState.isLoading) LoadingContent()
}
