/*
 * Builds the screen that lists books and periodic titles that can be put on the bookshelf.
 * AddToBookshelfListScreen collects the view model's UI state and handles the first pending event,
 * either an error callback or the add-all confirmation dialog. It then passes the data and the
 * click lambdas to AddToBookshelfListView. The view draws a header, a lazy list whose row type is
 * chosen per item by isPeriodic, an overlaid add-all button and an error view, and it reports
 * scrolling to trackAddBookImpression. Both row composables share AddToBookshelfButton, which
 * shows a read or an add button depending on the item's isAdd flag.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelf
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfAddButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfAllAddButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfErrorView
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfHeaderBookCountText
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfReadButton
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MiddleEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition

@Composable
@JvmName("addToBookshelfItemRow")
fun AddToBookshelfBookItem(
    item: AddToBookshelfItem,
    onButtonClick: (AddToBookshelfItem) -> Unit,
    onItemClick: (AddToBookshelfItem) -> Unit,
) {
    // Remembered with the item and the callback as keys, so the same lambda instance reaches
    // debouncingOnClick across recompositions and a new one is made only when either key changes.
    val action = remember(item, onItemClick) { {
        onItemClick(item)
    } }
    Row(
        modifier = Modifier
            .debouncingOnClick(action, true)
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin),
                vertical = dimensionResource(R.dimen.bookshelf_item_vertical_margin)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ThumbnailW66(
            item.item.integratedProductThumbnail,
            transition = ImageLoadTransition.NO_TRANSITION
        )
        // weight(1f) gives the name the width left between the fixed thumbnail and the button, so
        // a long name is cut in the middle instead of pushing the button off the row.
        MiddleEllipsisText(
            text = item.item.name,
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.bookshelf_item_text_side_margin))
                .weight(1f),
            color = mangaText_07,
            fontSize = dimensionResource(R.dimen.bookshelf_item_title_text_size).dpToSp(),
        )
        AddToBookshelfButton(item, onButtonClick)
    }
}

/**
 * Chooses the trailing button by isAdd: true shows the read button and false shows the add button.
 * Both branches pass the same item to onClick, so the caller must use item.isAdd to tell the two
 * cases apart.
 */
@Composable
fun AddToBookshelfButton(
    item: AddToBookshelfItem,
    onClick: (AddToBookshelfItem) -> Unit
) {
    if (item.isAdd == true) {
        val action = remember(item, onClick) { {
            onClick(item)
        } }
        AddToBookshelfReadButton(action)
    } else {
        val action = remember(item, onClick) { {
            onClick(item)
        } }
        AddToBookshelfAddButton(action)
    }
}

@Composable
fun AddToBookshelfListScreen(
    model: AddToBookshelfListViewModel = viewModel(),
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
    onProductDetailClick: (AddToBookshelfItem) -> Unit,
    openViewerClick: (AddToBookshelfItem) -> Unit,
    cib: CheckIntervalBoolean = CheckIntervalBoolean(),
) {
    // Starts from a default AddToBookshelfListUiState until the view model's flow emits, and
    // collection follows the lifecycle.
    val uiState = model.uiState.collectAsStateWithLifecycle(AddToBookshelfListUiState())
    // Backs the confirmation dialog's open flag. It survives recomposition but not leaving the
    // composition.
    val showDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Only the head of the event list is handled in one composition. Each handler calls
    // removeEvent, and any later event is handled in a following composition.
    if (uiState.value.events.isNotEmpty()) {
        when (val event = uiState.value.events.first()) {
            is AddToBookshelfListEvent.Error -> {
                // The error goes to the caller first, and then the event is removed so that it no
                // longer sits at the head of the list.
                onError(event.throwable)
                model.removeEvent(event)
            }
            is AddToBookshelfListEvent.ShowAddAllBookDialog -> {
                // Set to true on every composition while this event is first, so the dialog stays
                // open until one of its callbacks removes the event.
                showDialog.value = true
                // Yes adds every book through addBookShelfItems and then removes the event, while
                // cancel or dismiss only removes it.
                DefaultDialog(
                    isOpen = showDialog,
                    message = stringResource(R.string.bookshelf_all_add_confirm),
                    positiveText = stringResource(R.string.lm_yes),
                    negativeText = stringResource(R.string.cancel),
                    onPositiveClick = {
                        model.addBookShelfItems()
                        model.removeEvent(event)
                    },
                    onDismiss = {
                        model.removeEvent(event)
                    },
                    coroutineScope = scope
                )
            }
        }
    }
    // Each lambda is remembered with the callbacks or model it captures as keys, so
    // AddToBookshelfListView receives stable instances between recompositions.
    AddToBookshelfListView(
        bookshelf = uiState.value.addToBookshelf,
        onBackButtonClick = onBackButtonClick,
        onItemClick = remember(openViewerClick, model) { { item ->
            openViewerClick(item)
            // The viewer callback runs before the view model is told about the click: a book not
            // yet on the bookshelf is added to it.
            if (!item.isAdd) model.addBookShelfItem(item.item)
        } },
        onProductClick = remember(model) { {
            model.addBookShelfItem(it)
        } },
        onAddAllClick = remember(model) { {
            // In this file, addBookShelfItems is called only from the dialog's positive button, so
            // adding all books always goes through the confirmation above.
            model.showAddAllBooksDialog()
        } },
        onErrorRetryButtonClick = remember(model) { {
            model.updateAllBooksAndMigrate()
        } },
        onButtonClick = remember(onProductDetailClick) { {
            onProductDetailClick(it)
        } },
        errorShow = uiState.value.errorShow,
        cib = cib,
    )
    if (uiState.value.isLoading) {
        LoadingContent()
    }
}

