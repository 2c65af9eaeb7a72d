/*
 * Shows the books bought under one integrated product id as a grid with a full-width header,
 * per-book download state and a multi-select delete mode. The screen composable collects UiState
 * from PurchasedByIntegratedIdBookViewModel and turns the head of its event queue into callbacks,
 * dialogs or a campaign balloon. It then hands the state and view-model method references to the
 * stateless grid view. Each grid cell is a ConstraintLayout whose overlays are anchored to the
 * thumbnail box. The list is re-fetched on resume, after a delete completes, and on download
 * broadcasts received between start and stop; the scroll position is saved on pause.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook
import jp.quatenex.linemanga.android.data.download.DownloadStatus
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.feature_bookshelf.component.BalloonAllowPosition
import jp.quatenex.linemanga.android.feature_bookshelf.component.popupBalloonText
import jp.quatenex.linemanga.android.feature_bookshelf.component.MultiBooksDeleteBtn
import jp.quatenex.linemanga.android.ui_core.compose.colors.accentColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.borderColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.overlayTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.progressBackgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.toPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.workmanager.download.DownloadServiceStatusReceiver

/**
 * Width-to-height fallback for Modifier.aspectRatio, used whenever the row and item ratios are
 * missing or zero, or produce NaN or infinity.
 */
private const val DEFAULT_THUMBNAIL_RATIO = 0.70422536f

/**
 * Wires the view model to the grid. Only the first queued event is handled in each composition.
 * Once it is removed, the state change recomposes the screen and the next event comes up. Dialog
 * and popup events stay queued while their UI is open, so that UI stays composed until a button or
 * dismiss removes the event.
 */
