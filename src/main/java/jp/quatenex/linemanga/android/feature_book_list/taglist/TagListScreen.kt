/*
 * Renders a tag-based book list screen whose state comes from TagListViewModel and whose user
 * actions are all passed out as callbacks. TagListScreen collects the view model's UI state and
 * handles the first pending event, either by showing a dialog or by calling a navigation or error
 * callback. Until the state is initialized it draws a skeleton list; after that it draws the main
 * screen. The main screen chooses between an empty-state layout and a lazy list of items, and
 * reports banner and item impressions. The remaining composables are the banner, the empty views,
 * the two expiry dialogs and a loading spinner.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import android.content.Context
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
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookSkeleton
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.feature_book_list.R
import jp.quatenex.linemanga.android.repository.BookListTagListType
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_15
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.util.onListItemsImpression
import kotlinx.coroutines.launch

/**
 * Entry composable; every user action is forwarded to a callback except load-more, which is wired
 * straight to the view model's loadBookList.
 */
@Composable
fun TagListScreen(
    tagListModel: TagListViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
    onClickItem: (TagListViewModel.TagListItemUiState, Int) -> Unit,
    onClickItemDeleteOption: (TagListViewModel.TagListItemUiState, Int) -> Unit,
    onClickShowAgain: () -> Unit,
    onClickReadButton: (TagListViewModel.TagListItemUiState, Int) -> Unit,
    onClickPurchaseButton: (TagListViewModel.TagListItemUiState, Int) -> Unit,
    onClickSampleBookButton: (TagListViewModel.TagListItemUiState, Int) -> Unit,
    onClickThickSampleBookButton: (TagListViewModel.TagListItemUiState) -> Unit,
    onClickFreeCampaignBookPurchaseButton: (TagListViewModel.TagListItemUiState) -> Unit,
    onClickFreeCampaignBookReadButton: (TagListViewModel.TagListItemUiState) -> Unit,
    onClickTabBanner: (BookListTagListType, String, String) -> Unit,
    onClickEmptyActionButton: () -> Unit,
    handleThrowable: (Throwable) -> Unit,
    onDismissPeriodHasExpiredDialog: () -> Unit,
    onDismissEventExpiredDialog: () -> Unit,
    goToBookViewer: (String) -> Unit,
    goToStoreViewer: (String?) -> Unit,
    onTagBannerImpression: (String) -> Unit,
    onItemsImpression: (TagListViewModel.TagListUiState, Int, Int) -> Unit,
) {
    // The default TagListUiState() is the value used before the flow emits, so the first frame
    // shows the skeleton if that default is not initialized.
    val uiState: TagListViewModel.TagListUiState
            by tagListModel.uiState.collectAsStateWithLifecycle(TagListViewModel.TagListUiState())

    // Only the head of the event list is handled in each composition, so queued events are taken
    // one at a time, in order. Each branch asks the view model to remove the event once it is
    // handled, so the same event is not handled again on the next recomposition.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            // The dialog stays composed only while this event is at the head of the list; its
            // dismiss handler removes the event first, then notifies the caller.
            TagListViewModel.TagListEvent.PeriodExpiredError -> {
                PeriodHasExpiredDialog(
                    onDismiss = {
                        tagListModel.removeEvent(event = event)
                        onDismissPeriodHasExpiredDialog()
                    },
                )
            }
            is TagListViewModel.TagListEvent.ThrowableError -> {
                // Side-effect events run their callback directly during composition and are
                // removed at once. They show no UI, so nothing waits for user input.
                handleThrowable(event.throwable)
                tagListModel.removeEvent(event = event)
            }
            // Same pattern as the period-expired case: the popup lives exactly as long as the
            // event stays first in the list.
            TagListViewModel.TagListEvent.ShowEventExpiredError -> {
                EventExpiredPopup(
                    onDismiss = {
                        tagListModel.removeEvent(event = event)
                        onDismissEventExpiredDialog()
                    },
                )
            }
            is TagListViewModel.TagListEvent.GoToBookViewer -> {
                // Only the book id is passed on, not the whole book object.
                goToBookViewer(event.book.id)
                tagListModel.removeEvent(event = event)
            }
            is TagListViewModel.TagListEvent.GoToStoreViewerAfterPurchase -> {
                // The store viewer is opened with a null argument for this event.
                goToStoreViewer(null)
                tagListModel.removeEvent(event = event)
            }
        }
    }

    // The skeleton receives the whole state but reads only headerTitle from it, so the title can
    // appear before any items have loaded.
    if (!uiState.isInitialized) {
        TagListSkeletonScreen(
            uiState = uiState,
            onBackButtonClick = onBackButtonClick,
        )
    } else {
        TagListMainScreen(
            state = uiState,
            onBackButtonClick = onBackButtonClick,
            onClickItem = onClickItem,
            onClickItemDeleteOption = onClickItemDeleteOption,
            onClickShowAgain = onClickShowAgain,
            onClickReadButton = onClickReadButton,
            onClickPurchaseButton = onClickPurchaseButton,
            onClickSampleBookButton = onClickSampleBookButton,
            onClickThickSampleBookButton = onClickThickSampleBookButton,
            onClickFreeCampaignBookReadButton = onClickFreeCampaignBookReadButton,
            onClickFreeCampaignBookPurchaseButton = onClickFreeCampaignBookPurchaseButton,
            onClickTabBanner = onClickTabBanner,
            onClickEmptyActionButton = onClickEmptyActionButton,
            onLoadMore = tagListModel::loadBookList,
            onBannerImpression = onTagBannerImpression,
            onItemsImpression = onItemsImpression,
        )
    }
    // The spinner is composed alongside whichever screen is showing, not instead of it.
    if (uiState.isLoadingOpenStoreViewer) {
        Progress()
    }
}

