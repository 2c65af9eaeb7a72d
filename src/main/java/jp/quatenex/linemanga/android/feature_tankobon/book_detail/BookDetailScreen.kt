package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Book

/**
 * The book detail screen: the list of BookDetailContentItems (covers, title and wish button,
 * description, links, sticker, first reviews) above the read / buy / sample buttons, for the book
 * in the view model's UI state. The view model's one-shot events are
 * handled here one at a time, oldest first, and removed once handled. While the first load runs
 * with no book yet, the placeholder shows.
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
    val listState = rememberLazyListState()

    Column(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxWidth().weight(1f),
            content = BookDetailContentItems(
                reviews = state.reviews,
                // The cover of the volume shown is the one drawn selected.
                index = state.thumbnails.indexOfFirst { it.id == book.id }.takeIf { it >= 0 } ?: state.initialBookIndex,
                thumbnails = state.thumbnails,
                sticker = state.missionSticker,
                state = listState,
                onSelected = { selectedBookId, _, _ -> viewModel.updateBookDetail(selectedBookId) },
                book = book,
                bookId = bookId,
                onWishClick = { viewModel.onWishButtonClick(book) },
                onItemClick = { authorId -> book.authors?.firstOrNull { it.id == authorId }?.let(onClickSeriesList) },
                onTagClick = { magazineId -> onClickMagazineTitleCard(magazineId, book.magazineName) },
                changedFlags = state.reviewCount ?: 0,
                onClick = { onClickReviewList(bookId) },
                onVolumeSelected = viewModel::onReviewIineClick,
                onFooterClick = { onClickWriteReview(bookId) },
                useLargeSpacer = false,
            ),
        )
        // The read / buy / sample buttons below the list.
        Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            if (book.hasAlreadyPurchased()) {
                Button(onClick = { viewModel.onReadButtonClick(book) }, enabled = !state.bookDownloading) {
                    Text(text = stringResource(if (state.bookDownloading) R.string.downloading else R.string.read))
                }
            } else if (book.enableBuy) {
                Button(onClick = { onClickSubButtons(book) }) {
                    Text(text = stringResource(R.string.purchase, book.sellingPrice.toString()))
                }
            }
            if (!book.hasAlreadyPurchased() && (book.thickSampleBook != null || !book.sampleBookId.isNullOrEmpty())) {
                OutlinedButton(onClick = { onShowBookDetail(book) }, modifier = Modifier.padding(start = 8.dp)) {
                    Text(text = stringResource(R.string.read_next_book_sample_book))
                }
            }
            val productId = book.productId
            if (!productId.isNullOrEmpty()) {
                TextButton(onClick = { onClickGoBooksInfo(productId) }) {
                    Text(text = stringResource(R.string.goto_series))
                }
            }
        }
    }
}
