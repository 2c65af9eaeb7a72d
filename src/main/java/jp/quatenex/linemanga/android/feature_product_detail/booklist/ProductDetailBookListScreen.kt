/*
 * Shows the book list for one product detail. ProductDetailBookListScreen collects
 * ProductDetailBookListUiState from the view model, reacts to its one-shot events, and passes
 * plain values and callbacks down to ProductDetailBookListView. That view stacks a header,
 * optional tabs, the SortAndCount row and a lazily built list, and adds a footer for GarriFen
 * products. User actions travel back up as callbacks. Tab changes, sort toggles, paging and
 * bookshelf additions call the view model, and the other clicks go to the caller's lambdas.
 * sendBookListLog is a separate helper that forwards list clicks to
 * ProductDetailBookListLogSender.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.productdetail.booklist.BookListItems
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.data.product_detail.BookSortType
import jp.quatenex.linemanga.android.data.IntegratedProductDetailEpisodeListFooter
import jp.quatenex.linemanga.android.data.product_detail.ProductDetailBookInfo
import jp.quatenex.linemanga.android.data.product_detail.PurchasedBook
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailFooter
import jp.quatenex.linemanga.android.feature_product_detail.R
import jp.quatenex.linemanga.android.ui_core.Constant
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText07
import jp.quatenex.linemanga.android.ui_core.compose.component.Divider
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.DpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.data.extensions.toBook
import kotlinx.coroutines.launch

/**
 * This is the stateful entry point. It owns the list state and a coroutine scope so that view
 * model events can move the list. Everything below it gets state only through parameters.
 */
@Composable
fun ProductDetailBookListScreen(
    model: ProductDetailBookListViewModel,
    onBackButtonClick: () -> Unit,
    onError: (Throwable) -> Unit,
    onPeriodicEpisodeItemClick: (Book) -> Unit,
    onStoreEpisodeItemClick: (Book) -> Unit,
    onPurchaseClick: (Book) -> Unit,
    onFreeCampaignPurchaseClick: (Book) -> Unit,
    onThickSampleViewingClick: (Book) -> Unit,
    onSampleViewingClick: (Book) -> Unit,
    openBookViewer: (Book) -> Unit,
    onOpenGarriFen: () -> Unit
) {
    // Collection follows the lifecycle, and the default-constructed ProductDetailBookListUiState
    // is used until the view model's flow emits its first value.
    val uiState by model.uiState.collectAsStateWithLifecycle(ProductDetailBookListUiState())
    // The list state is remembered here rather than inside the view, so event handling scrolls the
    // same list the view displays.
    val lazyListState = rememberLazyListState()
    val lazyListScope = rememberCoroutineScope()

    // Only the first pending event is handled per composition. Each branch acts on it and then
    // passes it to model.consumeEvent. If that call did not drop it from events, the same event
    // would fire again on every recomposition.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is ProductDetailBookListUiEvent.OnScrollToTop -> {
                // scrollToItem is a suspend function, so it runs in the remembered scope. The
                // event is consumed right away, without waiting for the scroll to finish.
                lazyListScope.launch {
                    lazyListState.scrollToItem(0)
                }
                model.consumeEvent(event)
            }

            is ProductDetailBookListUiEvent.Error -> {
                onError(event.throwable)
                model.consumeEvent(event)
            }

            is ProductDetailBookListUiEvent.OnFirstLoadScroll -> {
                // A null lastReadIndex means no scroll, but the event is still consumed below. For
                // example, lastReadIndex 12 animates to the LazyColumn's item 12, counted among
                // whatever items BookListItems emits.
                event.lastReadIndex?.let { index ->
                    lazyListScope.launch {
                        lazyListState.animateScrollToItem(index = index.toInt())
                    }
                }
                model.consumeEvent(event)
            }

            is ProductDetailBookListUiEvent.OpenBookViewer -> {
                // event.book is converted with toBook() into the Book type the caller's viewer
                // callback expects.
                openBookViewer(event.book.toBook())
                model.consumeEvent(event)
            }
        }
    }

    // Nothing of the list is drawn until productDetailBookInfo is non-null. Tabs fall back to
    // bookInfo.tabsStatus when the state has no tabsStatus of its own.
    uiState.productDetailBookInfo?.let { bookInfo ->
        with(uiState) {
            // isCompleted is true only when a product is present and its waitingLeftSecond is at
            // most zero. A value of 0 gives true and 30 gives false, while a null product yields
            // null, which the == true check turns into false. FreeBookBookshelfAdder(model) is
            // passed directly as the (Book) -> Unit callback.
            ProductDetailBookListView(
                purchasedBookList = purchasedBookList,
                lazyListState = lazyListState,
                bookSortType = sort,
                promotionCampaignInfo = promotionCampaignInfo,
                productDetailBookInfo = bookInfo,
                integratedProductId = uiState.integratedProductId,
                tabStatus = tabsStatus ?: bookInfo.tabsStatus,
                isCompleted = uiState.product?.let { it.waitingLeftSecond <= 0 } == true,
                onBackButtonClick = onBackButtonClick,
                onTabSelected = { isOnlyFree ->
                    model.onPeriodicTabChanged(isOnlyFree)
                },
                horizontalPadding = dimensionResource(id = R.dimen.common_side_margin),
                isTablet = LocalContext.current.isTablet(),
                onPeriodicPurchaseBookItemClick = onPeriodicEpisodeItemClick,
                onStorePurchaseBookItemClick = onStoreEpisodeItemClick,
                onAddBookshelf = { book ->
                    model.addToBookshelfIfNeed(book = book)
                },
                onPurchaseClick = onPurchaseClick,
                onAddFreeBook = FreeBookBookshelfAdder(model),
                onFreeCampaignPurchaseClick = onFreeCampaignPurchaseClick,
                onThickSampleViewingClick = onThickSampleViewingClick,
                onSampleViewingClick = onSampleViewingClick,
                onLoadMore = { page ->
                    model.loadProductDetailBookList(page)
                },
                onToggleSort = {
                    model.toggleSort()
                },
                onOpenGarriFen = onOpenGarriFen
            )
        }
    }

    // The overlay is emitted after the list and regardless of book info, so it appears whenever
    // isLoading is true, on first load or later.
    if (uiState.isLoading) {
        LoadingContent()
    }
}

