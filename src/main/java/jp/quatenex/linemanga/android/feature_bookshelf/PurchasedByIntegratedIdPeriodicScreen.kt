/*
 * Shows a bookshelf list built from the view model's uiState, with product rows and their book
 * rows laid out in one flat LazyColumn. The screen takes the first pending event from uiState and
 * acts on it: it calls the error callback, refetches after a deletion, opens a confirmation dialog
 * or shows the campaign balloon. It then hands the event back through removeEvent, so events are
 * handled one at a time in list order. Scroll position is read from and saved to the view model
 * under id, both when the first visible index changes and on pause, and data is refetched on
 * resume unless multi-select mode is on. The view and row composables hold no data of their own
 * apart from remembered thumbnail ratios; the screen routes selection taps to updateDeleteItemList
 * and the bottom delete button to showMultiBooksDeleteDialog. Both row types size their thumbnails
 * from a known ratio or, failing that, from an invisible probe load of the image.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdPeriodic
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.feature_bookshelf.component.BalloonAllowPosition
import jp.quatenex.linemanga.android.feature_bookshelf.component.popupBalloonText
import jp.quatenex.linemanga.android.feature_bookshelf.component.MultiBooksDeleteBtn
import jp.quatenex.linemanga.android.ui_core.compose.colors.buttonBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.buttonBorder
import jp.quatenex.linemanga.android.ui_core.compose.colors.textPrimary
import jp.quatenex.linemanga.android.ui_core.compose.colors.textSecondary
import jp.quatenex.linemanga.android.ui_core.compose.colors.thumbnailBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.thumbnailBorder
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsLifecycleState
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import androidx.compose.foundation.clickable
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import timber.log.Timber

/**
 * Top-level screen. It owns the view model and the list state, turns events into one-shot UI and
 * callbacks, and passes plain data down to PurchasedByIntegratedIdPeriodicView. model defaults to
 * viewModel(), which returns the instance scoped to the current ViewModelStoreOwner.
 */