/**
 * Placeholder layout shown while the state is not yet initialized. It uses the same outer padding
 * and header as the main screen, so the layout does not jump when loading finishes.
 */
@Composable
fun TagListSkeletonScreen(
    modifier: Modifier = Modifier,
    uiState: TagListViewModel.TagListUiState,
    onBackButtonClick: () -> Unit,
) {
    // The bottom padding of footer_tab_height keeps content clear of the footer tab bar. The
    // caller's modifier is applied after this padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(bottom = dimensionResource(R.dimen.footer_tab_height))
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Tapping the title does nothing here, and passing null for onShowAgainClick hides the
        // show-again action while loading.
        TagListHeader(
            modifier = Modifier,
            title = uiState.headerTitle,
            onClick = {},
            onBackClick = onBackButtonClick,
            onShowAgainClick = null,
        )
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The list 1..12 only sets the row count; its values are never read. A single shared
            // contentType lets Compose reuse all 12 placeholder rows.
            items(
                items = MutableList(12) { it + 1 },
                contentType = { "skeleton" },
            ) {
                ListItemBookSkeleton()
            }
        }
    }
}

/**
 * Main layout, shown once the state is initialized: a header plus either the empty views or the
 * lazy list of items.
 */
@Composable
fun TagListMainScreen(
    modifier: Modifier = Modifier,
    state: TagListViewModel.TagListUiState,
    onBackButtonClick: () -> Unit,
    onClickItem: (TagListViewModel.TagListItemUiState, Int) -> Unit,
    onClickItemDeleteOption: (TagListViewModel.TagListItemUiState, Int) -> Unit,
    onClickShowAgain: () -> Unit,
    onClickReadButton: (TagListViewModel.TagListItemUiState, Int) -> Unit,
    onClickPurchaseButton: (TagListViewModel.TagListItemUiState, Int) -> Unit,
    onClickSampleBookButton: (TagListViewModel.TagListItemUiState, Int) -> Unit,
    onClickThickSampleBookButton: (TagListViewModel.TagListItemUiState) -> Unit,
    onClickFreeCampaignBookReadButton: (TagListViewModel.TagListItemUiState) -> Unit,
    onClickFreeCampaignBookPurchaseButton: (TagListViewModel.TagListItemUiState) -> Unit,
    onClickTabBanner: (BookListTagListType, String, String) -> Unit,
    onClickEmptyActionButton: () -> Unit,
    onLoadMore: () -> Unit,
    onBannerImpression: (String) -> Unit,
    onItemsImpression: (TagListViewModel.TagListUiState, Int, Int) -> Unit,
) {
    // The list state and coroutine scope are remembered here so the header's tap handler can
    // scroll the same list that the LazyColumn below displays.
    val listState = rememberLazyListState()
    val listScope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(bottom = dimensionResource(R.dimen.footer_tab_height))
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // derivedStateOf makes this value change only when the first-visible-item index crosses
        // zero, not on every scroll offset. Example: moving from index 3 to 4 causes no change.
        val isScrolled = remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
        // Only null is checked here, while TagBanner also skips a blank URL. A blank URL therefore
        // counts as having a banner for padding and the divider, yet no banner is drawn.
        val hasBanner = state.tagBannerImageUrl != null
        // For the product-id recommendation type, headerTitle is inserted into the for_book_read
        // format string; every other type shows headerTitle unchanged.
        val title = if (state.tagListType == BookListTagListType.BOOK_RECOMMEND_BY_PRODUCT_ID_LIST) {
            stringResource(R.string.for_book_read, state.headerTitle)
        } else {
            state.headerTitle
        }
        // With a banner, the header divider is only shown once the list has been scrolled
        val showDivider = !hasBanner || isScrolled.value
        // Tapping the header animates the list back to item 0 in a coroutine, because
        // animateScrollToItem is a suspend function.
        TagListHeader(
            modifier = Modifier,
            title = title,
            onClick = {
                listScope.launch {
                    // Scrolling to item 0 also resets isScrolled, which hides the divider again
                    // when a banner is present.
                    listState.animateScrollToItem(0)
                }
            },
            onBackClick = onBackButtonClick,
            showDivider = showDivider,
            onShowAgainClick = if (state.tagListType == BookListTagListType.RECOMMEND_LIST) onClickShowAgain else null,
        )

        // The empty layout appears only when there are no items and no further page. If the list
        // is empty but hasNext is true, the lazy list is still drawn so it can request the next
        // page through onLoadMore.
        if (state.listItems.isEmpty() && !state.hasNext) {
            // In the empty layout the banner sits above the empty view instead of scrolling inside
            // a list.
            TagBanner(
                uiState = state,
                onImpression = onBannerImpression,
                onClick = onClickTabBanner,
            )
            // Inside this branch the first two conditions already hold, so the list type alone
            // decides the view. BOOK_LIST gets the button that calls onClickEmptyActionButton;
            // every other type gets the plain text.
            if (state.listItems.isEmpty() && !state.hasNext && state.tagListType == BookListTagListType.BOOK_LIST) {
                EmptyNavigateContent(onClick = onClickEmptyActionButton)
            } else {
                EmptyContent()
            }
        } else {
            // The context is read here, in composable scope, because the LazyColumn content lambda
            // below is not composable and cannot read LocalContext.
            val context: Context = LocalContext.current
            LazyColumn(
                modifier = Modifier.fillMaxHeight(),
                state = listState,
                contentPadding = PaddingValues(top = if (hasBanner) 0.dp else 1.dp, bottom = 52.dp),
            ) {
                // TagListLazyListContent returns a function that takes the LazyListScope as its
                // argument, and it is invoked with this scope. The adapters reorder arguments from
                // (index, item) to (item, index). For example, a tap on the item at index 2
                // reaches onClickItem as (item, 2).
                TagListLazyListContent(
                    uiState = state,
                    onBannerImpression = onBannerImpression,
                    onClickTabBanner = onClickTabBanner,
                    context = context,
                    onClickItem = { index, item -> onClickItem(item, index) },
                    onClickReadButton = { index, item -> onClickReadButton(item, index) },
                    onClickPurchaseButton = { index, item -> onClickPurchaseButton(item, index) },
                    onClickSampleBookButton = { index, item -> onClickSampleBookButton(item, index) },
                    onClickThickSampleBookButton = onClickThickSampleBookButton,
                    onClickFreeCampaignBookReadButton = onClickFreeCampaignBookReadButton,
                    onClickFreeCampaignBookPurchaseButton = onClickFreeCampaignBookPurchaseButton,
                    onClickItemDeleteOption = { index, item -> onClickItemDeleteOption(item, index) },
                    onLoadMore = onLoadMore,
                ).invoke(this)
            }
            // The visible index range is passed on together with the current state, so the
            // receiver can map the indices to items.
            listState.onListItemsImpression { firstIndex, lastIndex ->
                onItemsImpression(state, firstIndex, lastIndex)
            }
        }
    }
}