@Composable
fun PurchasedByIntegratedIdBookScreen(
    isEditMode: Boolean,
    onDeleteBookComplete: (Boolean) -> Unit,
    isHeaderSeriesMode: Boolean,
    integratedId: IntegratedProductId?,
    isSeriesMode: Boolean,
    onError: (Throwable) -> Unit,
    localBroadcastManager: LocalBroadcastManager,
    onPrepareDownloadBookDataComplete: (BookShelfItem) -> Unit,
    onOpenBook: (BookShelfItem) -> Unit,
    listener: PurchasedByIntegratedIdListHeader,
    model: PurchasedByIntegratedIdBookViewModel = viewModel(),
) {
    val context = LocalContext.current
    // Remembered once for the composition. It sets the grid column count and is also passed to
    // every fetchList call, so the view model gets the same number of columns the grid draws.
    val columnCount = remember { if (context.isTablet()) 5 else 3 }
    // The default UiState is the initial value, so the first frame renders from an empty default
    // state before the flow emits.
    val uiState by
        model.uiState.collectAsStateWithLifecycle(PurchasedByIntegratedIdBookUiState())
    // One flag is shared by both dialog events. Each composition that finds one of them at the
    // head sets it to true again.
    val isDialogOpen = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    val event = uiState.events.firstOrNull()

    event?.also {
        when (it) {
            is PurchasedByIntegratedIdBookEvent.Error -> {
                // The throwable is forwarded before the event is removed, so the caller sees each
                // error once per queued event.
                onError(it.throwable)
                model.removeEvent(it)
            }

            is PurchasedByIntegratedIdBookEvent.PrepareDownloadBookDataComplete -> {
                onPrepareDownloadBookDataComplete(it.bookShelfItem)
                model.removeEvent(it)
            }

            is PurchasedByIntegratedIdBookEvent.DeleteBookComplete -> {
                // The event is removed first, then the list is re-fetched, then the caller is told
                // with false.
                model.removeEvent(it)
                model.fetchList(columnCount)
                onDeleteBookComplete(false)
            }

            is PurchasedByIntegratedIdBookEvent.ShowDownloadBookTermExpiredDialog -> {
                // The dialog stays composed while this event is at the head. Only the positive
                // button removes it, and no negative button is given here.
                isDialogOpen.value = true
                DefaultDialog(
                    isOpen = isDialogOpen,
                    message = stringResource(R.string.bookshelf_expiration_notice_per_book, it.bookName),
                    positiveText = stringResource(R.string.lm_yes),
                    onPositiveClick = { model.removeEvent(it) },
                )
            }

            is PurchasedByIntegratedIdBookEvent.ShowMultiBooksDeleteDialog -> {
                // Confirming removes the event and then deletes the selected books. The view model
                // later queues DeleteBookComplete, which refreshes the list. Cancel only removes
                // the event.
                isDialogOpen.value = true
                DefaultDialog(
                    isOpen = isDialogOpen,
                    title = stringResource(R.string.bookshelf_series_deletion_confirm),
                    message = stringResource(R.string.bookshelf_deletion_confirm_note),
                    negativeText = stringResource(R.string.cancel),
                    positiveText = stringResource(R.string.delete),
                    onPositiveClick = {
                        model.removeEvent(it)
                        model.deleteBooksFromBookshelf()
                    },
                    onNegativeClick = { model.removeEvent(it) },
                    coroutineScope = scope,
                )
            }

            is PurchasedByIntegratedIdBookEvent.ShowCampaignPopup -> {
                // Remembered inside this branch, so it starts out true each time a new campaign
                // event brings the branch into composition.
                val isPopupVisible = remember { mutableStateOf(true) }
                val paddingStart = dimensionResource(
                    if (isHeaderSeriesMode) {
                        R.dimen.book_shelf_campaign_popup_padding_start_series2
                    } else {
                        R.dimen.book_shelf_campaign_popup_padding_start2
                    },
                )
                // The offset is in pixels. The x value comes from the series or non-series
                // dimension, chosen by isHeaderSeriesMode, and the y value converts 43dp.
                val offset = IntOffset(paddingStart.toPx().toInt(), 43.dp.toPx().toInt())
                // The dismiss lambda hides the balloon and removes the event, which lets any later
                // event surface.
                popupBalloonText(it.message, BalloonAllowPosition.START, offset, isPopupVisible) {
                    isPopupVisible.value = false
                    model.removeEvent(it)
                }
            }
        }
    }

    // Remembered so that ON_START registers and ON_STOP unregisters the same instance. Any
    // matching broadcast re-fetches the list with the current column count.
    val receiver = remember {
        DownloadServiceStatusReceiver { model.fetchList(columnCount) }
    }
    val lazyGridState = rememberLazyGridState()

    // Keyed on the grid state, so this runs once per state instance. initialize receives the grid
    // state before the scroll observer starts in the same coroutine, and the observer starts only
    // when integratedId is non-null.
    LaunchedEffect(lazyGridState) {
        model.initialize(integratedId, isEditMode, lazyGridState)
        // Each time a scroll ends, the books shown are logged (not in edit mode).
        integratedId?.let { PurchasedByIntegratedIdBookScrollObserver(lazyGridState, isEditMode, model, it)(this) }
    }

    // Registration is paired as ON_START/ON_STOP, and refresh and save are paired as
    // ON_RESUME/ON_PAUSE.
    ObserveLifecycleEvent { lifecycleEvent ->
        when (lifecycleEvent) {
            Lifecycle.Event.ON_RESUME -> {
                model.fetchList(columnCount)
            }

            Lifecycle.Event.ON_START -> {
                // Only these download actions reach the receiver. A broadcast with any other
                // action does not refresh the list.
                localBroadcastManager.registerReceiver(
                    receiver,
                    android.content.IntentFilter().apply {
                        addAction("jp.quatenex.linemanga.DOWNLOAD_PROGRESS")
                        addAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS")
                        addAction("jp.quatenex.linemanga.DOWNLOAD_START")
                        addAction("jp.quatenex.linemanga.DOWNLOAD_FAIL")
                        addAction("jp.quatenex.linemanga.DOWNLOAD_CANCEL")
                        addAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED")
                        addAction("jp.quatenex.linemanga.DOWNLOAD_DOT_BOOK")
                    },
                )
            }

            Lifecycle.Event.ON_PAUSE -> {
                // The header is grid item 0, so firstVisibleItemIndex counts it. The first book is
                // index 1.
                model.savePosition(integratedId, isEditMode, lazyGridState.firstVisibleItemIndex)
            }

            Lifecycle.Event.ON_STOP -> {
                localBroadcastManager.unregisterReceiver(receiver)
            }

            else -> {
            }
        }
    }

    // isEditMode drives both delete mode and the click routing. uiState.integratedId, not the
    // integratedId parameter, goes to the header.
    PurchasedByIntegratedIdBookView(
        count = columnCount,
        isDeleteMode = isEditMode,
        isHeaderButtonEnable = isHeaderSeriesMode,
        isLoading = uiState.loading,
        isChecked = uiState.isOldBookShelfMode,
        gridState = lazyGridState,
        items = uiState.list,
        onSelect = model::updateDeleteItemList,
        onItemClick = BookClickHandler(model, columnCount, onOpenBook, integratedId, isSeriesMode, context),
        onThumbDownload = model::thumbDownload,
        integratedId = uiState.integratedId,
        selectedItems = uiState.deleteItemList,
        onDelete = model::showMultiBooksDeleteDialog,
        header = listener,
    )
}