@Composable
fun PurchasedByIntegratedIdPeriodicScreen(
    isHeaderItemsOptionMode: Boolean,
    onDeleteBookComplete: (Boolean) -> Unit,
    isHeaderSeriesMode: Boolean,
    isSeriesMode: Boolean,
    id: IntegratedProductId?,
    onError: (Throwable) -> Unit,
    onOpenBook: (BookShelfItem) -> Unit,
    listener: PurchasedByIntegratedIdListHeader,
    onPeriodicProductHomeClick: (String) -> Unit,
    onPeriodicProductAddToBookshelfClick: (String) -> Unit,
    onPeriodicProductFullEpisodeClick: (BookShelfItem) -> Unit,
    model: PurchasedByIntegratedIdPeriodicViewModel = viewModel()
) {
    // Until the flow emits, a freshly built PurchasedByIntegratedIdPeriodicUiState is used, so the
    // first frame draws from its default values; collection is tied to the lifecycle through
    // collectAsLifecycleState.
    val uiState by collectAsLifecycleState(model.uiState, PurchasedByIntegratedIdPeriodicUiState())

    // Open flag shared by both confirmation dialogs; each dialog branch sets it true right before
    // drawing DefaultDialog, which receives it as isOpen.
    val showDialog = remember {
        mutableStateOf(false)
    }
    // Scope tied to this composition, handed to DefaultDialog.
    val coroutineScope = rememberCoroutineScope()

    // Only the head of the event list is handled per composition. Each branch calls removeEvent;
    // as long as an event stays first in uiState.events, this block handles it again on every
    // recomposition.
    val event = uiState.events.firstOrNull()
    if (event != null) {
        when (event) {
            is PurchasedByIntegratedIdPeriodicEvent.Error -> {
                // Error and deletion-complete events run their callbacks directly during
                // composition and are removed at once, so they need no user input.
                onError(event.throwable)
                model.removeEvent(event)
            }

            is PurchasedByIntegratedIdPeriodicEvent.DeleteBookComplete -> {
                // After a deletion the parent is told, always with true, and the list is fetched
                // again before the event is dropped.
                onDeleteBookComplete(true)
                model.fetchPurchasedByIntegratedIdPeriodic()
                model.removeEvent(event)
            }

            is PurchasedByIntegratedIdPeriodicEvent.ShowDeleteBookDialog -> {
                // Dialog events stay at the head of the list while the dialog is shown and are
                // removed only in onPositiveClick or onDismiss, so any later event waits until the
                // user answers. Confirming removes the event first and then deletes
                // event.bookShelfItem.
                showDialog.value = true
                DefaultDialog(
                    isOpen = showDialog,
                    title = stringResource(id = R.string.bookshelf_deletion_confirm),
                    message = stringResource(id = R.string.bookshelf_deletion_confirm_note),
                    negativeText = stringResource(id = R.string.cancel),
                    positiveText = stringResource(id = R.string.lm_yes),
                    onPositiveClick = {
                        model.removeEvent(event)
                        model.deleteByBookIdFromBookshelf(event.bookShelfItem)
                    },
                    onDismiss = {
                        model.removeEvent(event)
                    },
                    coroutineScope = coroutineScope
                )
            }

            is PurchasedByIntegratedIdPeriodicEvent.ShowMultiBooksDeleteDialog -> {
                // Same pattern as the single-book dialog, but confirming calls
                // deleteBooksFromBookshelf with no argument, so the books to delete come from
                // view-model state rather than from the event.
                showDialog.value = true
                DefaultDialog(
                    isOpen = showDialog,
                    title = stringResource(id = R.string.bookshelf_series_deletion_confirm),
                    message = stringResource(id = R.string.bookshelf_deletion_confirm_note),
                    negativeText = stringResource(id = R.string.cancel),
                    positiveText = stringResource(id = R.string.delete),
                    onPositiveClick = {
                        model.removeEvent(event)
                        model.deleteBooksFromBookshelf()
                    },
                    onDismiss = {
                        model.removeEvent(event)
                    },
                    coroutineScope = coroutineScope
                )
            }

            is PurchasedByIntegratedIdPeriodicEvent.ShowCampaignPopup -> {
                // shouldShow is remembered inside this branch, so it is created true when the
                // branch enters composition and turns false only through the close callback.
                val shouldShow = remember { mutableStateOf(true) }
                val paddingStart = dimensionResource(R.dimen.book_shelf_campaign_popup_padding_start2)
                // The balloon offset is in pixels: the start padding dimension and a fixed 43dp
                // vertical shift are converted with dpToPx and truncated to Int.
                val offset = IntOffset(dpToPx(paddingStart).toInt(), dpToPx(43.dp).toInt())
                // The arrow sits at the START edge; the last argument is the close callback, which
                // hides the balloon and removes the event.
                popupBalloonText(
                    event.message,
                    BalloonAllowPosition.START,
                    offset,
                    shouldShow,
                    {
                        shouldShow.value = false
                        model.removeEvent(event)
                    }
                )
            }
        }
    }

    // The index saved for this id seeds the list's first visible item, so returning to the same id
    // restores the position. Only the index is kept, so the pixel offset inside that item starts
    // at zero.
    val lazyColumnScrollState = rememberLazyListState(model.scrollPosition(id))
    LaunchedEffect(lazyColumnScrollState) {
        // snapshotFlow emits only when firstVisibleItemIndex changes to a new value, and each
        // emission is saved under id. The effect is keyed on the state object, so it runs once per
        // list state and is cancelled when the screen leaves composition.
        snapshotFlow { lazyColumnScrollState.firstVisibleItemIndex }
            .collect { index -> model.saveScrollPosition(id, index) }
    }

    ObserveLifecycleEvent { lifecycleEvent ->
        when (lifecycleEvent) {
            // On resume the list is refetched unless multi-select mode is active, so no refetch
            // happens while the user is picking books to delete.
            Lifecycle.Event.ON_RESUME -> {
                if (!isHeaderItemsOptionMode) {
                    model.fetchPurchasedByIntegratedIdPeriodic()
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                // Pause also saves the current index directly, without relying on the snapshotFlow
                // collector.
                model.saveScrollPosition(id, lazyColumnScrollState.firstVisibleItemIndex)
            }

            else -> {}
        }
    }

    // Wires the view to the view model. Row selection goes to updateDeleteItemList and the bottom
    // delete button to showMultiBooksDeleteDialog. uiState.deleteItemList is passed as the
    // selected set that drives the check marks and the button count.
    PurchasedByIntegratedIdPeriodicView(
        isHeaderItemsOptionMode = isHeaderItemsOptionMode,
        isHeaderSeriesMode = isHeaderSeriesMode,
        state = lazyColumnScrollState,
        onBookClick = onOpenBook,
        isHeaderButtonEnable = uiState.isHeaderButtonEnable,
        isSeriesMode = isSeriesMode,
        id = id,
        onHeaderClick = model::showDeleteBookDialog,
        onDeleteClick = model::thumbDownload,
        header = listener,
        onHomeClick = onPeriodicProductHomeClick,
        onAddToBookshelfClick = onPeriodicProductAddToBookshelfClick,
        onFullEpisodeClick = onPeriodicProductFullEpisodeClick,
        listOwnedBookItem = uiState.deleteItemList,
        onMultiDeleteClick = model::showMultiBooksDeleteDialog,
        onItemSelect = model::updateDeleteItemList,
        listPurchasedBooksItem = uiState.list
    )
}

/**
 * List layout with no state of its own: a LazyColumn filling the Box, plus a multi-delete button
 * laid over it in selection mode.
 */
@Composable
fun PurchasedByIntegratedIdPeriodicView(
    isHeaderItemsOptionMode: Boolean,
    isHeaderSeriesMode: Boolean,
    state: LazyListState,
    onBookClick: (BookShelfItem) -> Unit,
    isHeaderButtonEnable: Boolean,
    isSeriesMode: Boolean,
    id: IntegratedProductId?,
    onHeaderClick: (BookShelfItem) -> Unit,
    onDeleteClick: (BookShelfItem) -> Unit,
    header: PurchasedByIntegratedIdListHeader,
    onHomeClick: (String) -> Unit,
    onAddToBookshelfClick: (String) -> Unit,
    onFullEpisodeClick: (BookShelfItem) -> Unit,
    listOwnedBookItem: List<BookShelfItem>,
    onMultiDeleteClick: () -> Unit,
    onItemSelect: (BookShelfItem) -> Unit,
    listPurchasedBooksItem: List<PurchasedByIntegratedIdPeriodic>
) {
    // Plain Box so the delete button can be aligned over the list's bottom edge.
    Box(modifier = Modifier) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state
        ) {
            // The list is flat: each product row is followed by the rows of its books. No keys are
            // given, so rows are identified by position.
            listPurchasedBooksItem.forEach { periodic ->
                if (periodic.isProductData) {
                    // Product rows receive isHeaderItemsOptionMode as selection mode, which
                    // changes their buttons, and isHeaderSeriesMode as the compact flag, which
                    // only changes their top padding.
                    item {
                        PeriodicProductItem(
                            periodic.item,
                            isHeaderItemsOptionMode,
                            onHomeClick,
                            onAddToBookshelfClick,
                            onFullEpisodeClick,
                            isHeaderSeriesMode
                        )
                    }
                } else {
                    // Arguments are positional: isSeriesMode becomes isAvailable and
                    // isHeaderItemsOptionMode becomes isSelectionMode. The check state is whether
                    // book is in listOwnedBookItem, found with a linear contains that relies on
                    // BookShelfItem equality.
                    val book = periodic.item
                    item {
                        PeriodicListItem(
                            book,
                            id,
                            isSeriesMode,
                            isHeaderItemsOptionMode,
                            listOwnedBookItem.contains(book),
                            onHeaderClick,
                            onItemSelect,
                            onBookClick
                        )
                    }
                }
            }
        }
        // The delete button is aligned to the Box bottom and drawn over the list rather than
        // shrinking it, so the last rows can sit under it; it is given the number of selected
        // items.
        if (isHeaderItemsOptionMode) {
            MultiBooksDeleteBtn(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart),
                listOwnedBookItem.size,
                onMultiDeleteClick
            )
        }
    }
}

