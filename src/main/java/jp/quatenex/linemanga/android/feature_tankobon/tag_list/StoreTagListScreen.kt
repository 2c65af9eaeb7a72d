/*
 * Renders the store tag list screen in Compose. The entry composable collects the view model's UI
 * state and handles the first pending one-shot event. It then shows either the loaded list or a
 * skeleton, and emits a progress spinner after them while loading. The loaded screen places a
 * fixed header over either an empty state or a LazyColumn whose rows come from
 * StoreTagListContent. The list's scroll state drives the header divider and reports visible index
 * ranges for impressions. Navigation and logging go through callbacks, and the view model is used
 * only for its state, consumedEvent and fetchTagList.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookSkeleton
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.repository.StoreTagListType
import jp.quatenex.linemanga.android.data.ListItemBookModel
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBook
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_15
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.util.onListItemsImpression
import kotlinx.coroutines.launch

/**
 * Item content for skeleton rows; the Int argument is ignored, and each call draws one
 * ListItemBookSkeleton.
 */
internal val skeletonItemLambda: @Composable LazyItemScope.(Int) -> Unit = {
    ListItemBookSkeleton()
}

/**
 * Label for the empty state's action button, bold and sized from the same dimen as the empty
 * message above it.
 */
internal val confirmButtonLambda: @Composable RowScope.() -> Unit = {
    LMText(
        text = stringResource(id = R.string.confirm_now),
        color = MangaText_01,
        fontSize = dimensionResource(id = R.dimen.recommend_more_navigate_event_list_text_size).dpToSp(),
        fontWeight = FontWeight.Bold,
    )
}

/**
 * The model defaults to viewModel(), so callers can supply their own instance instead.
 */
@Composable
fun StoreTagListScreen(
    model: StoreTagListViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
    onClickItem: (String, String) -> Unit,
    onClickReadButton: (String, String) -> Unit,
    onClickPurchaseButton: (String, String) -> Unit,
    onClickSampleBookButton: (String, String) -> Unit,
    onClickThickSampleBookButton: (String) -> Unit,
    onClickFreeCampaignBookPurchaseButton: (String) -> Unit,
    onClickFreeCampaignBookReadButton: (String) -> Unit,
    onClickTabBanner: (StoreTagListType, String, String) -> Unit,
    onClickEmptyActionButton: () -> Unit,
    //common
    handleThrowable: (Throwable) -> Unit,
    onDismissEventExpiredDialog: () -> Unit,
    goToBookViewer: (bookId: String) -> Unit,
    goToStoreViewer: (String) -> Unit,
    onTagBannerImpression: (tagId: String) -> Unit,
    onItemsImpression: (uiState: StoreTagListViewModel.StoreTagListUiState, firstIndex: Int, lastIndex: Int) -> Unit
) {
    // Starts from a default StoreTagListUiState until the flow emits, so the first frame sees the
    // not-loaded state and shows the skeleton.
    val uiState: StoreTagListViewModel.StoreTagListUiState by model.uiState.collectAsStateWithLifecycle(
        StoreTagListViewModel.StoreTagListUiState()
    )
    // Only the head of the event list is handled per composition; each handled event is passed
    // back to model.consumedEvent, and later events are reached only once the head changes.
    uiState.events.firstOrNull()?.let {
        when (it) {
            is StoreTagListViewModel.StoreTagListEvent.ThrowableError -> {
                handleThrowable(it.throwable)
                // Consumed straight away because handling needs no user input, unlike the expired
                // popup below.
                model.consumedEvent(it)
            }

            // This event stays at the head while the dialog is up, so every later event waits
            // until the user dismisses it.
            StoreTagListViewModel.StoreTagListEvent.ShowEventExpiredErrorStore -> {
                EventExpiredPopup {
                    // Consumed before the caller is told, so the dialog leaves composition on the
                    // next state change whatever the caller does.
                    model.consumedEvent(it)
                    onDismissEventExpiredDialog()
                }
            }

            is StoreTagListViewModel.StoreTagListEvent.GoToBookViewer -> {
                // Navigates first, then consumes; the store viewer event below uses the same
                // order.
                goToBookViewer(it.bookId)
                model.consumedEvent(it)
            }
            is StoreTagListViewModel.StoreTagListEvent.GoToStoreViewerAfterPurchase -> {
                goToStoreViewer(it.bookId)
                model.consumedEvent(it)
            }
        }
    }
    // isLoadCompletedBook switches the whole layout: the real list once books are loaded,
    // otherwise a skeleton with only the header.
    if (uiState.isLoadCompletedBook) {
        // Arguments are positional and must match StoreTagListMainScreen's parameter order. The
        // read and purchase free-campaign callbacks are passed in the reverse of this function's
        // parameter order, so the purchase callback lands in onClickFreeCampaignBookButton.
        // fetchTagList becomes onLoadMore.
        StoreTagListMainScreen(
            Modifier,
            uiState,
            onBackButtonClick,
            onClickItem,
            onClickReadButton,
            onClickPurchaseButton,
            onClickSampleBookButton,
            onClickThickSampleBookButton,
            onClickFreeCampaignBookReadButton,
            onClickFreeCampaignBookPurchaseButton,
            onClickTabBanner,
            onClickEmptyActionButton,
            model::fetchTagList,
            onTagBannerImpression,
            onItemsImpression
        )
    } else {
        // The skeleton uses uiState only for the tag name in its header.
        StoreTagListSkeletonScreen(Modifier, uiState, onBackButtonClick)
    }
    // Checked independently of isLoadCompletedBook, so the spinner can appear alongside either the
    // list or the skeleton.
    if (uiState.isLoading) {
        Progress()
    }
}

