/*
 * Renders a per-product download management list from a view model's UI state and handles that
 * state's queue of one-shot events. The screen collects the state and acts only on the event at
 * the head of the queue. Some events go straight to a caller callback, while others open a
 * confirmation dialog whose buttons call back into the view model. Each handled event is cleared
 * with removeEvent so the next one can surface. The list view stacks a header, a lazy list of rows
 * and a bottom spacer. Each row shows a thumbnail, title, count text, status text, an action icon
 * and, while downloading, an animated progress ring.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByProductItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_15
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition

@Composable
fun BookDownloadEditByProductScreen(
    viewModel: BookDownloadEditByProductViewModel,
    onError: (throwable: Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
    onDownloadCancel: (bookShelfItemList:List<BookShelfItem>) -> Unit,
    onRowClick: (BookShelfItem) -> Unit,
    onPrepareDownloadBookDataListComplete: (bookShelfItemList: List<BookShelfItem>) -> Unit,
) {
    // Until the flow first emits, a default-constructed state is used, so the list and event queue
    // start from its defaults.
    val state by
    viewModel.uiState.collectAsStateWithLifecycle(initialValue = BookDownloadEditByProductUiState())
    // A single open flag is shared by every dialog branch, since only one event, and so at most
    // one dialog, is handled per composition.
    val showDialog = remember { mutableStateOf(false) }
    // Passed to the two-button dialogs below as their coroutineScope.
    val scope = rememberCoroutineScope()
    // Only the first queued event is handled. Later events wait until removeEvent drops it, which
    // produces a new state and recomposes with the next event at the head.
    state.events.firstOrNull()?.let { event ->
        when (event) {
            is BookDownloadEditByProductEvent.Error -> {
                // The callback runs during composition, then the event is removed so the next
                // state no longer carries it.
                onError(event.throwable)
                viewModel.removeEvent(event = event)
            }

            is BookDownloadEditByProductEvent.PrepareDownloadBookDataListComplete -> {
                // Hands the event's prepared BookShelfItem list to the caller, then clears the
                // event the same way as the error branch.
                onPrepareDownloadBookDataListComplete(event.items)
                viewModel.removeEvent(event = event)
            }

            is BookDownloadEditByProductEvent.ShowDownloadBookTermExpiredDialog -> {
                // Re-set on every composition while this event stays at the head, so the shared
                // flag is true whenever this dialog is composed.
                showDialog.value = true
                // The event's book name fills the format argument of the per-book expiration
                // notice.
                val bookShelfExpirationNoticePerBook = stringResource(R.string.bookshelf_expiration_notice_per_book, event.bookName)
                DefaultDialog(
                    isOpen = showDialog,
                    message = bookShelfExpirationNoticePerBook,
                    positiveText = stringResource(R.string.lm_yes),
                    onPositiveClick = remember (viewModel, event) {{
                        viewModel.removeEvent(event = event) }
                    },
                )
            }

            is BookDownloadEditByProductEvent.ShowCancelDownloadDialog -> {
                // The event is only removed by the positive click, so the cancel is keyed on the
                // event and runs once while it stays at the head until the dialog is confirmed.
                LaunchedEffect(event) {
                    onDownloadCancel(event.items)
                }
                // Set after the cancel effect is launched. The dialog itself only acknowledges the
                // stop.
                showDialog.value = true
                val bookDownloadStopWithNote = stringResource(R.string.download_stopped)
                DefaultDialog(
                    isOpen = showDialog,
                    message = bookDownloadStopWithNote,
                    positiveText = stringResource(R.string.lm_yes),
                    onPositiveClick = remember (viewModel, event) {{
                        // Removing the event ends this branch, so the LaunchedEffect above leaves
                        // composition and will not fire again for this event.
                        viewModel.removeEvent(event = event)
                    }},
                )
            }

            is BookDownloadEditByProductEvent.ShowDeleteDialog -> {
                // Both buttons are keyed on the event, so they act on the item carried by the
                // event currently at the head.
                showDialog.value = true
                val bookShelfSeriesFileDeletionConfirm = stringResource(R.string.bookshelf_series_file_deletion_confirm)
                // Only the negative button calls removeEvent here. The positive button asks the
                // view model to delete this item's downloaded files and does not clear the event
                // in this code.
                DefaultDialog(
                    isOpen = showDialog,
                    message = bookShelfSeriesFileDeletionConfirm,
                    negativeText = stringResource(R.string.cancel),
                    positiveText = stringResource(R.string.delete),
                    onPositiveClick = remember(viewModel, event) {
                        { viewModel.deleteDownloadedFilesByBookshelfItem(event.item) }
                    },
                    onNegativeClick = remember(viewModel, event) {
                        { viewModel.removeEvent(event = event) }
                    },
                    coroutineScope = scope
                )
            }

            is BookDownloadEditByProductEvent.ShowDownloadBookDialog -> {
                // Same dialog layout as the delete branch, but it confirms starting a download for
                // the event's item.
                showDialog.value = true
                val bookShelfSeriesFileDownloadConfirm = stringResource(R.string.bookshelf_series_file_download_confirm)
                DefaultDialog(
                    isOpen = showDialog,
                    message = bookShelfSeriesFileDownloadConfirm,
                    negativeText = stringResource(R.string.cancel),
                    positiveText = stringResource(R.string.lm_yes),
                    onPositiveClick = remember (viewModel, event) {{
                        // Like the delete branch, the positive button does not call removeEvent
                        // here; only cancel clears the event directly.
                        viewModel.prepareDownloadBookDataByBookshelfItem(event.item)
                    }},
                    onNegativeClick = remember (viewModel, event) {{
                        viewModel.removeEvent(event = event)
                    }},
                    coroutineScope = scope
                )
            }
        }
    }
    // Method references are remembered per view model, so the list receives the same lambda
    // instances across recompositions.
    val onItemAction = remember (viewModel) { viewModel::onBookClick }
    val onThumbDownload = remember(viewModel) { viewModel::thumbDownload }
    val list = state.list
    // The arguments are positional, so their order must match the view's parameters: back, item
    // action, row click, thumbnail request.
    BookDownloadEditByProductView(list,onBackButtonClick,onItemAction,onRowClick,onThumbDownload)
}

@Composable
fun BookDownloadEditByProductView(
    list: List<BookDownloadEditByProductItem>,
    onBackButtonClick: () -> Unit,
    onItemAction: (BookDownloadEditByProductItem) -> Unit,
    onRowClick: (BookShelfItem) -> Unit,
    onThumbDownload: (BookShelfItem) -> Unit,
) {
    // Read once per composition and passed to every row, where it only chooses the row's end
    // padding.
    val isTablet = LocalContext.current.isTablet()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleHeader(title = stringResource(id = R.string.download),onBackClick = onBackButtonClick)
        // weight(1f) lets the list take whatever height is left between the header and the bottom
        // spacer, and scroll within it.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
            content = {
                items(list) { bookDownloadEditByProductItem ->
                    BookDownloadEditByProductRow(bookDownloadEditByProductItem, onItemAction, onRowClick, isTablet)
                    // Emitted inside each item, so a divider follows every row, including the last
                    // one.
                    MangaDivider(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(R.dimen.common_side_margin)
                        ),
                    )
                    // Requests the thumbnail of every row that gets composed
                    onThumbDownload(bookDownloadEditByProductItem.item)
                }
            }
        )
        // 下部タブバーの分のスペース
        Spacer(
            modifier = Modifier
                .height(dimensionResource(R.dimen.footer_tab_height))
        )
    }
}

@Composable
fun BookDownloadEditByProductRow(
    item: BookDownloadEditByProductItem,
    onItemAction: (BookDownloadEditByProductItem) -> Unit,
    onRowClick: (BookShelfItem) -> Unit,
    isTablet: Boolean
) {
    // Both click lambdas are keyed on the callback and the item, so a row whose data changed never
    // clicks with an old item.
    val viewJoin = remember(onRowClick, item) {
        { onRowClick(item.item) }
    }
    // Despite its name, this forwards every tap on the icon to onItemAction with the whole item,
    // whether the icon shows delete, pause, retry or start.
    val onDelete = remember(onItemAction, item) {
        { onItemAction(item) }
    }
    // The whole row is the click target for viewJoin. On tablets it gets an 18.dp end inset;
    // elsewhere the icon sits flush with the end.
    Row(
        modifier = Modifier
            .debouncingOnClick(viewJoin)
            .padding(
                start = dimensionResource(R.dimen.common_side_margin),
                bottom = dimensionResource(R.dimen.bookshelf_item_vertical_margin),
                top = dimensionResource(R.dimen.bookshelf_item_vertical_margin),
                end = if (isTablet) 18.dp else 0.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ThumbnailW66(
            imageUrl = item.item.integratedProductThumbnail,
            transition = ImageLoadTransition.NO_TRANSITION,
        )
        Column(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.bookshelf_item_text_side_margin),
                )
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            LMText(
                modifier = Modifier
                    .fillMaxWidth(),
                text = item.item.productName,
                color = MangaText_07,
                fontSize = dpToSp(dimensionResource(R.dimen.bookshelf_item_title_text_size)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.bookshelf_item_vertical_margin)))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A fully downloaded product shows only the total. Otherwise both counts are
                // formatted, for example 3 and 10 for 3 of 10 books.
                val seriesNumber = if (item.isAllDownloaded()) {
                    stringResource(R.string.download_list_series_number, item.bookCount)
                } else {
                    stringResource(R.string.download_list_series_number_downloading, item.downloadedCount, item.bookCount)
                }
                LMText(
                    text = seriesNumber,
                    color = MangaText_04,
                    fontSize = dpToSp(dimensionResource(R.dimen.bookshelf_item_subtitle_text_size)),
                )
                Spacer(modifier = Modifier.width(10.dp))
                // Status text follows this precedence: finished, then paused, then downloading,
                // then waiting, else empty. An item that is downloading with progress exactly 0f
                // shows the waiting label; 0.3f shows downloading.
                val text = if (item.isAllDownloaded()) {
                    stringResource(R.string.download_finished)
                } else if (item.suspending) {
                    stringResource(R.string.paused)
                } else if (item.isDownloading) {
                    if (item.progress == 0f) {
                        stringResource(id = R.string.waiting)
                    } else {
                        stringResource(id = R.string.downloading)
                    }
                } else if (item.waiting) {
                    stringResource(id = R.string.waiting)
                } else {
                    ""
                }
                LMText(
                    text = text,
                    color = MangaText_04,
                    fontSize = dpToSp(dimensionResource(R.dimen.bookshelf_item_subtitle_text_size)),
                )
            }
        }
        Box(
            modifier = Modifier
                .wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            // The icon checks waiting before suspending, the reverse of the text order above. An
            // item flagged both waiting and suspending shows the pause icon next to the paused
            // label.
            Image(
                painter = painterResource(
                    id = if (item.isAllDownloaded()) {
                        R.drawable.icon_download_delete
                    } else if (item.waiting) {
                        R.drawable.icon_download_pause
                    } else if (item.suspending) {
                        R.drawable.icon_download_retry
                    } else if (item.isDownloading) {
                        R.drawable.icon_download_pause
                    } else {
                        R.drawable.icon_download_start
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .debouncingOnClick(onDelete)
                    .size(size = dimensionResource(R.dimen.purchased_book_download_item_button_size))
                    .padding(all = dimensionResource(R.dimen.bookshelf_item_side_margin)),
                contentScale = ContentScale.Fit
            )
            // The ring is drawn in the same centered Box as the icon, so it overlays the icon
            // whenever isDownloading is true, whatever icon was chosen.
            if (item.isDownloading) {
                // No keys, so this state lives only while this branch stays composed. It starts at
                // 0f each time the ring appears, so the first frame animates up from empty.
                val progress = remember {
                    mutableFloatStateOf(0f)
                }
                // Written during every composition. animateFloatAsState then tweens over 200 ms
                // toward the new value, for example from 0.4f to 0.6f, rather than jumping.
                progress.floatValue = item.progress
                val curProgress = animateFloatAsState(
                    targetValue = progress.floatValue,
                    animationSpec = tween(200),
                    label = "downloadProgress"
                )
                // Draws the animated value, not item.progress directly, so the ring lags each
                // progress update by up to the 200 ms tween.
                CircularProgressIndicator(
                    progress = curProgress.value,
                    modifier = Modifier
                        .size(size = 20.dp),
                    color = MangaBg_15,
                    strokeWidth = 1.5.dp
                )
            }
        }
    }
}
