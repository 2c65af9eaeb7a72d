package jp.quatenex.linemanga.android.feature_mymenu

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.ListItemBookModel
import jp.quatenex.linemanga.android.data.ListItemBookPrimaryActionButton
import jp.quatenex.linemanga.android.data.ListItemBookRatingBar
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButton
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButtonMainText
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButtonMainTextColor
import jp.quatenex.linemanga.android.data.ListItemBookThumbnail
import jp.quatenex.linemanga.android.data.ListItemBookTitle
import jp.quatenex.linemanga.android.data.ListItemBookTitleEllipsize
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.parsedBackgroundColor
import jp.quatenex.linemanga.android.data.utils.StringUtil
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_15
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.listItemBook
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeAndShowProgress
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState

import kotlinx.coroutines.launch

/**
 * Stateful entry point that turns view model state into either a skeleton or the full list.
 * Navigation, purchase and error handling stay with the caller through the callbacks.
 */
@Composable
fun SeriesStickerScreen(
    viewModel: SeriesStickerViewModel2,
    onLoadMore: () -> Unit,
    onBackPressed: () -> Unit,
    onErrorFlow: (Throwable) -> Unit,
    onNetworkError: () -> Unit,
    onSeriesNotFoundError: () -> Unit,
    onClickOpenSampleBookButton: (Book) -> Unit,
    onClickPurchaseBookButton: (Book) -> Unit,
    onClickReadBookButton: (Book) -> Unit,
    onClickProductItem: (Book) -> Unit,
) {

    // Collection pauses while the lifecycle is below its active state. The default-constructed
    // state stands in until the view model's flow emits.
    val state by viewModel.uiState.collectAsStateWithLifecycle(initialValue = SeriesStickerUiState())

    val listState = rememberLazyListState()

    val context = LocalContext.current

    val scope = rememberCoroutineScope()

    // Only the head of the event list is dispatched per composition pass. Each branch calls the
    // caller's callback first and then hands the same event to handleEvent so the view model can
    // consume it, letting later events surface on following passes.
    state.events.firstOrNull()?.also { event ->
        when (event) {
            is SeriesStickerEvent.Error -> {
                onErrorFlow(event.throwable)
                viewModel.handleEvent(event)
            }
            SeriesStickerEvent.NetworkError -> {
                onNetworkError()
                viewModel.handleEvent(event)
            }
            SeriesStickerEvent.StickerNotFoundError -> {
                onSeriesNotFoundError()
                viewModel.handleEvent(event)
            }
        }
    }

    val stickerInfo = state.seriesStickerInfo
    val stickerItems = state.listItems

    // The list needs both values, so a missing one of either keeps the skeleton on screen. Only
    // its back button is wired.
    if (stickerInfo == null || stickerItems == null) {
        SeriesStickerSkeleton(
            onBackPressed = onBackPressed,
        )
    } else {
        // Keyed on scope and listState, so the same lambda instance is reused across
        // recompositions and does not force the header to recompose.
        val scrollToTop = remember(scope, listState) {
            {
                scope.launch {
                    // animateScrollToItem suspends, so it runs in the composition-bound scope.
                    // Index 0 is the StickerInfo item, so this returns to the very top.
                    listState.animateScrollToItem(0)
                }
                // Without this the lambda would return the Job from launch instead of the Unit
                // that onScrollToTop expects.
                Unit
            }
        }
        SeriesStickerScreenView(
            stickerInfo = stickerInfo,
            canLoadMore = state.canLoadMore,
            stickerItems = stickerItems,
            listState = listState,
            context = context,
            onLoadMore = onLoadMore,
            onBackPressed = onBackPressed,
            onScrollToTop = scrollToTop,
            onClickOpenSampleBookButton = onClickOpenSampleBookButton,
            onClickPurchaseBookButton = onClickPurchaseBookButton,
            onClickReadBookButton = onClickReadBookButton,
            onClickProductItem = onClickProductItem,
        )
    }

}

/**
 * Stateless layout: every value and callback comes in as a parameter. Tapping the header title
 * scrolls to the top through onScrollToTop.
 */
