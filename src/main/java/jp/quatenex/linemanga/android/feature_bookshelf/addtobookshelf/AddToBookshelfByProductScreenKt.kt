/*
 * Builds the Compose screen that lists purchased titles so the user can add them to the bookshelf
 * one by one or all at once, with search, sort order, empty, error and loading states.
 * AddToBookshelfByProductScreen reads the view model's UI state, acts on the first queued event
 * (error, add-all confirmation or sort popup) and routes every user action back to the model.
 * AddToBookshelfByProductView lays out the search header, the list, the empty views and an add-all
 * button overlaid at the bottom. AddToBookshelfItem draws one row, and ProgressDialog blocks the
 * screen while the add-all count is shown.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProduct
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfAddButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfAddedButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfAllAddButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfByProductEmptyView
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfByProductHeader
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfErrorView
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfSearchEmptyView
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfSearchHeader
import jp.quatenex.linemanga.android.feature_bookshelf.component.ShowOrderPopup
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductEvent
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductUiState
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.trackAddProductImpression
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_27
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.util.highlightKeyword
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition

/**
 * Stateful entry point: takes state only from model.uiState and sends every action back to the
 * model or to the navigation callbacks. The events list works as a queue, so each event handled
 * here must be removed by the model before the next one can be shown.
 */
@Composable
fun AddToBookshelfByProductScreen(
    model: AddToBookshelfByProductViewModel = viewModel(),
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
    openStoreTab: () -> Unit,
    onProductDetailClick: (item: BookShelfItem) -> Unit,
    cib: CheckIntervalBoolean = CheckIntervalBoolean(),
) {
    // Until the flow emits, a default AddToBookshelfByProductUiState is shown, so the first frames
    // see no product and no events.
    val uiState by model.uiState.collectAsStateWithLifecycle(AddToBookshelfByProductUiState())

    // Remembered so the flag survives recomposition; the MutableState itself is handed to
    // DefaultDialog, which can read and write it.
    val addAllDialogShow = remember {
        mutableStateOf(false)
    }

    val orderDialogShow = remember {
        mutableStateOf(false)
    }

    val scope = rememberCoroutineScope()

    // Only the head of the event list is acted on in a composition; later events wait until the
    // model removes this one.
    val event = uiState.events.firstOrNull()
    when (event) {
        null -> {}
        is AddToBookshelfByProductEvent.Error -> {
            onError(event.throwable)
            // Removed straight after onError so that the next recomposition does not report the
            // same throwable again and the next event can come to the front.
            model.removeEvent(event)
        }

        is AddToBookshelfByProductEvent.ShowAddAllBookDialog -> {
            // Set to true on every composition while this event is at the head, so whether the
            // dialog shows follows the event list rather than only the remembered flag.
            addAllDialogShow.value = true
            DefaultDialog(
                addAllDialogShow,
                message = stringResource(id = R.string.bookshelf_all_add_confirm),
                positiveText = stringResource(id = R.string.lm_yes),
                negativeText = stringResource(id = R.string.cancel),
                onPositiveClick = {
                    model.addAllBook(event)
                },
                onNegativeClick = {
                    model.dismissAddAll()
                },
                coroutineScope = scope,
            )
        }

        is AddToBookshelfByProductEvent.ShowOrderSortDialog -> {
            orderDialogShow.value = true

            // Same pattern as the add-all dialog: the popup's open flag is forced true while the
            // event is first, and dismissOrder gets the event back.
            ShowOrderPopup(
                isOpen = orderDialogShow,
                onOrderTap = {
                    model.changeSort(it)
                },
                onDismiss = {
                    model.dismissOrder(event)
                }
            )
        }
    }

    // The view holds no model; each lambda maps a UI gesture to one model call, and onItemClick
    // unwraps the row to its BookShelfItem for the detail screen.
    AddToBookshelfByProductView(
        uiState.addToBookshelf,
        onAddAll = { model.addAll() },
        onRetry = { model.retry() },
        onAdd = { model.add(it) },
        onItemClick = { onProductDetailClick(it.item) },
        onBack = onBackButtonClick,
        onSortClick = { model.showSort() },
        onItemDisplayed = { model.thumbDownload(it) },
        errorShow = uiState.errorShow,
        onSearch = { model.search(it) },
        openStoreTab = openStoreTab,
        searchWord = uiState.searchWord,
        sortType = uiState.sortType,
        cib = cib,
    )

    // Lifecycle events of the hosting owner are forwarded as they are, so the model can react to
    // resume or pause.
    ObserveLifecycleEvent {
        model.onLifecycleEvent(it)
    }

    if (uiState.addAllCountDialogShow && uiState.addToBookshelf != null) {
        // The !! is needed because uiState is a delegated property, which Kotlin cannot smart-cast
        // after the null check. With a count number of 3 and a remainCount of 10, the message is
        // added_book_count formatted with 3 and 10.
        ProgressDialog(message = stringResource(R.string.added_book_count, uiState.addAllCountDialogCountNumber, uiState.addToBookshelf!!.remainCount))
    }

    // Composed after everything else in this function, so the loading overlay is emitted last.
    if (uiState.isLoading) {
        LoadingContent()
    }
}