/**
 * One book row: thumbnail, a title with an optional expiry line, and a check mark in selection
 * mode.
 */
@Composable
fun PeriodicListItem(
    item: BookShelfItem,
    id: IntegratedProductId?,
    isAvailable: Boolean,
    isSelectionMode: Boolean,
    isChecked: Boolean,
    onItemClick: (BookShelfItem) -> Unit,
    onItemLongClick: (BookShelfItem) -> Unit,
    onItemSelect: (BookShelfItem) -> Unit
) {
    // Taps are routed by mode. In selection mode every tap goes to onItemLongClick, which the list
    // wires to the deletion-selection toggle. Otherwise onItemSelect fires only when isAvailable
    // is true; the list fills isAvailable with isSeriesMode and wires onItemSelect to opening the
    // book.
    val modifier = if (isSelectionMode) {
        // height(IntrinsicSize.Min) gives the row a definite height taken from its children's
        // minimum intrinsic heights. That lets the text Box below use fillMaxHeight and keeps the
        // divider on the row's bottom edge.
        Modifier
            .clickable { onItemLongClick(item) }
            .height(IntrinsicSize.Min)
    } else {
        Modifier
            .debouncingOnClick({ if (isAvailable) onItemSelect(item) }, true)
            .height(IntrinsicSize.Min)
    }
    // Children are centered vertically, so the thumbnail and text block line up on their centers.
    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Holds the inverse of item.thumbnailRatio and is passed to aspectRatio; 0 means the ratio
        // is unknown and selects the probe branch. Example: thumbnailRatio 0.5 stores 2.0, the
        // flag below is true, so the image is 68dp wide and aspectRatio(2.0) makes it 34dp tall. A
        // null or zero ratio stores 0.
        val thumbnailRatioState = remember {
            if (item.thumbnailRatio != null && item.thumbnailRatio != 0f) {
                mutableFloatStateOf(1.0f / item.thumbnailRatio!!)
            } else {
                mutableFloatStateOf(0f)
            }
        }
        // True when the ratio is below 1. A null ratio falls back to a fixed default below 1, so
        // the flag then starts true. The flag picks the wider of the two thumbnail widths.
        val isLandScapeState =
            remember { mutableStateOf((item.thumbnailRatio ?: 0.70422536f) < 1f) }

        Box(
            Modifier.padding(
                start = dimensionResource(R.dimen.common_side_margin),
                top = 6.dp,
                bottom = 6.dp
            )
        ) {
            Box(Modifier.wrapContentSize()) {
                // While the ratio is unknown, the Box stacks the transparent probe and a default
                // drawable; once the probe succeeds, the state change recomposes the row into the
                // sized-image branch.
                if (thumbnailRatioState.floatValue == 0F) {
                    // Invisible image, loaded only to learn the thumbnail ratio
                    NetworkImage(
                        url = item.periodicThumbnail,
                        modifier = Modifier
                            .size(48.dp)
                            .alpha(0f),
                        transition = ImageLoadTransition.NO_TRANSITION,
                        onState = { state ->
                            // The ratio comes from the loaded image; a failed load changes nothing.
                            val bitmap = (state as? ImageLoadState.Success)?.drawable ?: return@NetworkImage
                            val ratio = bitmap.intrinsicWidth.toFloat() / bitmap.intrinsicHeight.toFloat()
                            thumbnailRatioState.floatValue = if (ratio != 0f) 1f / ratio else 0f
                            isLandScapeState.value = ratio < 1f
                        }
                    )
                    // Default thumbnail at 40dp with a thin border. The probe is 48dp but fully
                    // transparent, so it sets the Box size without being seen.
                    Image(
                        painter = painterResource(R.drawable.home_store_default_thumbnail),
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                            .padding(0.5.dp)
                            .border(0.5.dp, thumbnailBorder()),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // The placeholder color is read through the Android Context as an Int on each
                    // composition.
                    val color = LocalContext.current.getColor(R.color.manga_bg_22)
                    // Width is fixed by the flag (68dp or 45dp) and height follows from
                    // aspectRatio; Crop fills that box even when the image's own proportions
                    // differ.
                    NetworkImage(
                        url = item.periodicThumbnail,
                        modifier = Modifier
                            .width(if (isLandScapeState.value) 68.dp else 45.dp)
                            .aspectRatio(thumbnailRatioState.floatValue)
                            .padding(0.5.dp)
                            .border(0.5.dp, thumbnailBorder()),
                        placeholderColor = color,
                        contentScale = ContentScale.Crop,
                        transition = ImageLoadTransition.FADE
                    )
                    // Logs the flag and the source ratio on every composition of this branch.
                    Timber.d("ThumbRatio actualHorizontal = ${isLandScapeState.value} bookShelfItem.thumbnailRatio = ${item.thumbnailRatio}")
                }
            }
        }

        // Gap between the thumbnail and the text.
        Spacer(
            Modifier.width(dimensionResource(R.dimen.bookshelf_item_text_side_margin))
        )

        // Takes all width left after the thumbnail and gap; fillMaxHeight works because the Row
        // height is bounded by IntrinsicSize.Min.
        Box(
            Modifier
                .fillMaxHeight()
                .weight(1f)
        ) {
            Column(
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(
                        end = if (isSelectionMode) {
                            // In selection mode the end padding grows by 28dp so the text clears
                            // the check icon. The icon row is 20dp plus the side margin, which
                            // leaves an 8dp gap.
                            28.dp + dimensionResource(R.dimen.common_side_margin)
                        } else {
                            dimensionResource(R.dimen.common_side_margin)
                        }
                    ),
                verticalArrangement = Arrangement.Center
            ) {
                // Single-line title, ellipsized when too long.
                LMText(
                    text = item.episodeTitle(),
                    color = textPrimary(),
                    fontSize = dpToSp(dimensionResource(R.dimen.bookshelf_item_title_text_size)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                val context = LocalContext.current
                // The expiry line is built only if fixedTerm parses. A null parse result yields an
                // empty string; the spacer and second text are then skipped, and the title stays
                // centered alone.
                val expireDate = DateFormatUtils.parseYYYYMMDD(item.fixedTerm)?.let { date ->
                    context.getString(R.string.bookshelf_expire_date, DateFormatUtils.formatMD2(context, date))
                } ?: ""
                if (expireDate.isNotEmpty()) {
                    Spacer(Modifier.height(4.dp))
                    LMText(
                        text = expireDate,
                        color = textSecondary(),
                        fontSize = dpToSp(dimensionResource(R.dimen.bookshelf_item_subtitle_text_size)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // The icon only reflects isChecked; selection changes through the row's own click
            // handler, not the icon.
            if (isSelectionMode) {
                Row(Modifier.align(Alignment.CenterEnd)) {
                    Image(
                        painter = if (isChecked) {
                            painterResource(R.drawable.ic_check_20)
                        } else {
                            painterResource(R.drawable.ic_uncheck_20)
                        },
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(Modifier.width(dimensionResource(R.dimen.common_side_margin)))
                }
            }
            // The divider is drawn at the bottom of the text Box, so it starts after the thumbnail
            // and stops at the side margin.
            MangaDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart)
                    .padding(end = dimensionResource(R.dimen.common_side_margin))
            )
        }
    }
}

/**
 * Product header row built with ConstraintLayout: thumbnail at top start, title and author beside
 * it, buttons pinned to the bottom. isCompact only shortens the top padding to 10dp.
 */
@Composable
fun PeriodicProductItem(
    item: BookShelfItem,
    isSelectionMode: Boolean,
    onHomeClick: (String) -> Unit,
    onAddToBookshelfClick: (String) -> Unit,
    onFullEpisodeClick: (BookShelfItem) -> Unit,
    isCompact: Boolean
) {
    ConstraintLayout(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                top = if (isCompact) {
                    10.dp
                } else {
                    dimensionResource(id = R.dimen.bookshelf_item_vertical_margin)
                },
                end = dimensionResource(id = R.dimen.common_side_margin),
                bottom = dimensionResource(id = R.dimen.bookshelf_item_vertical_margin)
            )
    ) {
        val (thumbnail, minHeightSpacer, title, author, textSpacer, buttons) = createRefs()

        // Keeps the item at least at the product's minimum height
        Spacer(
            Modifier
                .height(dimensionResource(R.dimen.purchase_detail_periodic_book_product_min_height))
                .constrainAs(minHeightSpacer) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
        )

        // Same ratio handling as in PeriodicListItem, but the known-ratio widths here are 95dp or
        // 68dp. Example: thumbnailRatio 2.0 stores 0.5 and the flag is false, so the image is 68dp
        // wide and 136dp tall.
        val thumbnailRatioState = remember {
            if (item.thumbnailRatio != null && item.thumbnailRatio != 0f) {
                mutableFloatStateOf(1.0f / item.thumbnailRatio!!)
            } else {
                mutableFloatStateOf(0f)
            }
        }
        val isLandScapeState =
            remember { mutableStateOf((item.thumbnailRatio ?: 0.70422536f) < 1f) }

        Box(
            Modifier
                .wrapContentSize()
                .constrainAs(thumbnail) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
        ) {
            // While the ratio is unknown, a 45dp tinted, bordered box fills the spot, stacked with
            // the transparent probe of the same size.
            if (thumbnailRatioState.floatValue == 0F) {
                // Invisible image, loaded only to learn the thumbnail ratio
                NetworkImage(
                    url = item.periodicThumbnail,
                    modifier = Modifier
                        .size(45.dp)
                        .alpha(0f),
                    transition = ImageLoadTransition.NO_TRANSITION,
                    onState = { state ->
                        // The ratio comes from the loaded image; a failed load changes nothing.
                        val bitmap = (state as? ImageLoadState.Success)?.drawable ?: return@NetworkImage
                        val ratio = bitmap.intrinsicWidth.toFloat() / bitmap.intrinsicHeight.toFloat()
                        thumbnailRatioState.floatValue = if (ratio != 0f) 1f / ratio else 0f
                        isLandScapeState.value = ratio < 1f
                    }
                )
                Box(
                    Modifier
                        .background(thumbnailBackground())
                        .size(45.dp)
                        .padding(0.5.dp)
                        .border(0.5.dp, thumbnailBorder())
                )
            } else {
                // The final image fades in, while the probe loads with NO_TRANSITION.
                val color = LocalContext.current.getColor(R.color.manga_bg_22)
                NetworkImage(
                    url = item.periodicThumbnail,
                    modifier = Modifier
                        .width(if (isLandScapeState.value) 95.dp else 68.dp)
                        .aspectRatio(thumbnailRatioState.floatValue)
                        .padding(0.5.dp)
                        .border(0.5.dp, thumbnailBorder()),
                    placeholderColor = color,
                    contentScale = ContentScale.Crop,
                    transition = ImageLoadTransition.FADE
                )
                Timber.d("ThumbRatio actualHorizontal = ${isLandScapeState.value} bookShelfItem.thumbnailRatio = ${item.thumbnailRatio}")
            }
        }

        // This gap spacer hangs off the thumbnail's end, and the title, author and buttons all
        // start at its end. They therefore move right when the thumbnail grows from the 45dp
        // placeholder to its final width.
        Spacer(
            Modifier
                .width(dimensionResource(R.dimen.bookshelf_item_text_side_margin))
                .constrainAs(textSpacer) {
                    start.linkTo(thumbnail.end)
                    top.linkTo(thumbnail.top)
                }
        )

        // The title starts at the thumbnail's top plus a top margin and reaches the parent's end;
        // fillToConstraints gives it that exact width, so maxLines 2 and the ellipsis apply within
        // it.
        LMText(
            text = item.productName,
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.bookshelf_item_text_top_margin))
                .constrainAs(title) {
                    top.linkTo(thumbnail.top)
                    start.linkTo(textSpacer.end)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            color = textPrimary(),
            fontSize = dpToSp(dimensionResource(R.dimen.bookshelf_item_title_text_size)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // A null authorName shows as empty text, which still keeps its top padding.
        LMText(
            text = item.authorName ?: "",
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.bookshelf_item_text_top_margin))
                .constrainAs(author) {
                    top.linkTo(title.bottom)
                    start.linkTo(textSpacer.end)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            color = textSecondary(),
            fontSize = dpToSp(dimensionResource(R.dimen.bookshelf_item_subtitle_text_size)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The buttons are linked to the parent bottom, so their position follows the layout's
        // overall height, which the min-height spacer keeps from dropping below the product
        // minimum.
        Row(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.bookshelf_item_vertical_button_margin_bottom))
                .constrainAs(buttons) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(textSpacer.end)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
        ) {
            if (isSelectionMode) {
                // In selection mode the only button sends productId to onAddToBookshelfClick.
                ProductItemButton(
                    modifier = Modifier
                        .weight(1f)
                        .height(dimensionResource(R.dimen.purchase_detail_book_button_height)),
                    onClick = {
                        onAddToBookshelfClick(item.productId)
                    },
                    label = stringResource(R.string.purchase_detail_book_header_add),
                    icon = R.drawable.icon_tab_strip_plus
                )
                // A 6dp spacer plus an empty weight(1f) spacer make the single add button as wide
                // as one of the two buttons in normal mode, since both layouts split the row into
                // two equal weighted parts around a 6dp gap.
                Spacer(Modifier.width(6.dp))
                Spacer(Modifier.weight(1f))
            } else {
                // Normal mode: the home button sends productId, and the list button sends the
                // whole item.
                ProductItemButton(
                    modifier = Modifier
                        .weight(1f)
                        .height(dimensionResource(R.dimen.purchase_detail_book_button_height)),
                    onClick = {
                        onHomeClick(item.productId)
                    },
                    label = stringResource(R.string.purchase_detail_book_header_home),
                    icon = R.drawable.icon_purchase_detail_book_header_home_enabled
                )
                Spacer(Modifier.width(6.dp))
                ProductItemButton(
                    modifier = Modifier
                        .weight(1f)
                        .height(dimensionResource(R.dimen.purchase_detail_book_button_height)),
                    onClick = {
                        onFullEpisodeClick(item)
                    },
                    label = stringResource(R.string.purchase_detail_book_header_list),
                    icon = R.drawable.icon_purchase_detail_book_header_list_enabled
                )
            }
        }
    }
}

/**
 * Flat outlined button used by the product row: no elevation, 2dp corners, a 0.5dp border and no
 * content padding. Background is the same when disabled, so a disabled button looks identical.
 */
@Composable
fun ProductItemButton(
    modifier: Modifier,
    onClick: () -> Unit,
    label: String,
    @DrawableRes icon: Int
) {
    val shape = RoundedCornerShape(2.dp)
    val border = BorderStroke(0.5.dp, buttonBorder())
    val contentPadding = PaddingValues(0.dp)
    val elevation = ButtonDefaults.elevation(defaultElevation = 0.dp)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = buttonBackground(),
        disabledBackgroundColor = buttonBackground()
    )
    // onClick is wrapped in a new lambda; the content is the icon followed by a single-line label,
    // with no spacer between them.
    DebouncingButton(
        onClick = { onClick() },
        modifier = modifier,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null
        )
        LMText(
            text = label,
            maxLines = 1
        )
    }
}
