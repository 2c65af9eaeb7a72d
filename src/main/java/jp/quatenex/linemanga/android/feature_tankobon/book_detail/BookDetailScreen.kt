package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.bookdetail.ui.BookThumbnailRowBuilder
import app.bookdetail.ui.CenterBelowConstraint
import app.bookdetail.ui.TextConstraintBlock
import java.text.NumberFormat
import java.util.Locale
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.data.Review
import jp.quatenex.linemanga.android.data.api.response.DisplayCouponInfo
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/**
 * The book detail screen: [BookDetailContentWithHeader] for the book in the view model's UI state.
 * The view model's one-shot events are handled here one at a time, oldest first, and removed once
 * handled. While the first load runs with no book yet, the placeholder shows.
 */
@Composable
internal fun BookDetailScreen(
    viewModel: BookDetailViewModel,
    reloadContent: () -> Unit,
    onClickGoBooksInfo: (productId: String) -> Unit,
    onClickSeriesList: (author: Author) -> Unit,
    onClickMagazineTitleCard: (magazineId: String, magazineTitle: String?) -> Unit,
    onClickReviewList: (bookId: String) -> Unit,
    onClickWriteReview: (bookId: String) -> Unit,
    onClickSubButtons: (book: Book) -> Unit,
    onShowViewer: (bookId: String) -> Unit,
    onDownloadBook: (book: Book) -> Unit,
    onShowBookDetail: (book: Book) -> Unit,
    onShowToast: (message: String) -> Unit,
    onFirstDraw: (view: View) -> Unit,
    onShowError: (error: Throwable) -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val view = LocalView.current

    LaunchedEffect(Unit) {
        // The first frame has been drawn once this frame callback has run.
        withFrameNanos { }
        onFirstDraw(view)
    }

    val event = state.events.firstOrNull()
    LaunchedEffect(event) {
        if (event == null) return@LaunchedEffect
        when (event) {
            is BookDetailEvent.Error -> onShowError(event.throwable)
            BookDetailEvent.PassedFixedTerm ->
                onShowToast(context.getString(R.string.fixed_term_passed, state.book?.name ?: ""))
            is BookDetailEvent.OpenBookViewer -> onShowViewer(event.bookShelfBookId)
            is BookDetailEvent.StartDownload -> onDownloadBook(event.book)
            BookDetailEvent.ShowNotFoundDialog -> {
                onShowToast(context.getString(R.string.the_specified_book_is_not_available))
                reloadContent()
            }
            BookDetailEvent.ShowNoServiceRegionDialog ->
                onShowToast(context.getString(R.string.no_service_region_message))
            is BookDetailEvent.GoToProductDetail -> onClickGoBooksInfo(event.productId)
            is BookDetailEvent.PurchaseBook -> onClickSubButtons(event.book)
            BookDetailEvent.ShowWishListFirstTip ->
                onShowToast(context.getString(R.string.first_wish_list_attention))
        }
        viewModel.removeEvent(event)
    }

    // The volume shown is the cover the pager starts on; its detail and reviews load once the covers are known.
    val shownBookId = state.thumbnails.getOrNull(state.initialBookIndex)?.id
    LaunchedEffect(shownBookId) {
        if (shownBookId != null) viewModel.updateBookDetail(shownBookId)
    }

    val book = state.book
    if (book == null) {
        if (state.isLoading()) BookDetailPlaceholder()
        return
    }
    val bookId = book.id ?: ""
    val productId = book.productId

    BookDetailContentWithHeader(
        // The cover of the volume shown is the one drawn selected.
        selectedIndex = state.thumbnails.indexOfFirst { it.id == book.id }.takeIf { it >= 0 } ?: state.initialBookIndex,
        showSeriesLink = !productId.isNullOrEmpty(),
        thumbnails = state.thumbnails,
        book = book,
        isBookDownloading = state.bookDownloading,
        isFreeBookDownloading = state.freeBookDownloading,
        isWishListed = state.wishListed,
        bookId = bookId,
        sticker = state.missionSticker,
        reviewCount = state.reviewCount ?: 0,
        reviews = state.reviews,
        onSeriesLinkClick = { if (!productId.isNullOrEmpty()) onClickGoBooksInfo(productId) },
        onThumbnailSettled = { selectedBookId, _, _ -> viewModel.updateBookDetail(selectedBookId) },
        onWishClick = { viewModel.onWishButtonClick(book) },
        onAuthorClick = { authorId -> book.authors?.firstOrNull { it.id == authorId }?.let(onClickSeriesList) },
        onMagazineClick = { magazineId -> onClickMagazineTitleCard(magazineId, book.magazineName) },
        onReviewListClick = { onClickReviewList(bookId) },
        onReviewIineClick = viewModel::onReviewIineClick,
        onWriteReviewClick = { onClickWriteReview(bookId) },
        onReadClick = { viewModel.onReadButtonClick(book) },
        onFreeVolumeClick = { book.freeBook?.let(onClickSubButtons) },
        onFreeAfterPurchaseClick = { viewModel.onReadButtonClick(book.freeBook) },
        onSampleClick = { onShowBookDetail(book) },
        onWishButtonClick = { viewModel.onWishButtonClick(book) },
        onPurchaseClick = { onClickSubButtons(book) },
        onImpression = { _, showReviewList, showSticker -> viewModel.logImpressionsOnce(showSticker, showReviewList) },
    )
}

