/*
 * Shows one book's download list and lets the user start, pause, retry or delete each entry's
 * download, or download them all. BookDownloadEditByBookScreen collects uiState from the view
 * model and handles the first pending event, either by showing a confirmation dialog or by calling
 * a caller callback. It then removes the event through model.removeEvent. While the screen is
 * resumed it refetches data and listens for download-status broadcasts, which trigger another
 * fetch. BookDownloadEditByBookView draws the header, a lazy list of renderItem rows and a bottom
 * all-download button. The view holds no state, so every change comes back through uiState.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBook
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBookItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.download.DownloadStatus
import jp.quatenex.linemanga.android.feature_bookshelf.component.bookshelfAllDownloadButton
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg15Color
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText04Color
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText07Color
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MiddleEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.workmanager.download.DownloadServiceStatusReceiver
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtil

/**
 * Draws one row: thumbnail, title, an optional status line, and an action icon with a progress
 * ring over it. The label, icon and ring all come from the wrapped BookShelfItem and
 * item.downloadStatus. A tap on the icon passes the BookShelfItem to onDownloadClick, whatever the
 * icon shows.
 */
@Composable
fun renderItem(item: BookDownloadEditByBookItem, onDownloadClick: (BookShelfItem) -> Unit) {
    val bookShelfItem = item.item
    val context = LocalContext.current

    // Top and bottom padding share the same vertical margin. The end padding is 18dp on tablets
    // and 0dp otherwise.
    Row(Modifier.padding(start= dimensionResource(id = R.dimen.common_side_margin), top = dimensionResource(id = R.dimen.bookshelf_item_vertical_margin), end = if (isTablet(context)) 18.dp else 0.dp, bottom = dimensionResource(id = R.dimen.bookshelf_item_vertical_margin)), verticalAlignment = Alignment.CenterVertically) {
        ThumbnailW66(imageUrl = bookShelfItem.integratedProductThumbnail, transition= ImageLoadTransition.NO_TRANSITION)
        // weight(1f) gives the text column all the width left between the fixed thumbnail and the
        // icon box.
        Column(
            Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.bookshelf_item_text_side_margin))
                .weight(1f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
            MiddleEllipsisText(
                text = bookShelfItem.name,
                color = MangaText07Color,
                fontSize = dpToSp(dimensionResource(id = R.dimen.bookshelf_item_title_text_size)),
            )
            // Outside download mode the row shows only the title, and the icon below falls back to
            // the start icon.
            if (bookShelfItem.isDownloadMode) {
                Spacer(Modifier.height(dimensionResource(id = R.dimen.bookshelf_item_vertical_margin)))
                LMText(
                    text = stringResource(id = if (bookShelfItem.downloaded) R.string.download_finished else when (item.downloadStatus) {
                        DownloadStatus.NOT_FOUND -> R.string.paused
                        DownloadStatus.DOWNLOADING -> if ((bookShelfItem.currentProgress ?: 0) != 0) R.string.downloading else R.string.waiting
                        DownloadStatus.WAITING -> R.string.waiting
                        DownloadStatus.CANCEL -> R.string.pausing
                        else -> R.string.paused
                    }
                    ),
                    color = MangaText04Color,
                    fontSize = dpToSp(dimensionResource(id = R.dimen.bookshelf_item_subtitle_text_size)))
            }
        }
        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            // The icon follows the same decision order as the label. Downloaded gives the delete
            // icon, DOWNLOADING and WAITING give pause, and NOT_FOUND, CANCEL and other statuses
            // give retry. Outside download mode it is the start icon. debouncingOnClick drops
            // rapid repeat taps.
            Image(
                painter = painterResource(
                    id = if (bookShelfItem.isDownloadMode) when {
                        bookShelfItem.downloaded -> R.drawable.icon_download_delete
                        else -> when (item.downloadStatus) {
                            DownloadStatus.NOT_FOUND -> R.drawable.icon_download_retry
                            DownloadStatus.DOWNLOADING -> R.drawable.icon_download_pause
                            DownloadStatus.WAITING -> R.drawable.icon_download_pause
                            DownloadStatus.CANCEL -> R.drawable.icon_download_retry
                            else -> R.drawable.icon_download_retry
                        }
                    } else R.drawable.icon_download_start
                ),
                contentDescription = null,
                modifier = Modifier
                    .debouncingOnClick({ onDownloadClick(bookShelfItem) }, true)
                    .size(dimensionResource(id = R.dimen.purchased_book_download_item_button_size))
                    .padding(dimensionResource(id = R.dimen.bookshelf_item_side_margin)),
                contentScale = ContentScale.Fit
            )
            // The Box centres its children, so the 20dp ring is drawn on top of the icon. It is
            // shown only while isDownloading() is true.
            if (bookShelfItem.isDownloading()) {
                // Progress is a percentage turned into the 0..1 fraction the indicator expects.
                // For example, 40 becomes 0.4f, and null or 0 become 0f.
                val currentProgress =
                    if ((bookShelfItem.currentProgress ?: 0) == 0) 0f else (bookShelfItem.currentProgress?.toFloat()
                        ?: 0f) / 100
                // Remembered per row and set to the latest fraction on every recomposition. This
                // is the target that animateFloatAsState eases toward.
                var progressState by remember {
                    mutableFloatStateOf(0f)
                }
                progressState = currentProgress

                // Each new target animates over 200ms from the value currently shown. A jump from
                // 0.2 to 0.6 therefore sweeps smoothly instead of snapping.
                val progress by animateFloatAsState(
                    targetValue = progressState,
                    animationSpec = tween(
                        durationMillis = 200
                    ),
                    label = "downloadProgress"
                )

                androidx.compose.material.CircularProgressIndicator(
                    progress = progress,
                    modifier = Modifier.size(20.dp),
                    color = MangaBg15Color,
                    strokeWidth = 1.5.dp
                )
            }
        }
    }
}

