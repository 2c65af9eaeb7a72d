/*
 * Drives one purchase from a confirm-dialog state through mutableUiState, prefUtils and two
 * repositories, with each phase feeding the next. The commit result's purchased books become a
 * sorted Book list, and its first entry becomes the book for the viewer state. A failure record is
 * written to prefUtils before the commit and is cleared only after a non-null commit result. The
 * bookshelf flag is set before any insert. The function ends by appending either a reward popup or
 * a viewer event to the queued events.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import kotlinx.coroutines.flow.first
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.GarriFenBookListItem
import jp.quatenex.linemanga.android.data.GarriFenBookListItem2
import jp.quatenex.linemanga.android.data.LocalReserveGarriFen2Failed
import jp.quatenex.linemanga.android.data.PromotionInfo
import jp.quatenex.linemanga.android.data.RequestBodyCommit
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.purchase.GarriFenBookShelfException
import jp.quatenex.linemanga.android.data.purchase.GarriFenCouponList
import jp.quatenex.linemanga.android.data.purchase.GarriFenPurchasableBookIsNullException
import jp.quatenex.linemanga.android.data.purchase.GarriFenPurchaseException
import jp.quatenex.linemanga.android.data.purchase.GarriFenViewerState
import jp.quatenex.linemanga.android.data.purchase.CommitResult2
import jp.quatenex.linemanga.android.data.purchase.PeriodicGarriFenPagingList
import jp.quatenex.linemanga.android.data.purchase.PurchasedBooks
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseProgressDialogState
import jp.quatenex.linemanga.android.repository.GarriFenRepository2
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

/**
 * Runs in three phases: commit, bookshelf insert, then UI refresh. Commit failures surface as
 * GarriFenPurchaseException and insert failures as GarriFenBookShelfException, so callers
 * can tell which phase failed.
 */