/** Digits of a price, grouped as the store shows them. */
internal val priceFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.JAPAN)

/**
 * The volume detail with the link to its series above it: the list state is kept here, the rest is
 * [BookDetailContent].
 */
@Composable
fun BookDetailContentWithHeader(
    selectedIndex: Int,
    showSeriesLink: Boolean,
    thumbnails: List<BookThumbnails>,
    book: Book,
    isBookDownloading: Boolean,
    isFreeBookDownloading: Boolean,
    isWishListed: Boolean,
    bookId: String,
    sticker: MissionSticker?,
    reviewCount: Int,
    reviews: List<Review>?,
    onSeriesLinkClick: () -> Unit,
    onThumbnailSettled: (String, Boolean, Boolean) -> Unit,
    onWishClick: () -> Unit,
    onAuthorClick: (String) -> Unit,
    onMagazineClick: (String) -> Unit,
    onReviewListClick: () -> Unit,
    onReviewIineClick: (Long) -> Unit,
    onWriteReviewClick: () -> Unit,
    onReadClick: () -> Unit,
    onFreeVolumeClick: () -> Unit,
    onFreeAfterPurchaseClick: () -> Unit,
    onSampleClick: () -> Unit,
    onWishButtonClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onImpression: (Boolean, Boolean, Boolean) -> Unit,
) {
    val listState = rememberLazyListState()
    Column(modifier = Modifier.fillMaxSize()) {
        if (showSeriesLink) {
            TextButton(onClick = onSeriesLinkClick, modifier = Modifier.padding(horizontal = 8.dp)) {
                Text(text = stringResource(R.string.goto_series))
            }
        }
        BookDetailContent(
            selectedIndex, thumbnails, book, isBookDownloading, isFreeBookDownloading, isWishListed, bookId, sticker,
            reviewCount, reviews, listState, onThumbnailSettled, onWishClick, onAuthorClick, onMagazineClick,
            onReviewListClick, onReviewIineClick, onWriteReviewClick, onReadClick, onFreeVolumeClick,
            onFreeAfterPurchaseClick, onSampleClick, onWishButtonClick, onPurchaseClick, onImpression,
        )
    }
}

/**
 * The volume detail: the list (covers, title, description, links, sticker, reviews) above the read /
 * buy / sample / wish buttons. [onImpression] hears, as the list scrolls, whether the reviews and the
 * sticker are on screen.
 */
