/*
 * Runs a bulk purchase in two phases. First it saves the order as a failed-purchase entry in
 * preferences, commits it through the repository, and clears that entry once the commit succeeds.
 * Then it adds each purchased book to the bookshelf one at a time while a progress dialog counts
 * them. A failure in the commit phase is rethrown as GarriFenPurchaseException and a failure in
 * the bookshelf phase as GarriFenBookShelfException, so callers can tell which phase failed. After
 * both phases it queues at most one reward popup, reloads coupons, marks the bought books as
 * purchased, and queues a completion toast and a screen finish.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.GarriFenBookListItem
import jp.quatenex.linemanga.android.data.GarriFenBookListItem2
import jp.quatenex.linemanga.android.data.LocalReserveGarriFen2Failed
import jp.quatenex.linemanga.android.data.RequestBodyCommit
import jp.quatenex.linemanga.android.data.purchase.CommitResult2
import jp.quatenex.linemanga.android.data.purchase.GarriFenBookShelfException
import jp.quatenex.linemanga.android.data.purchase.GarriFenCouponList
import jp.quatenex.linemanga.android.data.purchase.GarriFenPurchaseException
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseProgressDialogState
import jp.quatenex.linemanga.android.repository.GarriFenRepository2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

internal suspend fun BookGarriFenViewModel.doPurchase(
    currentPurchaseConfirmDialogState: PurchaseConfirmDialogState,
) {
    // Any throwable here, cancellation included, is wrapped in GarriFenPurchaseException. The
    // finally block clears the loading flag on both success and failure.
    val commitResult2 = try {
        // The loading flag is set before any work starts, and the finally block resets it whether
        // the commit succeeds or fails.
        mutableUiState.update { state ->
            state.copy(
                isInLoadingPurchaseConfirmation = true
            )
        }

        // 購入失敗に備えて購入内容を保存
        prefUtils.addGarriFenFailed(
            LocalReserveGarriFen2Failed(
                currentPurchaseConfirmDialogState.productId,
                currentPurchaseConfirmDialogState.purchaseBookList.map {
                    GarriFenBookListItem(
                        bookId = it.id,
                        sellingPrice = it.sellingPrice,
                    )
                },
                currentPurchaseConfirmDialogState.promotionInfo?.promotionId,
                emptyMap(),
                false,
            )
        )

        // The confirm dialog is closed only after the failure entry has been written, so an error
        // in addGarriFenFailed leaves the dialog showing.
        mutableUiState.update { state ->
            state.copy(
                showingPurchaseConfirmDialogState = null
            )
        }

        // With no promotion, bulkPromotionId is sent as 0. Coin-back is sent only when no coupon
        // is selected: with no coupon and _coinBackAmount 30 it sends 30, and with coupon id 5 it
        // sends 0.
        val requestBodyCommit = RequestBodyCommit(
            productId = currentPurchaseConfirmDialogState.productId,
            bulkPromotionId = currentPurchaseConfirmDialogState.promotionInfo?.promotionId ?: 0,
            coinbackAmount = if (currentPurchaseConfirmDialogState.selectedCouponInfo?.id == null) currentPurchaseConfirmDialogState._coinBackAmount else 0,
            bookList = currentPurchaseConfirmDialogState.purchaseBookList.map {
                GarriFenBookListItem2(
                    bookId = it.id,
                    browsed = if (it.id == prefUtils.preferences.getString(
                            "BROWSED_BOOK_ID", null
                        )
                    ) 1 else 0,
                    sellingPrice = it.sellingPrice,
                    purchaseType = "BUY",
                )
            },
            couponId = currentPurchaseConfirmDialogState.selectedCouponInfo?.id,
        )

        // Only the first emission is used. A result that is not a CommitResult2 becomes null and
        // is turned into PostCommitResponseError on the next step, which the catch then wraps.
        val commitResultOrNull = commonGarriFenRepository.commit(requestBodyCommit).first() as? CommitResult2

        val commitResult = commitResultOrNull ?: run {
            throw GarriFenRepository2.PostCommitResponseError(null)
        }

        // The failure entry is cleared only here, so a commit that throws leaves it stored.
        prefUtils.clearGarriFenFailList()

        commitResult
    } catch (e: Throwable) {
        throw GarriFenPurchaseException(e)
    } finally {
        mutableUiState.update { state ->
            state.copy(
                isInLoadingPurchaseConfirmation = false
            )
        }
    }

    val bookList = try {
        // This flag stays true unless onCompletion finishes without a cause, so a failed or
        // cancelled insertion leaves it set.
        prefUtils.setGarriFenFailFlagForAddBookshelf(true)

        // totalCount here counts every purchased book. onStart later replaces it with the sorted
        // count, which can be smaller because books with no bookDetail are dropped.
        mutableUiState.update { state ->
            state.copy(
                bookShelfInsertProgressDialog = BookShelfInsertProgressDialogEvent.PurchaseProgressDialog(
                    state = PurchaseProgressDialogState(
                        title = state.product?.seriesOrProductName.orEmpty(),
                        inProgressCount = 0,
                        totalCount = commitResult2.purchasedBooks.size
                    )
                )
            )
        }

        val purchasedBooks = createCommitResultPurchasedBooksWithBookDetail(commitResult2.purchasedBooks)

        BookGarriFenLogSender.sendPurchaseLogs(purchasedBooks, prefUtils.getUUIdAndAdjustId())

        // Books are sorted by volume, then by id. For example, (vol 2, b), (vol 1, c), (vol 1, a)
        // becomes a, c, b.
        val sortedBooks = purchasedBooks.mapNotNull { it.bookDetail }
            .sortedWith(
                compareBy<Book> { it.volume }
                    .thenComparator { first, second -> first.id.compareTo(second.id) }
            )

        // 購入した本を本棚に追加し、進捗をダイアログに反映
        flow {
            // Each insert is awaited with first() before the book is emitted, so inserts run one
            // after another and the dialog counts only finished inserts.
            sortedBooks.forEach { book ->
                commonGarriFenRepository.insertToBookshelf(book).first()
                emit(book)
            }
        }
            .onStart {
                mutableUiState.update { state ->
                    state.copy(
                        bookShelfInsertProgressDialog = BookShelfInsertProgressDialogEvent.PurchaseProgressDialog(
                            state = PurchaseProgressDialogState(
                                title = state.product?.seriesOrProductName.orEmpty(),
                                inProgressCount = 0,
                                totalCount = sortedBooks.size
                            )
                        )
                    )
                }
            }
            .onEach {
                // If the dialog has been replaced by another kind, the state is returned unchanged
                // and no count is added.
                mutableUiState.update { state ->
                    val progressDialog =
                        state.bookShelfInsertProgressDialog as? BookShelfInsertProgressDialogEvent.PurchaseProgressDialog
                            ?: return@update state
                    state.copy(
                        bookShelfInsertProgressDialog = BookShelfInsertProgressDialogEvent.PurchaseProgressDialog(
                            state = progressDialog.state.copy(
                                inProgressCount = progressDialog.state.inProgressCount + 1
                            )
                        )
                    )
                }
            }
            .onCompletion { cause ->
                if (cause == null) {
                    prefUtils.setGarriFenFailFlagForAddBookshelf(false)
                }
                // The dialog is cleared on both success and failure.
                mutableUiState.update { state ->
                    state.copy(
                        bookShelfInsertProgressDialog = null
                    )
                }
            }
            .flowOn(defaultDispatcher)
            .collect {}

        // Only books that have a bookDetail are returned, and the completion step later marks only
        // these as purchased.
        sortedBooks
    } catch (e: Throwable) {
        throw GarriFenBookShelfException(e)
    }

    // 購入成功
    val promotionReward = commitResult2.rewardPromotion?.reward ?: 0
    val purchasedBooksSize = commitResult2.purchasedBooks.size
    val rewardPromotionInfo = mutableUiState.value.rewardPromotionInfo

    // 複数冊購入かつプロモーションが適用・有効な場合
    val isBulkRewardTarget = purchasedBooksSize != 1 &&
        (rewardPromotionInfo.promotionInfo?.apply ?: false) &&
        (rewardPromotionInfo.promotionInfo?.isEnable(rewardPromotionInfo.getPurchaseTotalPrice()) ?: false)

    // The bulk reward popup also needs a positive coin-back with no coupon selected, which is the
    // same rule used for the request body.
    if (isBulkRewardTarget &&
        (if (currentPurchaseConfirmDialogState.selectedCouponInfo == null) currentPurchaseConfirmDialogState._coinBackAmount else 0) > 0
    ) {
        mutableUiState.update { state ->
            state.copy(
                events = state.events + BookGarriFenEvent.ShowRewardBookGarriFenPopupWindow
            )
        }
    } else {
        // Otherwise a reward popup is shown if a current reward tier exists, the selling total
        // reaches its salesMoreThan, and the product's promotion is available. Failing that, a
        // coin popup is shown only when promotionReward is positive.
        val currentPromotionInfo = mutableUiState.value.rewardPromotionInfo
        val currentRewardInfo =
            currentPromotionInfo.promotionInfo?.findCurrentRewardInfo(
                currentPromotionInfo.getPurchaseTotalPrice()
            )

        if (currentRewardInfo != null &&
            currentPromotionInfo.getSellingPriceTotal() >= currentRewardInfo.salesMoreThan &&
            mutableUiState.value.rewardPromotionInfo.product?.rewardPromotion?.isAvailable() == true
        ) {
            mutableUiState.update { state ->
                state.copy(
                    events = state.events + BookGarriFenEvent.ShowRewardBookGarriFenPopupWindow
                )
            }
        } else if (promotionReward > 0) {
            mutableUiState.update { state ->
                state.copy(
                    events = state.events + BookGarriFenEvent.ShowRewardBookPopupWindow(
                        rewardCoin = promotionReward
                    )
                )
            }
        }
    }

    // A null productId is passed as an empty string, and a null promotion result gives an empty
    // coupon list.
    val promotionInfoOrNull = commonGarriFenRepository.getPromotionGarriFenStore(
        productId.orEmpty()
    ).first()
    val coupons = promotionInfoOrNull?.coupons.orEmpty()
    mutableUiState.update { state ->
        state.copy(
            bookList = state.bookList.map { book ->
                book.apply {
                    // bookList here is the local list of sorted books from the bookshelf phase.
                    // apply sets isPurchased on the existing book objects rather than making
                    // copies.
                    if (bookList.map { purchasedBook -> purchasedBook.id }
                            .contains(book.id)) {
                        isPurchased = true
                    }
                }
            },
            garriFenCouponList = GarriFenCouponList(coupons),
            selectedBooks = emptyMap(),
            events = state.events + BookGarriFenEvent.ShowPurchaseCompletedToast + BookGarriFenEvent.FinishScreen,
        )
    }
}