/**
 * Connects the view model to the stateless view. It turns queued events into dialogs or caller
 * callbacks and ties data refresh and the broadcast receiver to the lifecycle. Callers must pass a
 * LocalBroadcastManager, and it is used for both registering and unregistering.
 */
@Composable
fun BookDownloadEditByBookScreen(
    model: BookDownloadEditByBookViewModel = viewModel(),
    localBroadcastManager: LocalBroadcastManager,
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
    onDownloadCancel: (BookShelfItem) -> Unit,
    onPrepareDownloadBookDataComplete: (BookShelfItem) -> Unit,
    onPrepareDownloadBookDataListComplete: (List<BookShelfItem>) -> Unit
) {
    // A default BookDownloadEditByBookUiState is used until the flow emits. Until then book is
    // null and the view shows only the header.
    val uiState by model.uiState.collectAsStateWithLifecycle(
        initialValue = BookDownloadEditByBookUiState()
    )
    // One flag is shared by every dialog. Each dialog branch sets it to true on every composition
    // while its event is still first, so the dialog stays open until the event is removed.
    var showDialog = remember {
        mutableStateOf(false)
    }
    val scope = rememberCoroutineScope()

    // Events are handled one at a time, and only the head of the list is inspected. A dialog event
    // stays at the head until one of its buttons calls removeEvent, so any later events wait
    // behind it.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is BookDownloadEditByBookEvent.Error -> {
                // Non-dialog events are handed straight to the caller and removed in the same
                // pass.
                onError(event.throwable)
                model.removeEvent(event)
            }

            is BookDownloadEditByBookEvent.ShowCancelDownloadDialog -> {
                // Keyed on the event, so onDownloadCancel runs once for this event, even though
                // the branch recomposes while the notice dialog is open.
                LaunchedEffect(event) {
                    onDownloadCancel(event.bookShelfItem)
                }
                showDialog.value = true
                // This notice has only a yes button, and pressing it just removes the event.
                DefaultDialog(
                    isOpen = showDialog,
                    message = stringResource(id = R.string.download_stopped),
                    positiveText = stringResource(id = R.string.lm_yes),
                    onPositiveClick = { model.removeEvent(event) },
                )
            }

            is BookDownloadEditByBookEvent.ShowDeleteSingleBookDialog -> {
                // Yes deletes the downloaded file by the entry's bookUniqueId and then removes the
                // event. Cancel only removes the event.
                showDialog.value = true
                DefaultDialog(
                    isOpen = showDialog,
                    message = stringResource(id = R.string.bookshelf_file_deletion_confirm),
                    positiveText = stringResource(id = R.string.lm_yes),
                    negativeText = stringResource(id = R.string.cancel),
                    onPositiveClick = {
                        model.deleteDownloadedFile(event.bookShelfItem.bookUniqueId)
                        model.removeEvent(event)
                    },
                    onNegativeClick = { model.removeEvent(event) },
                    coroutineScope = scope
                )
            }

            is BookDownloadEditByBookEvent.ShowDownloadSingleBookDialog -> {
                // Yes asks the model to prepare this entry's download data and then removes the
                // event. The PrepareDownloadBookDataComplete branch below hands prepared items to
                // the caller.
                showDialog.value = true
                DefaultDialog(
                    isOpen = showDialog,
                    message = stringResource(id = R.string.bookshelf_file_download_confirm),
                    positiveText = stringResource(id = R.string.lm_yes),
                    negativeText = stringResource(id = R.string.cancel),
                    onPositiveClick = {
                        model.prepareDownloadBookData(event.bookShelfItem)
                        model.removeEvent(event)
                    },
                    onNegativeClick = { model.removeEvent(event) },
                    coroutineScope = scope
                )
            }

            is BookDownloadEditByBookEvent.ShowDownloadAllBookDialog -> {
                // The same confirmation as above, but for every entry. ShowDownloadAllBookDialog
                // is an object, so removing it by name on cancel removes this same event.
                showDialog.value = true
                DefaultDialog(
                    isOpen = showDialog,
                    message = stringResource(id = R.string.bookshelf_all_file_download_confirm),
                    positiveText = stringResource(id = R.string.lm_yes),
                    negativeText = stringResource(id = R.string.cancel),
                    onPositiveClick = {
                        model.prepareAllDownloadBookData()
                        model.removeEvent(event)
                    },
                    onNegativeClick = { model.removeEvent(BookDownloadEditByBookEvent.ShowDownloadAllBookDialog) },
                    coroutineScope = scope
                )
            }

            is BookDownloadEditByBookEvent.PrepareDownloadBookDataComplete -> {
                // Passes the prepared item to the caller, which starts the real download outside
                // this screen.
                onPrepareDownloadBookDataComplete(event.bookShelfItem)
                model.removeEvent(event)
            }

            is BookDownloadEditByBookEvent.PrepareDownloadBookDataListComplete -> {
                onPrepareDownloadBookDataListComplete(event.items)
                model.removeEvent(event)
            }

            is BookDownloadEditByBookEvent.ShowDownloadBookTermExpiredDialog -> {
                // The book name is formatted into the expiry message, and the only button
                // dismisses it.
                showDialog.value = true
                DefaultDialog(
                    isOpen = showDialog,
                    message = stringResource(
                        id = R.string.bookshelf_expiration_notice_per_book,
                        event.bookName
                    ),
                    positiveText = stringResource(id = R.string.lm_yes),
                    onPositiveClick = { model.removeEvent(event) },
                )
            }
        }
    }

    // Remembered so the same receiver instance is registered on resume and unregistered on pause.
    // Each status broadcast it receives triggers a refetch.
    val receiver = remember { DownloadServiceStatusReceiver { model.fetchBookDownloadEditByBook() } }
    // The status receiver only listens while the screen is resumed.
    ObserveLifecycleEvent { event ->
        when (event) {
            // The refetch runs before the receiver is registered, so changes made while the screen
            // was paused are picked up at once.
            Lifecycle.Event.ON_RESUME -> {
                model.fetchBookDownloadEditByBook()
                localBroadcastManager.registerReceiver(receiver, DownloadWorkerUtil.createDownloadIntentFilter())
            }

            // Unregistering here pairs each resume registration with exactly one removal.
            Lifecycle.Event.ON_PAUSE -> localBroadcastManager.unregisterReceiver(receiver)
            else -> {}
        }
    }

    // Model methods are passed as function references, so the view never touches the view model
    // directly.
    BookDownloadEditByBookView(
        book = uiState.bookDownloadEditByBook,
        onBackButtonClick = onBackButtonClick,
        onBookClick = model::onBookClick,
        onThumbDownload = model::thumbDownload,
        isAllDownloading = uiState.isAllDownloading,
        onDownloadAllClick = model::showDownloadAllBooksDialog
    )
}