@Composable
fun SeriesStickerScreenView(
    stickerInfo: SeriesStickerInfo,
    canLoadMore: Boolean,
    stickerItems: List<SeriesStickerListItem>,
    listState: LazyListState,
    context: Context,
    onLoadMore: () -> Unit,
    onBackPressed: () -> Unit,
    onScrollToTop: () -> Unit,
    onClickOpenSampleBookButton: (Book) -> Unit,
    onClickPurchaseBookButton: (Book) -> Unit,
    onClickReadBookButton: (Book) -> Unit,
    onClickProductItem: (Book) -> Unit,
) {

    Column {
        SimpleHeader(
            title = stringResource(id = R.string.series_sticker_title),
            onBackClick = onBackPressed,
            onHeaderClick = onScrollToTop,
        )

        // Bottom padding reserves the footer tab height so the end of the list is not drawn
        // underneath it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    bottom = dimensionResource(id = R.dimen.footer_tab_height)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The 52.dp bottom content padding lets the last row or the loading footer scroll
            // clear of anything overlaying the bottom edge.
            LazyColumn(
                modifier = Modifier.fillMaxHeight(),
                state = listState,
                contentPadding = PaddingValues(
                    top = 1.dp,
                    bottom = 52.dp,
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // Emitted before the book rows, so it always occupies list index 0.
                item {
                    StickerInfo(info = stickerInfo)
                }

                // Lazy list keys must be unique, so each item's productId must not repeat. The key
                // also keeps each row's remembered state attached to its book when pages are
                // appended.
                itemsIndexed(
                    items = stickerItems,
                    key = { _, item -> item.book.productId },
                ) { index, item ->

                    val book = item.book

                    // Periodic books combine productName and name through a format string. Other
                    // books show only their own name.
                    val title = if (book.is_periodic) {
                        context.getString(
                            R.string.list_type_item_periodic_book_title,
                            book.productName,
                            book.name,
                        )
                    } else {
                        book.name
                    }

                    // Books flagged with no image get the shared placeholder thumbnails.
                    // parsedBackgroundColor below is then read from that placeholder.
                    val imageUrl = if (book.isNoImage) {
                        Thumbnails.noImage()
                    } else {
                        book.thumbnails
                    }

                    // Periodic books never carry a rating bar. All other books get one built from
                    // the rounded valuation and the valuation count.
                    val ratingBar = when {
                        (book.is_periodic) -> {
                            null
                        }
                        else -> {
                            ListItemBookRatingBar(
                                book.roundedValuation,
                                book.valuationCount
                            )
                        }
                    }

                    // Remembered per callback and book so the row's click handler stays stable
                    // across recompositions. Tapping anywhere on the row outside the buttons opens
                    // the product.
                    val modifier = Modifier.noRippleOnClick(
                        onClick = remember(onClickProductItem, book) {
                            {
                                onClickProductItem(book)
                            }
                        },
                    )

                    // showDivider draws a separator under every row except the last, unless
                    // another page can still load. With three items, rows 0 and 1 get one; row 2
                    // gets one only when canLoadMore is true, so it separates the row from the
                    // loading footer.
                    listItemBook(
                        book = ListItemBookModel(
                            id = book.productId,
                            title = ListItemBookTitle(
                                text = title,
                                ellipsize = ListItemBookTitleEllipsize.MIDDLE,
                            ),
                            thumbnail = ListItemBookThumbnail(
                                thumbnails = imageUrl,
                                placeHolderColorInt = imageUrl.parsedBackgroundColor(),
                            ),
                            firstCaption = book.allAuthorNames,
                            rating = ratingBar,
                            showOptionMenu = false,
                            primaryActionButton = when (item.primaryActionButtonType) {
                                // DOWNLOADING shows only a label with no coin icon. Its click
                                // falls into the no-op branch of the handler below. Any type not
                                // listed here produces no primary button.
                                SeriesStickerPrimaryActionButtonType.DOWNLOADING -> {
                                    ListItemBookPrimaryActionButton(
                                        showCoinIcon = false,
                                        plainText = context.getString(R.string.downloading),
                                    )
                                }
                                // Tapping this button is routed to onClickReadBookButton by the
                                // click handler below.
                                SeriesStickerPrimaryActionButtonType.READ -> {
                                    ListItemBookPrimaryActionButton(
                                        showCoinIcon = false,
                                        plainText = context.getString(R.string.read),
                                    )
                                }
                                SeriesStickerPrimaryActionButtonType.BUY -> {
                                    // The regular price is struck through beside the selling price
                                    // only when the two differ; a reward promotion adds a tooltip.
                                    val regularPriceText = if (book.sellingPrice != book.regularPrice) {
                                        StringUtil.getNumberFormatString(book.regularPrice)
                                    } else {
                                        null
                                    }
                                    // The !! requires rewardPromotion to be non-null whenever
                                    // isAvailableRewardPromotion returns true; otherwise this line
                                    // throws NullPointerException.
                                    val returnCoinText = if (book.isAvailableRewardPromotion()) {
                                        context.getString(
                                            R.string.return_coin_list_text_old,
                                            StringUtil.getNumberFormatString(book.rewardPromotion!!.reward)
                                        )
                                    } else {
                                        null
                                    }
                                    // The coin icon is shown only for BUY. Its click goes to
                                    // onClickPurchaseBookButton.
                                    ListItemBookPrimaryActionButton(
                                        tooltip = returnCoinText,
                                        showCoinIcon = true,
                                        strikeThroughText = regularPriceText,
                                        plainText = StringUtil.getNumberFormatString(book.sellingPrice),
                                    )
                                }
                                else -> null
                            },
                            secondaryActionButton = when (item.secondaryActionButtonType) {
                                SeriesStickerSecondaryActionButtonType.READ_SAMPLE -> {
                                    // The second positional argument is passed as null, so only
                                    // the black "browse" main text is set.
                                    ListItemBookSecondaryActionButton(
                                        mainText = ListItemBookSecondaryActionButtonMainText(
                                            text = context.getString(R.string.browse),
                                            color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                        ),
                                        null,
                                    )
                                }
                                // NOTHING leaves the row without a secondary button.
                                SeriesStickerSecondaryActionButtonType.NOTHING -> {
                                    null
                                }
                            },
                            showDivider = (index != stickerItems.lastIndex || canLoadMore),
                        ),
                        modifier = modifier,
                        onPrimaryActionButtonClick = remember(item, onClickReadBookButton, book, onClickPurchaseBookButton) {
                            { _: ListItemBookModel ->
                                when (item.primaryActionButtonType) {
                                    // The handler re-checks the item's type instead of trusting
                                    // which button was drawn. READ and BUY reach their callbacks,
                                    // and every other type, including DOWNLOADING, ignores the
                                    // click.
                                    SeriesStickerPrimaryActionButtonType.READ -> {
                                        onClickReadBookButton(book)
                                    }
                                    SeriesStickerPrimaryActionButtonType.BUY -> {
                                        onClickPurchaseBookButton(book)
                                    }
                                    else -> {
                                        /* no-op */
                                    }
                                }
                            }
                        },
                        onSecondaryActionButtonClick = remember(item, onClickOpenSampleBookButton, book) {
                            { _: ListItemBookModel ->
                                when (item.secondaryActionButtonType) {
                                    // Only READ_SAMPLE opens the sample. The when statement is
                                    // exhaustive over both secondary types, so adding a new type
                                    // forces this branch to be updated.
                                    SeriesStickerSecondaryActionButtonType.READ_SAMPLE -> {
                                        onClickOpenSampleBookButton(book)
                                    }
                                    SeriesStickerSecondaryActionButtonType.NOTHING -> {
                                        /* no-op */
                                    }
                                }
                            }
                        },
                        onOptionMenuClick = { },
                    )
                }

                // Footer that requests the next page while more items can be loaded
                if (canLoadMore) {
                    // The footer exists only while canLoadMore is true. onLoadMore is handed to
                    // invokeAndShowProgress, which draws the loading progress for this item.
                    item {
                        invokeAndShowProgress(
                            onClick = onLoadMore,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun StickerInfo(
    info: SeriesStickerInfo,
) {

    // null means the image has not reported any load state yet. The value survives recomposition
    // for as long as this item stays composed.
    val loadState = remember { mutableStateOf<ImageLoadState?>(null) }
    Column(
        modifier = Modifier.background(
            color = MangaBg_01_2
        )
    ) {

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.common_side_margin),
                    vertical = dimensionResource(id = R.dimen.common_side_margin),
                ),
        ) {

            LMText(
                text = info.title,
                color = MangaText_07,
                fontSize = dpToSp(dp = 15.dp),
                fontWeight = FontWeight.SemiBold,
            )

            Spacer(
                modifier = Modifier.height(6.dp)
            )

            LMText(
                text = info.description,
                color = MangaText_04,
                fontSize = dpToSp(dp = 13.dp),
                textAlign = TextAlign.Center,
            )

            Spacer(
                modifier = Modifier.height(12.dp)
            )

            // An empty URL skips the whole image area, so neither the spinner nor the image is
            // composed.
            if (info.imageUrl.isNotEmpty()) {
                Box(contentAlignment = Alignment.TopStart) {

                    val state = loadState.value

                    // The spinner shows only until the first state arrives. Inside the Box it is
                    // stacked at the top start, over the image being loaded.
                    if (state == null) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .width(
                                    dimensionResource(
                                        id = R.dimen.progress_size
                                    )
                                )
                                .height(
                                    dimensionResource(
                                        id = R.dimen.progress_size
                                    )
                                ),
                            color = MangaBg_15
                        )
                    }

                    // The image stays composed while loading and after any non-failure state. Once
                    // a Failure is reported it is removed, and because the state is no longer null
                    // the spinner stays hidden too, so the area collapses to nothing.
                    if (state !is ImageLoadState.Failure) {
                        NetworkImage(
                            url = info.imageUrl,
                            contentScale = ContentScale.FillWidth,
                            onState = {
                                loadState.value = it
                            },
                        )
                    }
                }
            }

            Spacer(
                modifier = Modifier.height(10.dp)
            )

            LMText(
                text = info.copyright,
                color = MangaText_04,
                fontSize = dpToSp(dp = 7.dp),
                textAlign = TextAlign.Center,
            )
        }

        // This divider spans the full width below the padded column. It separates the info block
        // from the first book row.
        MangaDivider()
    }
}