@Composable
fun AddToBookshelfButton(
    item: AddToBookshelfByProductItem,
    onClick: (AddToBookshelfByProductItem) -> Unit,
) {
    // An already added title gets a button with no click callback, so the row's add action cannot
    // fire twice for it.
    if (item.isAdd) {
        AddToBookshelfAddedButton()
    } else {
        AddToBookshelfAddButton(
            onButtonClick = {
                onClick(item)
            }
        )
    }
}

/**
 * Stateless layout: a Box whose main Column holds header, list and empty views, with the add-all
 * button and error view drawn above it.
 */
@Composable
fun AddToBookshelfByProductView(
    product: AddToBookshelfByProduct?,
    onAddAll: () -> Unit,
    onRetry: () -> Unit,
    onAdd: (AddToBookshelfByProductItem) -> Unit,
    onItemClick: (AddToBookshelfByProductItem) -> Unit,
    onBack: () -> Unit,
    onSortClick: () -> Unit,
    onItemDisplayed: (BookShelfItem) -> Unit,
    errorShow: Boolean,
    onSearch: (String) -> Unit,
    openStoreTab: () -> Unit,
    searchWord: String,
    sortType: AddToBookshelfSortType,
    cib: CheckIntervalBoolean,
) {
    val listState = rememberLazyListState()

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
        ) {
            AddToBookshelfSearchHeader(
                onBackButtonClick = onBack,
                onSearchWordUpdate = onSearch,
                searchWord = searchWord,
                isSearchEmpty = product?.list?.isEmpty() == true,
            )

            // weight(1f) lets the list take whatever height the header, empty view and bottom
            // spacer leave.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = listState,
                content = AddToBookshelfByProductLazyContent(product, searchWord, sortType, onSortClick, onItemClick, onItemDisplayed, onAdd),
            )

            // While product is still null, neither empty view is shown.
            if (product?.list?.isEmpty() == true) {
                if (searchWord.isNotEmpty()) {
                    // 0件かつ、検索している場合
                    AddToBookshelfSearchEmptyView()
                } else {
                    // 0件かつ、検索していない場合
                    AddToBookshelfByProductEmptyView(
                        openStoreTab = openStoreTab,
                    )
                }
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.footer_tab_height)))
        }

        // The add-all button is hidden while a search word is entered, so add-all is never offered
        // for a filtered list.
        if (product != null && product.list.isNotEmpty() && searchWord.isEmpty()) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
            ) {
                // The button is given the remaining count and the total purchased count to show.
                AddToBookshelfAllAddButton(
                    product.remainCount,
                    product.totalPurchasedCount,
                    onAddAll,
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.footer_tab_height)))
            }
        }

        // The error view replaces the screen only when no product has been loaded; once data
        // exists, errorShow alone leaves the list in place.
        if (errorShow && product == null) {
            AddToBookshelfErrorView(
                onClickRefresh = onRetry
            )
        }
    }

    // Runs on each recomposition while the list scrolls: the impression check gets the shared cib,
    // and the soft keyboard is closed so it does not cover the list.
    if (listState.isScrollInProgress) {
        trackAddProductImpression(cib)
        LocalSoftwareKeyboardController.current?.hide()
    }
}

/** The list's header: the number of titles and the order, which a tap on it changes ([onRetry]). */
internal fun AddToBookshelfByProductHeader(
    product: AddToBookshelfByProduct,
    sortType: AddToBookshelfSortType,
    onRetry: () -> Unit,
): @Composable () -> Unit = { AddToBookshelfByProductHeader(count = product.list.size, sortType = sortType, onOrderTap = onRetry) }

