/*
 * Backs a bulk-purchase screen whose UI reads one StateFlow of state, with one-off events kept as
 * a growing list inside that state. On creation it reads the product id from the saved state.
 * Without an id it queues a screen-close event. With an id it keeps a stored failed-book list only
 * when that list names the same product, then starts loading the book list. The heavier work lives
 * in action classes such as FetchBookListAction, which receive this ViewModel and read its
 * internal fields and repositories. A helper also repairs purchased-book results whose integrated
 * product id is 0 by fetching each book's detail.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.LocalReserveGarriFen2Failed
import jp.quatenex.linemanga.android.data.purchase.PurchasedBooks
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToPurchase
import jp.quatenex.linemanga.android.repository.BookGarriFenRepository
import jp.quatenex.linemanga.android.repository.GarriFenRepository2
import jp.quatenex.linemanga.android.repository.PromotionCalculationRepository2
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class BookGarriFenViewModel(
    state: SavedStateHandle,
    internal val prefUtils: PrefUtils,
    internal val networkStater: NetworkStater,
    private val appProviderToPurchase: DefaultAppProviderToPurchase,
    internal val commonGarriFenRepository: GarriFenRepository2,
    internal val bookGarriFenRepository: BookGarriFenRepository,
    internal val promotionCalculationRepository: PromotionCalculationRepository2,
    internal val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    internal val logSender = BookGarriFenLogSender()

    internal val mutableUiState = MutableStateFlow(BookGarriFenUiState())
    val uiState = mutableUiState.asStateFlow()

    internal var productId: String? = null

    internal var failedBookList: LocalReserveGarriFen2Failed? = null

    init {
        productId = state.get<String>("product_id")
        if (productId == null) {
            // This branch only queues FinishScreen and never calls fetchBookList, so nothing is
            // loaded for a screen without a product id.
            viewModelScope.launch { onCloseDefaultCoroutine() }.apply {
                viewModelScope.launch { join() }
            }
        } else {
            // Only reuse the failed list when it belongs to the same product
            val failed = state.get<LocalReserveGarriFen2Failed>("fail_book_list")
            if (failed != null && failed.productId == productId) {
                failedBookList = state.get<LocalReserveGarriFen2Failed>("fail_book_list")
            }
            fetchBookList()
        }
    }

    /**
     * Sends any uncaught coroutine failure to onUnexpectedError, which logs it and queues the
     * common error toast.
     */
    internal val exceptionHandler = CoroutineExceptionHandler { _, throwable -> onUnexpectedError(throwable) }

    /** Without a product id the screen is closed. */
    private fun onCloseDefaultCoroutine() {
        // Events are appended rather than replaced, so an event already waiting for the UI is
        // kept; update applies the change atomically.
        mutableUiState.update { it.copy(events = it.events + BookGarriFenEvent.FinishScreen) }
    }

    private fun onUnexpectedError(throwable: Throwable) {
        Timber.e(throwable)
        mutableUiState.update { it.copy(events = it.events + BookGarriFenEvent.ShowCommonErrorToast) }
    }

    /**
     * 取得された一括購入結果のpurchased_books[]に含まれるbook_detailのintegrated_product_idが0な場合に
     * BookのgetBookDetail APIをコールしてintegrated_product_idを補正する対処療法を行う
     */
    internal suspend fun createCommitResultPurchasedBooksWithBookDetail(
        purchasedBooks: List<PurchasedBooks>
    ): List<PurchasedBooks> = purchasedBooks.chunked(3).flatMap { books ->
        coroutineScope {
            // Books are handled in chunks of three: the books in one chunk are fetched at the same
            // time, and each chunk starts only after the previous one finishes. For example, 7
            // books run as 3, 3 and 1. awaitAll and flatMap keep the input order.
            books.map { purchasedBook ->
                async(defaultDispatcher) {
                    val bookDetail = purchasedBook.bookDetail
                    // A book is returned untouched only when it has a detail and that detail's
                    // integrated product id is not 0.
                    return@async if (bookDetail != null
                        && bookDetail.integratedProductId != 0
                    ) {
                        purchasedBook
                    } else {
                        val bookDetailResult = bookGarriFenRepository.getBookDetail(
                            purchasedBook.bookId
                        ).first()
                        if (bookDetailResult?.book != null) {
                            // Prefers the freshly fetched book and sets its integrated product id
                            // from the fetched integrated product.
                            purchasedBook.copy(bookDetail = bookDetailResult.book?.apply {
                                integratedProductId = bookDetailResult.integratedProduct.id
                            })
                        } else if (bookDetailResult?.integratedProduct != null) {
                            // When no book comes back, the existing detail object is changed in
                            // place. If that detail was null, the result's detail stays null.
                            purchasedBook.copy(bookDetail = bookDetail?.apply {
                                integratedProductId = bookDetailResult.integratedProduct!!.id
                            })
                        } else {
                            // When nothing usable is fetched, the book is kept as it was, so its
                            // id may still be 0.
                            purchasedBook
                        }
                    }
                }
            }.awaitAll()
        }
    }

    fun dismissPurchaseDialog() {
        viewModelScope.launch {
            // Setting the state to null is how the purchase confirmation dialog is hidden.
            mutableUiState.update { it.copy(showingPurchaseConfirmDialogState = null) }
        }
    }

    fun fetchBookList() {
        // Each call starts a new, independent load. Calls made close together are not merged, so
        // several loads can run at once.
        viewModelScope.launch { FetchBookListAction(this@BookGarriFenViewModel).run() }
    }

    fun clearBookShelfInsertProgressDialogState() {
        viewModelScope.launch {
            mutableUiState.update { it.copy(bookShelfInsertProgressDialog = null) }
        }
    }
}