/**
 * Shows the header plus either the empty state or the scrolling list for a loaded tag list.
 */
@Composable
fun StoreTagListMainScreen(
    modifier: Modifier,
    uiState: StoreTagListViewModel.StoreTagListUiState,
    onBackButtonClick: () -> Unit,
    onClickItem: (String, String) -> Unit,
    onClickReadButton: (String, String) -> Unit,
    onClickPurchaseButton: (String, String) -> Unit,
    onClickSampleBookButton: (String, String) -> Unit,
    onClickThickSampleBookButton: (String) -> Unit,
    onClickFreeCampaignBookReadButton: (String) -> Unit,
    onClickFreeCampaignBookButton: (String) -> Unit,
    onClickTabBanner: (StoreTagListType, String, String) -> Unit,
    onClickEmptyActionButton: () -> Unit,
    onLoadMore: () -> Unit,
    onTagBannerImpression: (tagId: String) -> Unit,
    onItemsImpression: (uiState: StoreTagListViewModel.StoreTagListUiState, firstIndex: Int, lastIndex: Int) -> Unit,
) {
    // This is the LazyColumn's state. The header's scroll-to-top action, the divider flag and
    // impression tracking all share it.
    val gridScrollState = rememberLazyListState()
    // Needed because scrollToItem is a suspend function and can't be called from the header's
    // click lambda directly.
    val coroutineScope = rememberCoroutineScope()

    // The footer_tab_height dimen is reserved at the bottom, and the caller's modifier is chained
    // after the built-in sizing through then.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(bottom = dimensionResource(R.dimen.footer_tab_height))
            .then(modifier)
    ) {
        // derivedStateOf recomposes readers only when the Boolean flips, not on every scroll
        // change. First visible index 0 gives false; index 3 gives true.
        val enableScroll by remember { derivedStateOf { gridScrollState.firstVisibleItemIndex > 0 } }
        // Any non-null URL counts here, even a blank one, although the banner header below only
        // draws for non-blank URLs.
        val hasTagBanner = uiState.tagBannerUrl != null
        // Without a banner the dropdown is always shown; with one only after scrolling
        val needToShowDropdown = !hasTagBanner || enableScroll

        // This is the overload that takes a tag name, not the banner composable defined further
        // down. Its third argument launches scrollToItem(0) on the list state.
        StoreTagListHeader(
            modifier = Modifier,
            uiState.tagName,
            { coroutineScope.launch { gridScrollState.scrollToItem(0) } },
            onBackButtonClick,
            showDivider = needToShowDropdown,
            onShowAgainClick = null,
        )
        // The empty state requires no items and no further page. With items empty but hasNext
        // true, the list branch still runs and StoreTagListContent still receives onLoadMore.
        if (uiState.items.isEmpty() && !uiState.hasNext) {
            // With no list to host it, the banner is drawn on its own above the empty message.
            StoreTagListHeader(
                uiState = uiState,
                onTagBannerImpression = onTagBannerImpression,
                onClickTabBanner = onClickTabBanner
            )
            // BOOK_LIST gets a message with an action button; every other list type gets the plain
            // no-items text.
            if (uiState.items.isEmpty() && !uiState.hasNext && uiState.storeTagListType == StoreTagListType.BOOK_LIST)
                EmptyNavigateContent(Modifier, onClickEmptyActionButton)
            else
                EmptyContent()
        } else {
            // Read here because the LazyColumn content lambda is not composable and cannot read
            // composition locals.
            val context = LocalContext.current
            // Top padding is 0.dp with a banner and 1.dp without one; the 52.dp bottom padding
            // leaves room after the last row.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = gridScrollState,
                contentPadding = PaddingValues(top = if (hasTagBanner) 0.dp else 1.dp, bottom = 52.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // StoreTagListContent is built on each composition and invoked with this
                // LazyListScope, which adds its rows, including a banner header when showHeader is
                // true.
                StoreTagListContent(
                    showHeader = hasTagBanner,
                    uiState = uiState,
                    onTagBannerImpression = onTagBannerImpression,
                    onClickTabBanner = onClickTabBanner,
                    context = context,
                    onClickItem = onClickItem,
                    onClickReadButton = onClickReadButton,
                    onClickPurchaseButton = onClickPurchaseButton,
                    onClickSampleBookButton = onClickSampleBookButton,
                    onClickThickSampleBookButton = onClickThickSampleBookButton,
                    onClickFreeCampaignBookReadButton = onClickFreeCampaignBookReadButton,
                    onClickFreeCampaignBookButton = onClickFreeCampaignBookButton,
                    onLoadMore = onLoadMore,
                ).invoke(this)
            }
            // Passes the current uiState along with each visible index range, so the receiver can
            // map indices to the items it saw.
            onListItemsImpression(gridScrollState) { firstIndex, lastIndex ->
                onItemsImpression(uiState, firstIndex, lastIndex)
            }
        }
    }
}