/**
 * Stateless rendering of the header and book cells in a fixed-column grid. When delete mode is on,
 * a delete button is laid over the bottom edge.
 */
@Composable
fun PurchasedByIntegratedIdBookView(
    count: Int,
    isDeleteMode: Boolean,
    isHeaderButtonEnable: Boolean,
    isLoading: Boolean,
    isChecked: Boolean,
    gridState: LazyGridState,
    items: List<PurchasedByIntegratedIdBook>,
    onSelect: (BookShelfItem) -> Unit,
    onItemClick: (PurchasedByIntegratedIdBook) -> Unit,
    onThumbDownload: (BookShelfItem) -> Unit,
    integratedId: Int,
    selectedItems: List<BookShelfItem>,
    onDelete: () -> Unit,
    header: PurchasedByIntegratedIdListHeader,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.purchased_bookshelf_list_padding_horizontal_2),
            ),
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(count),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
            ) {
                // maxLineSpan stretches the header across every column, so books always start on
                // the second grid line.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    header.Content(isHeaderButtonEnable, isLoading, isDeleteMode, integratedId)
                }
                // Lazy cells leave composition when scrolled away, so the thumbnail request runs
                // each time a cell is composed again, and also when the id at that position
                // changes.
                items(items) { book ->
                    LaunchedEffect(book.item.id) {
                        onThumbDownload(book.item)
                    }
                    PurchaseDetailBookItem2(
                        isDeleteMode = isDeleteMode,
                        modifier = Modifier,
                        selectedItems = selectedItems,
                        book = book,
                        isDownloadMode = isChecked,
                        onSelect = onSelect,
                        onItemClick = onItemClick,
                    )
                }
            }
        }
        // Drawn over the bottom of the grid, not below it. isDeleteMode here comes from
        // isEditMode.
        if (isDeleteMode) {
            // The button receives the current selection size, so it reflects how many books are
            // checked.
            MultiBooksDeleteBtn(
                Modifier.fillMaxWidth().align(Alignment.BottomStart),
                selectedItems.size,
                onDelete,
            )
        }
    }
}

/**
 * Draws one book cell. Spacers of 4.5dp set the side gutters. A background box reserves the row
 * height, and the thumbnail box draws over it. The selection overlay, check mark, status text,
 * downloaded badge and progress ring are positioned against the thumbnail or the gutters.
 */