/**
 * This is a stateless layout: scroll state, sort, tabs and every callback come from the caller, so
 * it can be driven with fixed values.
 */
@Composable
@JvmName("ProductDetailBookListView")
internal fun ProductDetailBookListView(
    purchasedBookList: List<PurchasedBook?>,
    lazyListState: LazyListState,
    bookSortType: BookSortType,
    promotionCampaignInfo: PromotionCampaignInfo?,
    productDetailBookInfo: ProductDetailBookInfo,
    integratedProductId: IntegratedProductId,
    tabStatus: TabsStatus,
    isCompleted: Boolean,
    onBackButtonClick: () -> Unit,
    onTabSelected: (Boolean) -> Unit,
    horizontalPadding: Dp,
    isTablet: Boolean,
    onPeriodicPurchaseBookItemClick: (Book) -> Unit,
    onStorePurchaseBookItemClick: (Book) -> Unit,
    onAddBookshelf: (Book) -> Unit,
    onPurchaseClick: (Book) -> Unit,
    onAddFreeBook: (Book) -> Unit,
    onFreeCampaignPurchaseClick: (Book) -> Unit,
    onThickSampleViewingClick: (Book) -> Unit,
    onSampleViewingClick: (Book) -> Unit,
    onLoadMore: (page: Int) -> Unit,
    onToggleSort: () -> Unit,
    onOpenGarriFen: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        SimpleHeader(
            title = productDetailBookInfo.productInfo.name,
            onBackClick = onBackButtonClick,
            showDivider = false,
        )
        // Tabs appear only when tabStatus reports two, and otherwise the sort row follows the
        // header directly. The tabs take the padding as a raw Float via value, while SortAndCount
        // takes the Dp itself.
        if (tabStatus.hasTwoTabs) {
            ProductDetailBookListTabs(
                tabsStatus = tabStatus,
                padding = horizontalPadding.value,
                onTabSelected = onTabSelected,
            )
        }
        // The count shown is displayBookTotalCount, not bookTotalCount, which the footer uses for
        // its own check further down.
        SortAndCount(
            bookSortType = bookSortType,
            bookCount = productDetailBookInfo.displayBookTotalCount,
            horizontalPadding = horizontalPadding,
            isPeriodic = productDetailBookInfo.productInfo.isPeriodic,
            onToggleSort = onToggleSort,
        )
        // The list is the Column's only weighted child, so it takes all the height left after the
        // header, tabs, sort row and footer, which keeps the footer at the bottom. The weight
        // value itself does not change that. BookListItems builds the item content and receives
        // onLoadMore, so page requests reach the view model.
        LazyColumn(
            state = lazyListState,
            modifier = Modifier
                .weight(weight = 2f)
                .fillMaxWidth(),
            content = BookListItems(
                purchasedBooks = purchasedBookList,
                productDetailBookInfo = productDetailBookInfo,
                horizontalPadding = horizontalPadding,
                onLoadMore = onLoadMore,
                isCompleted = isCompleted,
                isTablet = isTablet,
                onPeriodicPurchaseBookItemClick = onPeriodicPurchaseBookItemClick,
                integratedProductId = integratedProductId,
                onStorePurchaseBookItemClick = onStorePurchaseBookItemClick,
                onAddBookshelf = onAddBookshelf,
                onPurchaseClick = onPurchaseClick,
                onAddFreeBook = onAddFreeBook,
                onFreeCampaignPurchaseClick = onFreeCampaignPurchaseClick,
                onThickSampleViewingClick = onThickSampleViewingClick,
                onSampleViewingClick = onSampleViewingClick
            )
        )
        // The divider-and-footer block is built only for GarriFen products.
        if (productDetailBookInfo.productInfo.isGarriFen) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                Divider()
                Spacer(modifier = Modifier.height(8.dp))
                // The side padding here comes from Constant.getPadding on the current context, not
                // from the horizontalPadding the rows above use.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .padding(
                            horizontal = Constant.getPadding(LocalContext.current),
                        )
                        .fillMaxWidth()
                ) {
                    // This list already shows every episode, so the footer offers only the bulk purchase.
                    val info = productDetailBookInfo.productInfo
                    // The id follows the product's kind: periodic products use periodicProductInfo
                    // and others use storeProductInfo. If integratedProduct or that info is null,
                    // the id falls back to empty.
                    val footerProductId = (if (info.isPeriodic) productDetailBookInfo.integratedProduct?.periodicProductInfo?.id
                        else productDetailBookInfo.integratedProduct?.storeProductInfo?.id) ?: ""
                    // The second flag is true only with a non-empty id and more than one book; for
                    // example, bookTotalCount 1 gives false even with a valid id. Its last clause
                    // always holds inside this block, because isGarriFen is already true here.
                    // Only the third callback does anything, calling onOpenGarriFen, and the other
                    // two are empty lambdas.
                    ProductDetailFooter(
                        0f,
                        IntegratedProductDetailEpisodeListFooter(
                            false,
                            footerProductId.isNotEmpty() && productDetailBookInfo.bookTotalCount > 1 && (!info.isPeriodic || info.isGarriFen),
                            info.isPeriodic,
                            footerProductId,
                            null,
                            false,
                            productDetailBookInfo.displayBookTotalCount,
                            0,
                            false,
                            null,
                            null,
                            0L,
                            0L
                        ),
                        promotionCampaignInfo,
                        {},
                        {},
                        { onOpenGarriFen() }
                    )
                }
                // This mirrors the 8dp gap under the divider, so the footer has the same space
                // above and below.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * This row sits under the tabs, with the total count on the left and a tap target on the right
 * that flips the order through onToggleSort.
 */