/**
 * Answers null for each index it is asked about.
 */
internal class AddToBookshelfByProductItemType(private val items: List<AddToBookshelfByProductItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

/** One title's row and divider; [onDelete] gets the title's book as the row shows (its thumbnail's download). */
internal fun AddToBookshelfByProductItemContent(
    items: List<AddToBookshelfByProductItem>,
    onItemClick: (AddToBookshelfByProductItem) -> Unit,
    onDelete: (BookShelfItem) -> Unit,
    keyword: String,
    onAdd: (AddToBookshelfByProductItem) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    AddToBookshelfItem(item = item, onAdd = onAdd, onItemClick = onItemClick, searchWord = keyword)
    MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)))
    onDelete(item.item)
}

/** Room below the last row for the add-all button drawn over the list. */
@Composable
internal fun AddToBookshelfByProductFooter() {
    // The main Column already reserves footer_tab_height below the list, the same gap the overlaid
    // column leaves under the button, so this spacer is sized by bookshelf_bottom_button_height.
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.bookshelf_bottom_button_height)))
}

@Composable
fun AddToBookshelfItem(
    item: AddToBookshelfByProductItem,
    onAdd: (AddToBookshelfByProductItem) -> Unit,
    onItemClick: (AddToBookshelfByProductItem) -> Unit,
    searchWord: String,
) {
    // debouncingOnClick comes before padding, so the padded margin is part of the tappable area
    // too.
    Row(
        modifier = Modifier
            .debouncingOnClick(
                onClick = {
                    onItemClick(item)
                }
            )
            .padding(
                dimensionResource(R.dimen.common_side_margin),
                dimensionResource(R.dimen.bookshelf_item_vertical_margin)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        ThumbnailW66(
            imageUrl = item.item.integratedProductThumbnail,
            transition = ImageLoadTransition.NO_TRANSITION,
        )

        // weight(1f) lets the text column shrink so that the add button always keeps its place at
        // the end of the row.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.bookshelf_item_text_side_margin),
                )
                .weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center,
        ) {
            // Periodic titles are labelled serial_comic and all others store.
            val subTitle =
                if (item.item.isPeriodic) {
                    stringResource(R.string.serial_comic)
                } else {
                    stringResource(R.string.store)
                }
            LMText(
                text = subTitle,
                color = MangaText_03,
                fontSize = dimensionResource(R.dimen.bookshelf_item_subtitle_text_size).dpToSp(),
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.bookshelf_item_vertical_margin)))

            val keywordColor = MangaText_27
            // Parts of the title that match searchWord are coloured MangaText_27, and the rest
            // uses the colour given to LMText.
            val titleHighlighted = highlightKeyword(
                keywordColor,
                searchWord,
                item.item.productName
            )
            // A long title is cut to one line with an ellipsis, so every row keeps the same
            // height.
            LMText(
                modifier = Modifier.fillMaxWidth(),
                text = titleHighlighted,
                color = MangaText_04,
                fontSize = dimensionResource(R.dimen.bookshelf_item_title_text_size)
                    .dpToSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.bookshelf_item_vertical_margin)))

            // Uses the same added_book_count format as the add-all progress dialog, here filled
            // with this title's added count and purchased count.
            LMText(
                text = stringResource(
                    R.string.added_book_count,
                    item.addBookCount,
                    item.purchasedBookCount
                ),
                color = MangaText_03,
                fontSize = dimensionResource(R.dimen.bookshelf_item_subtitle_text_size)
                    .dpToSp(),
            )
        }

        // The add or added button sits at the end of the row, and tapping it calls onAdd with this
        // row's item.
        AddToBookshelfButton(item = item, onClick = onAdd)
    }
}

@Composable
fun ProgressDialog(
    message: String
) {
    // Back press, outside taps and onDismissRequest all do nothing, so the dialog goes away only
    // when the caller stops composing it.
    Dialog(onDismissRequest = { /* onDismissRequest is not allowed */ }, properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
    )
    ) {
        // Spinner and message sit side by side inside 32 dp of padding on the MangaBg_01
        // background.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MangaBg_01)
                .padding(32.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp),
                color = MangaText_01,
            )

            Spacer(Modifier.width(32.dp))

            // 14 dp is turned into sp with dpToSp, like the row texts' dimension resources.
            LMText(
                text = message,
                color = MangaText_07,
                fontSize = 14.dp.dpToSp(),
            )
        }
    }
}