/**
 * Draws the tag banner when a URL is present and reports one impression keyed by tagId, with an
 * empty string if tagId is null.
 */
@Composable
fun TagBanner(
    uiState: TagListViewModel.TagListUiState,
    onImpression: (String) -> Unit,
    onClick: (BookListTagListType, String, String) -> Unit,
) {
    // Returning early for a null or blank URL means no banner is drawn and no impression is
    // reported.
    if (uiState.tagBannerImageUrl.isNullOrBlank()) {
        return
    }
    TagListResponsiveBanner(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 100.dp),
        bannerUrl = uiState.tagBannerImageUrl,
        backgroundColor = MangaBg_22.toArgb(),
        onClickBanner = {
            onClick(uiState.tagListType, uiState.tagId.orEmpty(), uiState.headerTitle)
        },
    )

    // Because the key is Unit, the impression fires once each time the banner enters composition.
    // Later changes to the URL or tag id do not fire it again.
    LaunchedEffect(Unit) {
        onImpression(uiState.tagId.orEmpty())
    }
}

/**
 * The outer box spans the full width and fills it with the background colour. The inner box is
 * centred and takes its width from the image, so any space around the image shows that colour.
 */
@Composable
fun TagListResponsiveBanner(
    modifier: Modifier = Modifier,
    bannerUrl: String,
    backgroundColor: Int,
    onClickBanner: () -> Unit,
) {
    Box(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .background(Color(backgroundColor)),
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .width(Dp.Unspecified),
        ) {
            // ContentScale.FillWidth scales the image to fill the available width and keeps its
            // aspect ratio; the click handler is attached to the image itself.
            NetworkImage(
                url = bannerUrl,
                modifier = Modifier.debouncingOnClick {
                    onClickBanner()
                },
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

/**
 * Centred text for empty non-BOOK_LIST types; 13dp is converted with dpToSp so the text size is
 * given in dp.
 */
@Composable
fun EmptyContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        LMText(
            text = stringResource(id = R.string.no_hidden_item),
            color = MangaText_01,
            fontSize = dpToSp(13.dp),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Empty view for BOOK_LIST: a centred message with a button below it that calls onClick.
 */
@Composable
fun EmptyNavigateContent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Column(
            Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The bottom padding sets the gap between the message and the button; the text size
            // comes from a dp dimension converted to sp.
            LMText(
                text = stringResource(id = R.string.recommend_more_navigate_event_list_view),
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = R.dimen.recommend_more_navigate_event_list_item_space)),
                color = MangaText_01,
                fontSize = dpToSp(
                    dimensionResource(
                        id = R.dimen.recommend_more_navigate_event_list_text_size,
                    ),
                ),
                textAlign = TextAlign.Center,
            )
            // Elevation is zero in every button state, so the button stays flat when pressed,
            // hovered or focused.
            DebouncingButton(
                onClick = {
                    onClick()
                },
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.recommend_more_navigate_event_list_transition_button_width))
                    .height(dimensionResource(id = R.dimen.recommend_more_navigate_event_list_transition_button_height)),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp,
                ),
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.textButtonColors(MangaBg_09),
            ) {
                confirmButtonLambda()
            }
        }
    }
}