/**
 * Lays out the header, the scrolling list and a bottom all-download button over it. When book is
 * null only the header and bottom spacer are drawn, with no list and no button.
 */
@Composable
fun BookDownloadEditByBookView(
    book: BookDownloadEditByBook?,
    onBackButtonClick: () -> Unit,
    onBookClick: (BookShelfItem) -> Unit,
    onThumbDownload: (BookShelfItem) -> Unit,
    isAllDownloading: Boolean,
    onDownloadAllClick: () -> Unit
) {
    Box(Modifier.fillMaxSize()) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            SimpleHeader(title = stringResource(id = R.string.download), onBackClick = onBackButtonClick)
            book?.let {
                // weight(1f) lets the list take the column height left after the header and the
                // footer spacer.
                LazyColumn(Modifier.weight(1f)) {
                    items(book.list) { item ->
                        renderItem(item, onBookClick)
                        MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
                        // Called for every item each time its row is composed, including when the
                        // row scrolls into view and on each recomposition.
                        onThumbDownload(item.item)
                    }
                }
            }
            // Keeps footer_tab_height of empty space below the list.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.footer_tab_height)))
        }
        book?.let {
            // Drawn after the list inside the Box, so this column overlays the bottom-left of the
            // list.
            Column (modifier = Modifier.align(Alignment.BottomStart), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Receives the remaining download count and the all-downloading flag, and opens
                // the all-books dialog through onDownloadAllClick.
                bookshelfAllDownloadButton(book.downloadRemainCount, isAllDownloading, onDownloadAllClick)
                // This spacer lifts the button by footer_tab_height from the bottom edge.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.footer_tab_height)))
            }
        }

    }
}