@Composable
fun BookDetailContent(
    selectedIndex: Int,
    thumbnails: List<BookThumbnails>,
    book: Book,
    isBookDownloading: Boolean,
    isFreeBookDownloading: Boolean,
    isWishListed: Boolean,
    bookId: String,
    sticker: MissionSticker?,
    reviewCount: Int,
    reviews: List<Review>?,
    listState: LazyListState,
    onThumbnailSettled: (String, Boolean, Boolean) -> Unit,
    onWishClick: () -> Unit,
    onAuthorClick: (String) -> Unit,
    onMagazineClick: (String) -> Unit,
    onReviewListClick: () -> Unit,
    onReviewIineClick: (Long) -> Unit,
    onWriteReviewClick: () -> Unit,
    onReadClick: () -> Unit,
    onFreeVolumeClick: () -> Unit,
    onFreeAfterPurchaseClick: () -> Unit,
    onSampleClick: () -> Unit,
    onWishButtonClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onImpression: (Boolean, Boolean, Boolean) -> Unit,
) {
    LaunchedEffect(listState, sticker, reviews) {
        collectStickerVisibility(listState, onImpression, sticker, reviews)
    }
    Column(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxWidth().weight(1f),
            content = BookDetailContentItems(
                reviews = reviews,
                index = selectedIndex,
                thumbnails = thumbnails,
                sticker = sticker,
                state = listState,
                onSelected = onThumbnailSettled,
                book = book,
                bookId = bookId,
                onWishClick = onWishClick,
                onItemClick = onAuthorClick,
                onTagClick = onMagazineClick,
                reviewCount = reviewCount,
                onClick = onReviewListClick,
                onReviewIineClick = onReviewIineClick,
                onFooterClick = onWriteReviewClick,
                useLargeSpacer = false,
            ),
        )
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val buttons = createRef()
            BottomButtonsConstraintLayout(
                this, {}, book, isBookDownloading, onReadClick, isFreeBookDownloading, isWishListed,
                onFreeVolumeClick, onFreeAfterPurchaseClick, onSampleClick, onWishButtonClick, Ref.BooleanRef(),
                onPurchaseClick, buttons,
            )()
        }
    }
}

/**
 * The covers of the volumes as a pager: the one at [index] is drawn selected; when a swipe settles on
 * another cover, its book id goes to [onBookAction].
 */
@Composable
fun thumbnailList(index: Int, thumbnails: List<BookThumbnails>, onBookAction: (String) -> Unit) {
    val rowState = rememberLazyListState(initialFirstVisibleItemIndex = index.coerceIn(0, maxOf(thumbnails.lastIndex, 0)))
    LaunchedEffect(rowState, thumbnails) {
        snapshotFlow { rowState.isScrollInProgress }.drop(1).filter { !it }.collect {
            thumbnails.getOrNull(rowState.firstVisibleItemIndex)?.let { onBookAction(it.id) }
        }
    }
    val shadow = remember { ColorDrawable(0x33000000) }
    val border = dimensionResource(R.dimen.book_detail_book_thumbnail_margin_between)
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // The selected cover stands in the middle: the side padding leaves room for half a row each side.
        val side = (maxWidth - dimensionResource(R.dimen.book_detail_img_width)) / 2
        LazyRow(
            state = rowState,
            flingBehavior = rememberSnapFlingBehavior(rowState),
            modifier = Modifier.fillMaxWidth().height(dimensionResource(R.dimen.book_detail_selected_book_thumbnail_height) * 1.5f),
            contentPadding = PaddingValues(horizontal = side.coerceAtLeast(0.dp)),
            content = BookThumbnailRowBuilder(thumbnails, index, 1f, shadow, SolidColor(Color(0x1A000000)), Stroke(with(LocalDensity.current) { border.toPx() } / 4)),
        )
    }
}

/** Width of a cover drawn [height] tall, from its image's aspect ratio (the list's default width when unknown). */
@Composable
fun thumbnailImageWidth(thumbnails: BookThumbnails, height: Dp): Dp {
    val image = thumbnails.thumbnails.large
    return if (image != null && image.hasSize()) height * image.aspectRatio
    else dimensionResource(R.dimen.book_detail_default_book_thumbnail_max_width)
}

/**
 * The read button of a bought volume, in place of the purchase row. While the volume downloads
 * ([isDownloading]) it shows so and takes no tap.
 */
@Composable
fun ConstraintLayoutScope.readButton(reference: ConstrainedLayoutReference, isDownloading: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        enabled = !isDownloading,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.book_detail_buttons_common_height))
            .constrainAs(reference) { top.linkTo(parent.top) },
    ) {
        Text(text = stringResource(if (isDownloading) R.string.downloading else R.string.read))
    }
}

/** The wish-list toggle beside the purchase buttons; its label says what a tap does. */
@JvmName("wishButton")
@Composable
fun wishButton(highlighted: Boolean, tintColor: Color, bgColor: Color, onClick: () -> Unit) {
    LMText(
        text = stringResource(if (highlighted) R.string.unwish else R.string.wish),
        color = tintColor,
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxHeight()
            .background(bgColor)
            .debouncingOnClick(onClick)
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(horizontal = 12.dp),
    )
}