@Composable
fun PurchaseDetailBookItem2(
    isDeleteMode: Boolean,
    modifier: Modifier,
    selectedItems: List<BookShelfItem>,
    book: PurchasedByIntegratedIdBook,
    isDownloadMode: Boolean,
    onSelect: (BookShelfItem) -> Unit,
    onItemClick: (PurchasedByIntegratedIdBook) -> Unit,
) {
    val item = book.item
    ConstraintLayout(
        modifier = Modifier.then(modifier).fillMaxWidth().padding(top = 1.dp, bottom = 8.dp),
    ) {
        val (
            thumbnail, checkBox, downloadedIcon, startSpacer, endSpacer, background,
            statusBox, gradient, progressIndicator, progressBackground, selectedOverlay,
        ) = createRefs()

        // Start gutter. The background, thumbnail, gradient and status box all start from its end.
        Spacer(
            modifier = Modifier.width(4.5.dp).constrainAs(startSpacer) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
        )
        // End gutter. Its top also sets the bottom line for the gradient and status text, 4.5dp
        // above the cell's bottom.
        Spacer(
            modifier = Modifier.size(4.5.dp).constrainAs(endSpacer) {
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
        )

        // Reserves the row height from the row's thumbnail ratio
        Box(
            modifier = Modifier
                .constrainAs(background) {
                    top.linkTo(parent.top)
                    start.linkTo(startSpacer.end)
                    end.linkTo(endSpacer.start)
                    width = Dimension.fillToConstraints
                }
                .padding(top = 9.dp),
        ) {
            // A rowThumbRatio of 0f means no row ratio. The item's own ratio, inverted as for the
            // image, is used then, and the default when that is null.
            var spacerRatio = if (book.rowThumbRatio == 0f) {
                book.item.thumbnailRatio?.let { 1 / it } ?: DEFAULT_THUMBNAIL_RATIO
            } else {
                book.rowThumbRatio
            }
            // Modifier.aspectRatio needs a finite value, so a NaN or infinite ratio from either
            // source falls back to the default.
            if (spacerRatio.isNaN() || spacerRatio.isInfinite()) {
                spacerRatio = DEFAULT_THUMBNAIL_RATIO
            }
            Spacer(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .aspectRatio(spacerRatio),
            )
        }

        Box(
            modifier = Modifier
                .constrainAs(thumbnail) {
                    top.linkTo(parent.top)
                    start.linkTo(startSpacer.end)
                    end.linkTo(endSpacer.start)
                    width = Dimension.fillToConstraints
                }
                .padding(top = 9.dp),
        ) {
            // In delete mode a tap only toggles selection through onSelect. Otherwise the tap goes
            // to onItemClick with the whole book.
            val clickModifier = if (isDeleteMode) {
                Modifier.debouncingOnClick(onClick = { onSelect(item) })
            } else {
                Modifier.debouncingOnClick({ onItemClick(book) }, true)
            }
            Box(
                modifier = Modifier.wrapContentSize().align(Alignment.BottomCenter),
            ) {
                // Context.getColor gives a packed ARGB Int, which NetworkImage takes as the
                // placeholder color.
                val placeholderColor = LocalContext.current.getColor(R.color.manga_bg_22)
                // The fallback order here differs from the spacer's. A null item ratio uses the
                // row ratio, or the default if the row ratio is 0f. A zero item ratio goes
                // straight to the default. Any other item ratio is inverted, so 1.5 becomes about
                // 0.667.
                val imageRatio = if (book.item.thumbnailRatio == null) {
                    if (book.rowThumbRatio != 0f) book.rowThumbRatio else DEFAULT_THUMBNAIL_RATIO
                } else if (book.item.thumbnailRatio != 0f) {
                    1 / book.item.thumbnailRatio!!
                } else {
                    DEFAULT_THUMBNAIL_RATIO
                }
                // && binds tighter than ||. The image is darkened in download mode when the item
                // is not downloaded, and outside download mode while it is downloading.
                val colorFilter = if (isDownloadMode && !item.downloaded || !isDownloadMode && item.isDownloading()) {
                    ColorFilter.tint(colorResource(R.color.purchase_detail_dimmed), BlendMode.Darken)
                } else {
                    null
                }
                NetworkImage(
                    url = item.integratedProductThumbnail,
                    modifier = Modifier
                        .then(clickModifier)
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .aspectRatio(
                            if (imageRatio.isNaN() || imageRatio.isInfinite()) DEFAULT_THUMBNAIL_RATIO else imageRatio,
                        )
                        .padding(0.5.dp)
                        .border(0.5.dp, borderColor()),
                    placeholderColor = placeholderColor,
                    contentScale = ContentScale.Crop,
                    transition = ImageLoadTransition.NO_TRANSITION,
                    colorFilter = colorFilter,
                )
            }
        }

        if (isDeleteMode) {
            // Selection is matched by id, not by object equality, so a re-fetched item stays
            // checked if its id is still in the list.
            val isSelected = selectedItems.firstOrNull { it.id == item.id } != null
            if (isSelected) {
                // Stretched over the thumbnail's bounds with fillToConstraints, using a
                // translucent wash chosen by the dark-theme setting.
                Box(
                    modifier = Modifier
                        .background(Color(if (isSystemInDarkTheme()) 0x80121212 else 0x80FFFFFF))
                        .fillMaxSize()
                        .constrainAs(selectedOverlay) {
                            linkTo(
                                start = thumbnail.start,
                                top = thumbnail.top,
                                end = thumbnail.end,
                                bottom = thumbnail.bottom,
                            )
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        },
                )
            }
            // A 32×49dp hit area pinned to the thumbnail's top-end corner, with the 28dp check
            // icon centered in it. It is drawn whether or not the book is selected.
            Box(
                modifier = Modifier
                    .height(49.dp)
                    .width(32.dp)
                    .constrainAs(checkBox) {
                        top.linkTo(thumbnail.top)
                        end.linkTo(thumbnail.end)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(
                        if (isSelected) R.drawable.ic_bookshelf_delete_check else R.drawable.ic_bookshelf_delete_uncheck,
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                )
            }
        }

        val context = LocalContext.current
        // Expired books show nothing. With a download status: WAITING and CANCEL show their labels
        // and DOWNLOADING shows nothing. Any other status depends on progress: 0 shows
        // not-downloaded, 100 shows nothing, and anything else, null included, shows paused.
        // Without a status, the fixedTerm date is shown, or nothing if parsing gives null.
        val statusText = if (book.item.isExpired()) {
            ""
        } else if (book.downloadStatus != null) {
            when (book.downloadStatus) {
                DownloadStatus.WAITING -> context.getString(R.string.waiting)
                DownloadStatus.CANCEL -> context.getString(R.string.pausing)
                DownloadStatus.DOWNLOADING -> ""
                else -> when (book.item.currentProgress) {
                    0 -> context.getString(R.string.not_downloaded)
                    100 -> ""
                    else -> context.getString(R.string.paused)
                }
            }
        } else {
            DateFormatUtils.parseYYYYMMDD(book.item.fixedTerm)?.let { date ->
                context.getString(R.string.bookshelf_expire_date, DateFormatUtils.formatMD2(context, date))
            } ?: ""
        }

        // The dark gradient is drawn only when there is text to read. It is composed before the
        // status box, so the text is drawn on top of it.
        if (statusText.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0x80000000))))
                    .height(40.dp)
                    .constrainAs(gradient) {
                        start.linkTo(startSpacer.end)
                        end.linkTo(endSpacer.start)
                        bottom.linkTo(endSpacer.top)
                        width = Dimension.fillToConstraints
                    },
            )
        }

        // Bottom-anchored like the gradient. Its 4dp padding keeps the single ellipsized line off
        // the edges.
        Box(
            modifier = Modifier
                .height(23.dp)
                .fillMaxWidth()
                .padding(4.dp)
                .constrainAs(statusBox) {
                    start.linkTo(startSpacer.end)
                    end.linkTo(endSpacer.start)
                    bottom.linkTo(endSpacer.top)
                    width = Dimension.fillToConstraints
                },
            contentAlignment = Alignment.Center,
        ) {
            // Start alignment is used for expired items, for undownloaded items when either the
            // item or the screen is in download mode, and for downloaded items outside download
            // mode. All other cases are centered.
            val textAlign = if (item.isExpired()) {
                TextAlign.Start
            } else if (!item.downloaded && (item.isDownloadMode || isDownloadMode)) {
                TextAlign.Start
            } else if (item.downloaded && !isDownloadMode) {
                TextAlign.Start
            } else {
                TextAlign.Center
            }
            LMText(
                text = statusText,
                modifier = Modifier.fillMaxWidth(),
                color = overlayTextColor(),
                fontSize = 9.dp.toSp(),
                textAlign = textAlign,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // Shown only outside download mode, at the thumbnail's bottom-end. Padding is applied
        // before the background, so the visible badge is 19 − 4 = 15dp with 8dp corners.
        if (!isDownloadMode && item.downloaded) {
            Box(
                modifier = Modifier
                    .size(19.dp)
                    .padding(end = 4.dp, bottom = 4.dp)
                    .background(color = accentColor(), shape = RoundedCornerShape(8.dp))
                    .constrainAs(downloadedIcon) {
                        end.linkTo(thumbnail.end)
                        bottom.linkTo(thumbnail.bottom)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_download_finish),
                    contentDescription = null,
                    modifier = Modifier.size(9.dp),
                )
            }
        }

        if (item.isDownloading()) {
            // Percent to fraction: 45 becomes 0.45, and null becomes 0f.
            val progress = item.currentProgress?.let { if (it == 0) 0f else it / 100f } ?: 0f
            // Holds the target value for the animation below. animateFloatAsState tweens over
            // 200ms to each new value, so progress jumps between broadcasts are smoothed. The
            // state is remembered inside this branch, so it starts at 0f again whenever
            // downloading resumes.
            val progressState = remember { mutableFloatStateOf(0f) }
            progressState.floatValue = progress
            val animatedProgress by animateFloatAsState(
                targetValue = progressState.floatValue,
                animationSpec = tween(200),
                label = "downloadProgressAnim",
            )
            // Same size, padding and anchors as the indicator, so the circle sits exactly behind
            // the ring, which is composed later and drawn on top.
            Box(
                modifier = Modifier
                    .size(19.dp)
                    .padding(end = 4.dp, bottom = 4.dp)
                    .clip(CircleShape)
                    .background(progressBackgroundColor())
                    .constrainAs(progressBackground) {
                        end.linkTo(thumbnail.end)
                        bottom.linkTo(thumbnail.bottom)
                    },
            )
            // The visible diameter is 19 − 4 = 15dp, and a 7.5dp stroke is half of that, so the
            // arc reaches the center and fills like a disc.
            CircularProgressIndicator(
                progress = animatedProgress,
                modifier = Modifier
                    .size(19.dp)
                    .padding(end = 4.dp, bottom = 4.dp)
                    .constrainAs(progressIndicator) {
                        end.linkTo(thumbnail.end)
                        bottom.linkTo(thumbnail.bottom)
                    },
                color = accentColor(),
                strokeWidth = 7.5.dp,
            )
        }
    }
}