/**
 * A stateless layout: everything comes from the parameters except the list's scroll state. A null
 * bookshelf means there is no data yet, which hides the count header, the rows and the add-all
 * button, and only then can errorShow bring up the error view.
 */
@Composable
fun AddToBookshelfListView(
    bookshelf: AddToBookshelf?,
    onBackButtonClick: () -> Unit,
    onItemClick: (AddToBookshelfItem) -> Unit,
    onProductClick: (BookShelfItem) -> Unit,
    onAddAllClick: () -> Unit,
    onErrorRetryButtonClick: () -> Unit,
    onButtonClick: (AddToBookshelfItem) -> Unit,
    errorShow: Boolean,
    cib: CheckIntervalBoolean,
) {
    val state = rememberLazyListState()
    Box(modifier = Modifier.fillMaxSize()) {
        Column(verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            SimpleHeader(title = stringResource(R.string.add_to_bookshelf),
                onBackClick = onBackButtonClick)
            // weight(1f) gives the list the height that is left after the header above it and the
            // footer spacer below it.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = state,
            ) {
                if (bookshelf != null) {
                    // Example: a bookshelf with 3 entries yields 4 lazy items, the count header
                    // showing 3 followed by three rows, each with a divider under it.
                    item {
                        AddToBookshelfHeaderBookCountText(count = bookshelf.list.size)
                    }
                    items(bookshelf.list) { item ->
                        if (item.item.isPeriodic) {
                            AddToBookshelfPeriodicItem(item, onItemClick, onButtonClick)
                        } else {
                            AddToBookshelfBookItem(item, onItemClick, onButtonClick)
                        }
                        MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)))
                    }
                }
            }
            // Reserves footer_tab_height at the bottom of the column, so the list ends above that
            // area.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.footer_tab_height)))
        }
        if (bookshelf != null) {
            // Overlaid at the bottom-left of the Box on top of the list, with its own
            // footer-height spacer, so the add-all button sits just above the footer area.
            // Example: remainCount 5 with 12 entries passes restBookCount = 5 and bookCount = 12.
            Column(
                modifier = Modifier.align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AddToBookshelfAllAddButton(
                    restBookCount = bookshelf.remainCount,
                    bookCount = bookshelf.list.size,
                    onAllAddButtonClick = onAddAllClick
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.footer_tab_height)))
            }
        }
        // Both conditions are required: once a bookshelf has loaded, errorShow alone no longer
        // replaces the content.
        if (errorShow && bookshelf == null) {
            AddToBookshelfErrorView(
                onClickRefresh = onErrorRetryButtonClick
            )
        }
    }
    // isScrollInProgress is read during composition, so this check runs again when scrolling
    // starts or stops. trackAddBookImpression is called with cib on each composition while a
    // scroll is in progress.
    if (state.isScrollInProgress) {
        trackAddBookImpression(cib)
    }
}

/**
 * Row for a periodic title, laid out like AddToBookshelfBookItem but with the periodic thumbnail
 * and an episode title that is cut at the end to a single line. Its JVM name is
 * addToBookshelfItemCell.
 */
@Composable
@JvmName("addToBookshelfItemCell")
fun AddToBookshelfPeriodicItem(
    item: AddToBookshelfItem,
    onButtonClick: (AddToBookshelfItem) -> Unit,
    onItemClick: (AddToBookshelfItem) -> Unit,
) {
    val action = remember(item, onItemClick) { {
        onItemClick(item)
    } }
    Row(
        modifier = Modifier
            .debouncingOnClick(action, true)
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin),
                vertical = dimensionResource(R.dimen.bookshelf_item_vertical_margin)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ThumbnailW66(
            item.item.periodicThumbnail,
            transition = ImageLoadTransition.NO_TRANSITION
        )
        LMText(
            text = item.item.episodeTitle(),
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.bookshelf_item_text_side_margin))
                .weight(1f),
            color = mangaText_07,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            fontSize = dimensionResource(R.dimen.bookshelf_item_title_text_size).dpToSp()
        )
        AddToBookshelfButton(item, onButtonClick)
    }
}