internal suspend fun PeriodicGarriFenViewModel.executePurchase(state: PurchaseConfirmDialogState) {
    val promotionInfo: PromotionInfo? = state.promotionInfo

    // Commit the purchase; any failure is reported as a purchase error.
    val result: CommitResult2 = try {
        // The loading flag is set inside the try so that the finally block resets it on success
        // and on failure alike.
        mutableUiState.update { it.copy(isInLoadingPurchase = true) }
        // Remember the reservation so that a failed purchase can be recovered later.
        prefUtils.addGarriFenFailed(
            LocalReserveGarriFen2Failed(
                productId,
                state.purchaseBookList.map { book -> GarriFenBookListItem(book.id, book.sellingPrice) },
                promotionInfo?.promotionId,
                emptyMap(),
                true
            )
        )
        // The confirm dialog closes only after the failure record has been saved.
        mutableUiState.update { it.copy(showingPurchaseConfirmDialogState = null) }
        val coupon: CouponInfo? = state.selectedCouponInfo
        // The coin-back amount is sent only when the coupon has no id. A book is flagged 1 when
        // its id equals the string stored under BROWSED_BOOK_ID.
        val commit = RequestBodyCommit(
            productId,
            promotionInfo?.promotionId,
            if (coupon?.id == null) state._coinBackAmount else 0,
            state.purchaseBookList.map { book ->
                GarriFenBookListItem2(
                    book.id,
                    if (book.id == prefUtils.preferences.getString("BROWSED_BOOK_ID", null)) 1 else 0,
                    book.sellingPrice,
                    "BUY"
                )
            },
            state.selectedCouponInfo?.id
        )
        // The safe cast turns an empty flow, or a result of another type, into null. That null is
        // raised as PostCommitResponseError and then wrapped as GarriFenPurchaseException.
        val commitResult = commonGarriFenRepository.commit(commit).firstOrNull() as? CommitResult2
        if (commitResult == null) {
            commit.toString()
            throw GarriFenRepository2.PostCommitResponseError(null)
        }
        // This runs only after a usable result, so any failure above leaves the saved record in
        // place.
        prefUtils.clearGarriFenFailList()
        commitResult
    } catch (e: Throwable) {
        throw GarriFenPurchaseException(e)
    } finally {
        mutableUiState.update { it.copy(isInLoadingPurchase = false) }
    }

    // Put the purchased books into the book shelf; any failure is reported as a book shelf error.
    val sortedBooks: List<Book> = try {
        prefUtils.setGarriFenFailFlagForAddBookshelf(true)
        // The first total is the count of purchased books. It can drop to books.size later if some
        // details cannot be loaded.
        mutableUiState.update {
            it.copy(
                bookShelfInsertProgressDialog = BookShelfInsertProgressDialogEvent.PurchaseProgressDialog(
                    PurchaseProgressDialogState("", 0, result.purchasedBooks.size)
                )
            )
        }
        // Details are fetched only where they are missing. If a fetch also yields null, that book
        // is dropped by mapNotNull below and is never inserted.
        val completedBooks: List<PurchasedBooks> = result.purchasedBooks.map { purchased ->
            if (purchased.bookDetail == null) {
                purchased.copy(
                    bookDetail = periodicGarriFenRepository.getBookDetail(purchased.bookId).firstOrNull()
                )
            } else {
                purchased
            }
        }
        PeriodicGarriFenLogSender.sendPurchaseEvents(completedBooks, prefUtils.getUUIdAndAdjustId())
        // Books are ordered by volume, then by id. For example, (2,b), (1,c), (1,a) become (1,a),
        // (1,c), (2,b).
        val books = completedBooks.mapNotNull { it.bookDetail }
            .sortedWith(compareBy<Book> { it.volume }.thenComparator { a, b -> a.id.compareTo(b.id) })
        // Each insert is awaited before its progress is emitted, so the third of five books
        // reports 3 of 5.
        flow {
            books.forEachIndexed { index, book ->
                commonGarriFenRepository.insertToBookshelf(book).first()
                emit(PurchaseProgressDialogState(book.name, index + 1, books.size))
            }
        }
            .onStart {
                mutableUiState.update {
                    it.copy(
                        bookShelfInsertProgressDialog = BookShelfInsertProgressDialogEvent.PurchaseProgressDialog(
                            PurchaseProgressDialogState(books.firstOrNull()?.name.orEmpty(), 0, books.size)
                        )
                    )
                }
            }
            .onEach { progress ->
                mutableUiState.update {
                    it.copy(
                        bookShelfInsertProgressDialog = BookShelfInsertProgressDialogEvent.PurchaseProgressDialog(
                            progress
                        )
                    )
                }
            }
            .onCompletion {
                // onCompletion runs on both success and error, so the progress dialog closes
                // before an error is wrapped below.
                mutableUiState.update { it.copy(bookShelfInsertProgressDialog = null) }
            }
            .flowOn(defaultDispatcher)
            .collect { }
        books
    } catch (e: Throwable) {
        throw GarriFenBookShelfException(e)
    }

    // An empty list, for example when every detail failed to load, raises this outside both
    // wrappers.
    val firstBook = sortedBooks.firstOrNull() ?: throw GarriFenPurchasableBookIsNullException()
    val pagingList: PeriodicGarriFenPagingList? = periodicGarriFenRepository.getGarriFenList(
        productId,
        mutableUiState.value.currentPage,
        mutableUiState.value.sortTypeBookList
    ).firstOrNull()
    // A missing paging list leaves an empty coupon list.
    val coupons = pagingList?.coupons ?: emptyList()
    mutableUiState.update { uiState ->
        val purchasedIds = sortedBooks.map { it.id }
        uiState.copy(
            sortedBookList = uiState.sortedBookList.map { book ->
                if (purchasedIds.contains(book.id)) {
                    // The flags are set on the existing book objects before they go into the new
                    // list.
                    book.isPurchased = true
                    book.isRental = false
                }
                book
            },
            garriFenCouponList = GarriFenCouponList(coupons),
            selectedBooks = emptyMap(),
            readBookIdsInLocalState = uiState.readBookIdsInLocalState + firstBook.id,
            events = uiState.events + PeriodicGarriFenEvent.ShowPurchaseCompletedToast
        )
    }

    // This is true when any book has a positive integratedProductId.
    val hasIntegratedProduct =
        (sortedBooks.firstOrNull { it.integratedProductId > 0 }?.integratedProductId ?: 0) != 0
    // Rewards only apply when no coupon is used.
    val reward = if (state.selectedCouponInfo?.id == null) {
        // Rewards of 10, none and 5 sum to 15.
        state.purchaseBookList.sumOf { book -> book.rewardPromotion?.reward ?: 0 }
    } else {
        0
    }
    // This check tests the coupon itself, while the reward check above tests its id.
    val discount = if (state.selectedCouponInfo == null) state._coinBackAmount else 0
    // Takes the coinBackAt of the first periodic coin-back marked as late, or null if none is.
    val coinBackAt = state.purchaseBookList.mapNotNull { it.periodicCoinback }.firstOrNull { it.isCoinBackLate }?.coinBackAt
    val viewerState = GarriFenViewerState(
        reward,
        firstBook.id,
        firstBook.isPrivateBrand,
        hasIntegratedProduct,
        discount,
        coinBackAt
    )
    mutableUiState.update { uiState ->
        uiState.copy(
            events = uiState.events + if (reward > 0) {
                // A positive reward shows the popup. Otherwise the viewer opens directly with the
                // same state.
                PeriodicGarriFenEvent.ShowRewardPopupWindow(viewerState)
            } else {
                PeriodicGarriFenEvent.ShowViewerScreen(viewerState)
            }
        )
    }
}