/**
 * Uses the same outer layout and padding as the main screen, so the header stays in place when the
 * content loads.
 */
@Composable
fun StoreTagListSkeletonScreen(
    modifier: Modifier,
    uiState: StoreTagListViewModel.StoreTagListUiState,
    onBackButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(bottom = dimensionResource(R.dimen.footer_tab_height))
            .then(modifier)
    ) {
        // The divider is hidden because no list state exists yet.
        StoreTagListHeader(
            modifier = Modifier,
            uiState.tagName,
            // loading時は不要
            {},
            onBackButtonClick,
            showDivider = false,
            onShowAgainClick = null,
        )
        // No list state is remembered here, so nothing carries over to the loaded list, which has
        // its own state.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A single lazy item holds all six skeleton rows.
            item {
                StoreTagListSkeletonItem()
            }
        }
    }
}

/**
 * Shown only while the expired event is at the head of the event list, so consuming it in
 * onDismiss removes this dialog from composition.
 */
@Composable
fun EventExpiredPopup(onDismiss: () -> Unit) {
    // Created open, and remembered only for as long as this call stays in composition.
    val openDialog = remember { mutableStateOf(true) }
    DefaultDialog(
        isOpen = openDialog,
        message = stringResource(id = R.string.event_expired_message),
        positiveText = stringResource(id = R.string.lm_ok),
        onPositiveClick = onDismiss,
    )
}

/**
 * Centres a message and a fixed-size action button in the available space.
 */
@Composable
fun EmptyNavigateContent(modifier: Modifier, onClickEmptyActionButton: (() -> Unit)) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            LMText(
                text = stringResource(R.string.recommend_more_navigate_event_list_view),
                modifier = Modifier.padding(
                    bottom = dimensionResource(R.dimen.recommend_more_navigate_event_list_item_space)
                ),
                color = MangaText_04,
                fontSize = dimensionResource(R.dimen.recommend_more_navigate_event_list_text_size).dpToSp(),
                textAlign = TextAlign.Center,
            )
            // All elevations are zeroed for a flat button with a 2.dp corner, and the label comes
            // from confirmButtonLambda.
            DebouncingButton(
                onClick = onClickEmptyActionButton,
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.recommend_more_navigate_event_list_transition_button_width))
                    .height(dimensionResource(id = R.dimen.recommend_more_navigate_event_list_transition_button_height)),
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.textButtonColors(backgroundColor = MangaBg_15),
            ) { confirmButtonLambda() }
        }
    }
}

/**
 * Plain centred message shown for every empty list type except BOOK_LIST; its text size is fixed
 * at 13 dp converted to sp rather than read from a dimen.
 */