/** [format] with the end of a free term ([fixedTerm], as the backend sends it); null when there is none. */
@Composable
fun formatFixedTerm(@StringRes format: Int, fixedTerm: String?): String? =
    if (fixedTerm.isNullOrEmpty()) null else stringResource(format, fixedTerm)

/** Tells why a volume that is not bought cannot be bought; nothing for any other volume. */
@Composable
fun purchaseRestrictedDescription(book: Book) {
    if (book.enableBuy || book.hasAlreadyPurchased()) return
    LMText(
        text = stringResource(R.string.purchase_restricted_description),
        color = mangaText_04,
        fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
    )
}

/** The review section's header: the title and, when there are reviews, their count and the way to the full list. */
@Composable
fun reviewHeader(reviewCount: Int, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Divider(color = mangaLine_04)
        ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(start = 16.dp)) {
            ReviewHeaderConstraintLayoutLambda(this, {}, reviewCount, onClick)()
        }
    }
}

/** The cover of one pager item, [topBias] of the way down the item (0 = at its top). */
@Composable
internal fun ConstraintLayoutScope.ConstraintLayoutContent(
    thumbnails: BookThumbnails,
    topBias: Float,
    drawable: Drawable?,
    color: SolidColor,
    stroke: Stroke,
    scaleState: State<Float>,
    alphaState: State<Float>,
) {
    val cover = createRef()
    Box(modifier = Modifier.constrainAs(cover) { linkTo(parent.top, parent.bottom, bias = topBias); centerHorizontallyTo(parent) }) {
        ThumbnailsConstraintLayoutContent(
            thumbnails, dimensionResource(R.dimen.book_detail_default_book_thumbnail_height), drawable!!, color, stroke, scaleState, alphaState,
        )
    }
}

/** The free / sample row sits below the purchase row [anchor]. */
internal fun ConstrainScope.constrainButtons(anchor: ConstrainedLayoutReference) {
    top.linkTo(anchor.bottom)
}

/** The purchase button (coin icon and price; the regular price struck through when discounted) with its balloons. */
@Composable
internal fun ConstraintLayoutScope.PurchaseButtonsContent(
    dimmedFlag: Boolean?,
    onClick: () -> Unit,
    book: Book,
    rewardFlag: Ref.BooleanRef,
    showOriginalPrice: Boolean,
    originalPrice: String?,
    price: String?,
) {
    PurchaseButtonsConstraintLayoutLambda(this, {}, dimmedFlag, onClick, book, rewardFlag, showOriginalPrice, originalPrice, price)()
}

/** The coin icon in front of a price. */
internal val coinIconContent: @Composable (String) -> Unit = {
    Image(painter = painterResource(R.drawable.ic_detail_list_store_coin), contentDescription = null)
}

/** The coins the volume's reward promotion gives back, in a balloon above the purchase button [anchor]. */
@Composable
internal fun ConstraintLayoutScope.rewardBalloon(anchor: ConstrainedLayoutReference, book: Book) {
    val balloon = createRef()
    LMText(
        text = stringResource(R.string.purchase_popup_reward_coin, book.rewardCoin ?: 0),
        color = mangaText_01,
        fontSize = 11.sp,
        modifier = Modifier
            .background(mangaBg_09)
            .padding(horizontal = 6.dp, vertical = 2.dp)
            .constrainAs(balloon, TextConstraintBlock(anchor, 2.dp, 0)),
    )
}

/** The coupon's discount text, in a balloon above the purchase button [anchor]. */
@Composable
internal fun ConstraintLayoutScope.couponBalloon(anchor: ConstrainedLayoutReference, coupon: DisplayCouponInfo) {
    val balloon = createRef()
    LMText(
        text = coupon.discountInfoText,
        color = mangaText_01,
        fontSize = 11.sp,
        modifier = Modifier
            .background(mangaBg_09)
            .padding(horizontal = 6.dp, vertical = 2.dp)
            .constrainAs(balloon, CenterBelowConstraint(anchor, anchor, 2.dp, 0)),
    )
}
