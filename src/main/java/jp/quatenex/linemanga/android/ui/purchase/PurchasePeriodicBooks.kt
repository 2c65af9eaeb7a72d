/*
 * Buys the view model's purchasable books one by one as periodic purchases and reports progress
 * and outcome to the UI through posted events. Books are committed in sorted order. Each success
 * is fetched again with details, added to the purchase list and tracked, while a failure may
 * record an error type and the loop goes on. After the loop, books bought so far go to download,
 * then either a completion path (toast plus reward popup or viewer) or an error dialog follows.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.content.Context
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.extensions.toCommonErrorType
import jp.quatenex.linemanga.android.ui.purchase.UiEvent.*
import jp.quatenex.linemanga.android.utils.AdjustUtils
import jp.quatenex.linemanga.android.utils.FirebaseEventUtils
import jp.quatenex.linemanga.android.utils.PeriodicBookPurchaseManager
import jp.quatenex.linemanga.android.network.apiResultSync
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

internal suspend fun GarriFenViewModelImpl.purchasePeriodicBooks(context: Context) = coroutineScope {
    _showOrUpdatePurchaseProgressDialog.postEvent(ShowOrUpdatePurchaseProgressDialog)

    val purchasedBooks = mutableListOf<Book>()
    // Ends up holding the first non-zero integratedProductId among purchased books, since a zero
    // keeps being replaced.
    var integratedProductId = 0
    // sortedWith returns a new list, so purchasableBookList keeps its order. The totals below still
    // compare against purchasableBookList.size.
    val books = purchasableBookList.sortedWith(ThenVolumeComparator(SeriesRowComparator()))

    var errorType: CommonErrorType? = null

    // Shows 0 of N before the first commit; each success below posts the new count.
    _updatePurchaseProgressDialog.postEvent(UpdateProgressPurchasingBooks(productTitle ?: "", purchasedBooks.size, books.size))
    for (book in books) {
        // Awaited at once, so commits run one after another, never in parallel.
        val result = async {
            commitPeriodicBookInBulk(book)
        }.await()

        // A missing result and a result that is not valid both count as failure.
        val isSuccess = result.getOrNull()?.isValid() ?: false
        if (isSuccess) {
            val bookWithDetails = PeriodicBookPurchaseManager.getBookWithDetails(book.id, false, null,
                    repository.periodicApi)

            // Returning skips everything after the loop, so the dialog is closed here, and books
            // bought so far are not sent to download.
            if (bookWithDetails == null) {
                _closePurchaseProgressDialogEvent.postEvent(ClosePurchaseProgressDialog)
                _showErrorFinishPurchaseDialog.postEvent(ShowErrorFinishPurchaseDialog)
                return@coroutineScope
            }

            // A book that can no longer be bought ends the run without a dialog
            if (bookWithDetails.finOfPurchase || bookWithDetails.isPassedFixedTerm || !bookWithDetails.hasDistributed()) {
                return@coroutineScope
            }

            // Carries these two values over from the listed book onto the fetched one.
            bookWithDetails.bonusCoin = book.bonusCoin
            bookWithDetails.thumbnails = book.thumbnails

            _insertBookToPurchaseList.postEvent(InsertBookToPurchaseList(bookWithDetails))

            if (integratedProductId == 0) {
                integratedProductId = bookWithDetails.integratedProductId
            }
            purchasedBooks.add(bookWithDetails)

            _updatePurchaseProgressDialog.postEvent(UpdateProgressPurchasingBooks(productTitle
                    ?: "", purchasedBooks.size, books.size))

            // Free books send no revenue events; the commit result's firstPurchase flag adds the
            // extra events.
            if (bookWithDetails.sellingPrice > 0) {
                AdjustUtils.sendRevenueEvent("pciyeb", bookWithDetails.sellingPrice.toFloat())
                FirebaseEventUtils.logPurchase("purchased_book_price", bookWithDetails.sellingPrice)

                if (result.getOrNull()?.result?.firstPurchase == true) {
                    AdjustUtils.sendRevenueEvent("qzdtuq", bookWithDetails.sellingPrice.toFloat())
                    AdjustUtils.sendEvent("saz31d")

                    FirebaseEventUtils.logPurchase("first_purchased_book_price", bookWithDetails.sellingPrice)
                    AdjustUtils.sendEvent("wm64q1")
                    FirebaseEventUtils.logSelectItem("first_purchase")
                }
            }
        } else {
            // UNKNOWN never overwrites a recorded error, but a later known error replaces an
            // earlier one; the loop keeps going either way.
            val error = result.getOrNull()?.rawData?.response.toCommonErrorType()
            if (error != CommonErrorType.UNKNOWN) {
                errorType = error
            }
        }
    }

    _closePurchaseProgressDialogEvent.postEvent(ClosePurchaseProgressDialog)

    if (purchasedBooks.isNotEmpty()) {
        Timber.d("購入成功数 = %d/%d", purchasedBooks.size, purchasableBookList.size)
        _startDownloadPurchasedBooks.postEvent(StartDownloadPurchasedBooks(purchasedBooks))
    }

    // Example: with 5 listed and 4 bought, and the one failure UNKNOWN, errorType stays null but
    // the sizes differ, so the else branch shows the finish-error dialog.
    if (errorType == null && purchasedBooks.size == purchasableBookList.size) {
        // Zero when the series has no promotion.
        val promotionId = promotionOfSeries?.promotionId ?: 0
        _showToastPurchaseCompleted.postEvent(ShowToastPurchaseCompleted(promotionId))
        val prefUtils = PrefUtils.getInstance(context)
        prefUtils.clearGarriFenFailList()
        // The first bought book in sort order; null only when nothing was listed.
        val book = purchasedBooks.firstOrNull()
        val isPrivateBrand = book?.isPrivateBrand ?: false
        val isNoRelated = integratedProductId != 0

        if (hasPromotion && !hasExpired) {
            _showRewardCoinPopupAfterOpenViewer.postEvent(ShowRewardCoinPopupAfterOpenViewer(book?.id, isPrivateBrand, isNoRelated))
        } else {
            // Example: rewards of 10 and 20 on two books give 30, so the popup with that number is
            // shown.
            val promotionRewards = purchasedBooks.filter { it.hasRewardPromotion() }.map { it.rewardPromotion?.reward ?: 0 }
            val rewardSum = promotionRewards.sum()

            if (rewardSum > 0) {
                _showRewardCoinPopupWithNumAfterOpenViewer.postEvent(ShowRewardCoinPopupWithNumAfterOpenViewer(rewardSum,
                        book?.id, isPrivateBrand, isNoRelated))
            } else {
                // ビューアを開く
                _openViewerEvent.postEvent(OpenViewer(book?.id, isPrivateBrand, isNoRelated))
                // Only this branch clears the list and totals; the popup and error paths keep
                // them.
                purchaseCoinFromList = 0
                totalPurchasePrice = 0
                totalRegularPrice = 0
                purchasableBookList.clear()
            }
        }
    } else {
        // A null errorType, as after a partial success with only UNKNOWN errors, falls to else.
        when (errorType?.code) {
            "10011", "10012" ->
                _showNoServiceRegionDialog.postEvent(ShowNoServiceRegionDialog)

            CommonErrorType.EBJ_REDIRECT.code -> _showRedirectRefreshDialog.postEvent(ShowRedirectRefreshDialog)

            else -> {
                _closePurchaseProgressDialogEvent.postEvent(ClosePurchaseProgressDialog)
                _showErrorFinishPurchaseDialog.postEvent(ShowErrorFinishPurchaseDialog)
            }
        }
    }
}

/**
 * Commits one periodic book as part of a bulk purchase, at the price it was shown at.
 */
private suspend fun GarriFenViewModelImpl.commitPeriodicBookInBulk(book: Book) =
    repository.periodicApi.postCommit(book.id, sellingBuyPrice = book.sellingPrice, isGarriFen = true).apiResultSync()