@Composable
fun EmptyContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        LMText(
            text = stringResource(R.string.no_hidden_item),
            color = MangaText_04,
            fontSize = 13.dp.dpToSp(),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Fills the available space and centres a spinner sized by the progress_size dimen.
 */
@Composable
fun Progress() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(dimensionResource(R.dimen.progress_size)),
            color = MangaBg_22
        )
    }
}

/**
 * Draws nothing when the banner URL is null or blank.
 */
@Composable
fun StoreTagListHeader(
    uiState: StoreTagListViewModel.StoreTagListUiState,
    onTagBannerImpression: (tagId: String) -> Unit,
    onClickTabBanner: (StoreTagListType, String, String) -> Unit,
) {
    uiState.tagBannerUrl?.let {
        if (it.isNotBlank()) {
            val bannerModifier =
                Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 100.dp)
            // A click reports the tag's list type, name and id, in onClickTabBanner's parameter
            // order.
            ResponsiveBanner(
                backgroundColor = MangaBg_01.toArgb(),
                modifier = bannerModifier,
                bannerUrl = it,
                onClickBanner = {
                    onClickTabBanner.invoke(
                        uiState.storeTagListType,
                        uiState.tagName,
                        uiState.tagId
                    )
                }
            )
            // Keyed on Unit, so the impression is sent once when the banner enters composition,
            // not on each recomposition. Leaving and re-entering composition sends it again.
            LaunchedEffect(Unit) {
                onTagBannerImpression(uiState.tagId)
            }
        }
    }
}

/**
 * The colour arrives as an ARGB Int and is turned back into a Color to paint the strip behind the
 * image.
 */
@Composable
fun ResponsiveBanner(
    modifier: Modifier,
    bannerUrl: String,
    backgroundColor: Int,
    onClickBanner: (() -> Unit),
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(backgroundColor))
    ) {
        // Centred, with Dp.Unspecified leaving the width to the image rather than fixing it here.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .width(Dp.Unspecified)
        ) {
            // FillWidth scales the image to the available width and keeps its aspect ratio. The
            // debounced click sits on the image only, not on the background strip.
            NetworkImage(
                url = bannerUrl,
                modifier = Modifier.debouncingOnClick({ onClickBanner.invoke() }, true),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * One book row. The row opens the item; the primary button reads an owned book or buys it, the
 * secondary one follows the free campaign, then the thick sample, then the plain sample.
 */
@Composable
internal fun StoreTagListItemRow(
    model: ListItemBookModel,
    item: StoreTagListViewModel.StoreTagListItem,
    onClickItem: (String, String) -> Unit,
    onClickReadButton: (String, String) -> Unit,
    onClickPurchaseButton: (String, String) -> Unit,
    onClickSampleBookButton: (String, String) -> Unit,
    onClickThickSampleBookButton: (String) -> Unit,
    onClickFreeCampaignBookReadButton: (String) -> Unit,
    onClickFreeCampaignBookButton: (String) -> Unit,
) {
    val book = item.book
    val bookId = book.id
    // Falls back to an empty string when the book has no product id, so callbacks always receive a
    // non-null String.
    val productId = book.productId ?: ""
    // The row tap is debounced, and the option menu click does nothing.
    ListItemBook(
        model,
        Modifier.debouncingOnClick({ onClickItem(bookId, productId) }, true),
        onPrimaryActionButtonClick = {
            if (item.isRead) onClickReadButton(bookId, productId) else onClickPurchaseButton(bookId, productId)
        },
        onSecondaryActionButtonClick = {
            when {
                // When purchase info exists this branch always wins: it reads if the book is
                // already free after purchase, and otherwise purchases. While
                // isDownloadingSecondary is true, the purchase tap is ignored.
                item.hasPurchaseInfo -> if (item.isFreeAfterPurchase) onClickFreeCampaignBookReadButton(bookId)
                    else if (!item.isDownloadingSecondary) onClickFreeCampaignBookButton(bookId)
                // Considered only when there is no purchase info.
                item.isSampleThick -> onClickThickSampleBookButton(bookId)
                // Passes the sample book id, or an empty string if it is missing. If none of the
                // three cases match, the tap has no effect.
                item.isBrowsable -> onClickSampleBookButton(bookId, book.sampleBookId ?: "")
            }
        },
        onOptionMenuClick = {},
    )
}

/**
 * Six stacked skeleton rows, shown inside the single lazy item of the skeleton screen.
 */
@Composable
private fun StoreTagListSkeletonItem() {
    Column {
        repeat(6) { ListItemBookSkeleton() }
    }
}
