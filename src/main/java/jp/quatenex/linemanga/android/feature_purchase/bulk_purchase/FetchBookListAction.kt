/*
 * Loads the bulk-purchase book list and promotion data for the view model's productId and writes
 * the outcome into its mutable UI state. The two repository flows are combined into pairs. onStart
 * and onCompletion bracket collection with the loading flag, and catch turns any failure into an
 * error-toast event plus a log. Each emitted pair either ends in the all-purchased dialog or fills
 * the state with books, coupons, a preselection built by createAlreadySelectedBook, the selection
 * limit and the product.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.purchase.GarriFenCouponList
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

/**
 * 一括購入する書籍リストを取得する
 */
class FetchBookListAction(
    private val viewModel: BookGarriFenViewModel,
) {
    suspend fun run() {
        val productId = viewModel.productId
        // A null productId is sent as an empty string to both repositories. combine pairs the
        // latest value of each and emits again whenever either source emits, once both have
        // emitted at least once.
        combine(
            viewModel.commonGarriFenRepository.getPromotionGarriFenStore(productId.orEmpty()),
            viewModel.bookGarriFenRepository.getGarriFenList(productId.orEmpty(), viewModel.mutableUiState.value.sortTypeBookList.value),
        ) { promotionInfo, bookList ->

            Pair(promotionInfo, bookList)
        }.catch { error ->
            // The common error toast is shown, and the failure is logged at INFO level.
            viewModel.mutableUiState.update { state ->
                state.copy(events = state.events + BookGarriFenEvent.ShowCommonErrorToast)
            }
            NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, error, "", error.message ?: "")
        }.onStart {
            viewModel.mutableUiState.update {
                it.copy(isLoadingBookList = true)
            }
        }.onCompletion {
            // This runs on normal end, on a caught failure or on cancellation, so the loading flag
            // is cleared in each case.
            viewModel.mutableUiState.update {
                it.copy(isLoadingBookList = false)
            }
        }.collect {
            val bookList = it.second
            val promotionInfo = it.first
            // A book still counts as buyable if the promotion lists it as failed, even when
            // finOfPurchase is set. For example, three purchased books where one is failed leave
            // one entry, so the dialog is not shown.
            val isAllItemPurchased = bookList.books.filter { book: Book ->
                if (promotionInfo.existFailedBookId(book.id)) {
                    return@filter true
                } else {
                    return@filter !book.finOfPurchase
                }
            }.size <= 0

            // すべて購入済みの場合はダイアログ出して戻す
            if (isAllItemPurchased) {
                viewModel.mutableUiState.update {
                    it.copy(isLoadingBookList = false, bookList = listOf(), displayDialog = BookGarriFenDialog.AllItemPurchasedDialog)
                }
                return@collect
            }

            viewModel.mutableUiState.update {
                val fetchedBookList = bookList.books
                // These are the ids of books from an earlier failed purchase. When the view model
                // holds none, the list is null and every buyable book is preselected.
                val alreadyAddedBookList = createAlreadySelectedBook(fetchedBookList, viewModel.failedBookList?.bookList?.mapNotNull { book -> book.bookId })
                val coupons = promotionInfo.coupons
                it.copy(
                    isLoadingBookList = false,
                    bookList = bookList.books,
                    garriFenCouponList = if (coupons == null) null else GarriFenCouponList(coupons),
                    selectedBooks = alreadyAddedBookList,
                    selectionLimitCount = LineManga.getInstance().commitConfig.storeBookMaxPurchaseLimit,
                    product = bookList.product,
                    promotionInfo = promotionInfo,
                )
            }
        }
    }

    /**
     * Builds the preselection keyed by volume in fetch order and stops adding once it holds the
     * configured maximum. For example, a limit of 2 with five buyable books keeps the first two. A
     * book whose volume is already a key replaces the earlier one without growing the count. A
     * non-null but empty failed-id list selects nothing, since only the first branch runs.
     */
    private fun createAlreadySelectedBook(fetchedBookList: List<Book>?, reservedGarriFen2FailedBookIdList: List<String>?): LinkedHashMap<Int, Book> {
        return LinkedHashMap<Int, Book>().apply {
            // 失敗たBook IDを取得し。失敗した一括購入の本を取得
            reservedGarriFen2FailedBookIdList?.let { reservedGarriFenFailedBookIdList ->
                fetchedBookList?.forEach { book ->
                    if (size < LineManga.getInstance().commitConfig.storeBookMaxPurchaseLimit) {
                        if (reservedGarriFenFailedBookIdList.contains(book.id) && book.isEnableBuy() && !book.finOfPurchase) {
                            put(book.volume, book)
                        }
                    }
                }
            } ?: apply {
                fetchedBookList?.forEach { book ->
                    if (size < LineManga.getInstance().commitConfig.storeBookMaxPurchaseLimit) {
                        if (book.isEnableBuy() && !book.finOfPurchase) {
                            put(book.volume, book)
                        }
                    }
                }
            }
        }
    }
}