@Composable
@JvmName("SortAndCount")
fun SortAndCount(
    bookSortType: BookSortType,
    bookCount: Int,
    horizontalPadding: Dp,
    isPeriodic: Boolean,
    onToggleSort: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {

        // The fixed 43dp height keeps the row the same size whichever sort label is shown.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(43.dp)
                .padding(horizontal = horizontalPadding)
        ) {

            LMText(
                text = stringResource(id = R.string.integrated_book_list_all),
                color = MangaText07,
                fontSize = DpToSp(
                    dp = 11.dp
                ),
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(2.dp))
            // bookCount is printed as given, and the 1dp top padding lines up the 12dp digits with
            // the 11dp label beside them.
            LMText(
                text = bookCount.toString(),
                color = MangaText04,
                fontSize = DpToSp(
                    dp = 12.dp
                ),
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 1.dp)
            )
            // This weighted spacer pushes the sort toggle to the row's right edge.
            Spacer(modifier = Modifier.weight(1f))
            // The whole label-plus-arrow row is the click target, wired through debouncingOnClick
            // rather than a plain click modifier.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .debouncingOnClick(onToggleSort, true)
            ) {

                // Periodic products use the bulk-purchase strings, with VOLUME picking the "new"
                // one. Other products show newest_first_book for VOLUME and oldest_first_book for
                // any other sort type.
                LMText(
                    text = when {
                        isPeriodic -> if (bookSortType == BookSortType.VOLUME) {
                            stringResource(
                                id = R.string.bulk_purchase_sort_with_new_for_periodic
                            )

                        } else {
                            stringResource(
                                id = R.string.bulk_purchase_sort_with_old_for_periodic
                            )
                        }
                        bookSortType == BookSortType.VOLUME -> {
                            stringResource(
                                id = R.string.newest_first_book
                            )
                        }
                        else -> {
                            stringResource(
                                id = R.string.oldest_first_book
                            )
                        }
                    },
                    color = MangaText04,
                    fontSize = DpToSp(
                        dp = 11.dp
                    )
                )
                Spacer(modifier = Modifier.width(2.dp))
                // The arrow has no content description because the label beside it already names
                // the order.
                Image(
                    painter = painterResource(id = R.drawable.icon_sorting_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .width(width = 7.dp)
                        .height(height = 5.dp)
                )
            }
        }
        // The divider separates this row from the list that follows it.
        Divider()
    }
}

/**
 * This logs a book list click on the list of the book's kind (periodic or store). The prefix is
 * the click target, and the position and book become extra parameters.
 */
fun sendBookListLog(
    eventNamePrefix: String,
    productId: IntegratedProductId,
    book: Book,
    position: Int
) {
    // The list kind comes from book.is_periodic on the clicked book itself, not from the selected
    // tab. bookPositionParams packs the position and the book into the extra arguments.
    ProductDetailBookListLogSender.logBookListClick(
        periodic = book.is_periodic,
        integratedProductId = productId,
        clickTarget = eventNamePrefix,
        args = ProductDetailBookListLogSender.bookPositionParams(
            position, book
        )
    )

}