/**
 * The open flag is created as true and is never set to false here. The dialog disappears when
 * TagListScreen stops composing it, once the event is removed, and cancelable = false is passed.
 */
@Composable
fun PeriodHasExpiredDialog(
    onDismiss: () -> Unit,
) {
    val state = remember { mutableStateOf(true) }
    DefaultDialog(
        isOpen = state,
        message = stringResource(id = R.string.period_has_expired_error_message),
        positiveText = stringResource(id = R.string.lm_ok),
        onPositiveClick = {
            onDismiss()
        },
        cancelable = false,
    )
}

/**
 * Same structure as PeriodHasExpiredDialog; only the message resource differs.
 */
@Composable
fun EventExpiredPopup(
    onDismiss: () -> Unit,
) {
    val state = remember { mutableStateOf(true) }
    DefaultDialog(
        isOpen = state,
        message = stringResource(id = R.string.event_expired_message),
        positiveText = stringResource(id = R.string.lm_ok),
        onPositiveClick = {
            onDismiss()
        },
        cancelable = false,
    )
}

/**
 * A full-size column that centres a progress indicator, sized by the progress_size dimension.
 */
@Composable
fun Progress() {
    Column(modifier = Modifier.fillMaxWidth().fillMaxHeight(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        CircularProgressIndicator(modifier = Modifier.size(dimensionResource(id = R.dimen.progress_size)), color = MangaBg_15)
    }
}
