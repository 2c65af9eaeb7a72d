/*
 * Buys the selected books one at a time in a fixed order and drives the purchase UI by emitting
 * UiEvents on the view model's flows. For each book, the detail is fetched and merged with product
 * settings and with the price data from the selection, then committed through CommitResultAction.
 * Each success is counted, reported to Adjust and Firebase, and queued for download. After the
 * loop, a fully successful run clears the stored fail list, shows a completion toast and then
 * either a reward popup or a forced finish. Otherwise an error dialog is chosen from the error
 * code.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.content.Context
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.extensions.toCommonErrorType
import jp.quatenex.linemanga.android.network.apiResultSync
import jp.quatenex.linemanga.android.utils.AdjustUtils
import jp.quatenex.linemanga.android.utils.FirebaseEventUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import timber.log.Timber

class PurchaseBooksAction(private val viewModel: GarriFenViewModelImpl, private val context: Context) {

    /**
     * coroutineScope only starts each commit, and each commit is awaited at once, so commits run
     * one after another and never overlap.
     */
    suspend fun run(coroutineScope: CoroutineScope) {
        // Collects books whose commit came back valid. Its size feeds the progress counter and the
        // final check that all books were bought.
        val books = mutableListOf<Book>()
        viewModel.purchaseProgressDialog.emit(UiEvent.ShowOrUpdatePurchaseProgressDialog)
        // Books that SeriesRowComparator ranks equal fall back to volume order, so volumes 3 and 1
        // are bought as 1 then 3.
        val sortedBooks = viewModel.selectedBooks.sortedWith(ThenVolumeComparator(SeriesRowComparator()))
        // Set by each failed commit whose error type is not UNKNOWN, so the last such failure
        // decides the final dialog.
        var error: CommonErrorType? = null
        // Reports 0 of the sorted count before any book is tried.
        viewModel.progressPurchasingBooks.emit(UiEvent.UpdateProgressPurchasingBooks(viewModel.productName.orEmpty(), books.size, sortedBooks.size))
        sortedBooks.forEach { book ->
            val bookDetail = apiResultSync(
                viewModel.repository.getBookDetail(book.id)
            ).getOrNull()?.result
            val purchaseBook = bookDetail?.book
            // A missing detail closes the progress dialog, shows the error dialog and leaves run
            // at once, so books already bought in this run are not sent for download.
            if (purchaseBook == null || bookDetail == null) {
                viewModel.closePurchaseProgressDialog.emit(UiEvent.ClosePurchaseProgressDialog)
                viewModel.errorFinishPurchaseDialog.emit(UiEvent.ShowErrorFinishPurchaseDialog)
                return
            }
            // When a product is present, its reading settings replace the ones on the fetched
            // book.
            bookDetail.product?.let {
                purchaseBook.wayOfRead = it.wayOfRead
                purchaseBook.enableChangeWayOfRead = it.enableChangeWayOfRead
                purchaseBook.setProductReading(it.reading)
            }
            // A book that cannot be purchased ends the whole purchase run
            if (purchaseBook.finOfPurchase || purchaseBook.isPassedFixedTerm || !purchaseBook.hasDistributed()) {
                return
            }
            // Price and bonus coin come from the selected entry rather than the fetched detail.
            // Integrated product data is then copied onto the book before the commit.
            purchaseBook.sellingPrice = book.sellingPrice
            purchaseBook.bonusCoin = book.bonusCoin
            bookDetail.integratedProduct.copyToBook(purchaseBook)
            val deferredResponse = coroutineScope.async { CommitResultAction(viewModel, purchaseBook).execute() }
            // A failed API result becomes null here and goes to the error branch.
            val response = deferredResponse.await().getOrNull()
            if (response != null && response.isValid) {
                books.add(purchaseBook)
                viewModel.progressPurchasingBooks.emit(UiEvent.UpdateProgressPurchasingBooks(viewModel.productName.orEmpty(), books.size, sortedBooks.size))
                // Revenue events are sent only for paid books. A book priced 0 still counts as
                // bought and is still inserted into the purchase list.
                if (purchaseBook.sellingPrice > 0) {
                    // Adjust
                    AdjustUtils.sendRevenueEvent(
                        "pciyeb",
                        purchaseBook.sellingPrice.toFloat()
                    )
                    //Firebase
                    FirebaseEventUtils.logPurchase("purchased_book_price", purchaseBook.sellingPrice)
                    // if first purchase
                    if (response.result?.firstPurchasedBook == true) {
                        // Adjust
                        AdjustUtils.sendRevenueEvent(
                            "qzdtuq",
                            purchaseBook.sellingPrice.toFloat()
                        )
                        AdjustUtils.sendEvent("saz31d")
                        //Firebase
                        FirebaseEventUtils.logPurchase("first_purchased_book_price", purchaseBook.sellingPrice)
                    }
                    // This flag is checked separately from firstPurchasedBook and sends events
                    // only, with no revenue amount.
                    if (response.result?.firstPurchase == true) {
                        AdjustUtils.sendEvent("wm64q1")
                        FirebaseEventUtils.logSelectItem("first_purchase")
                    }
                }
                viewModel.insertBookToPurchaseList.emit(UiEvent.InsertBookToPurchaseList(purchaseBook))
            } else {
                // A null response gives a null errorType, which is not UNKNOWN, so it also assigns
                // error.
                val errorType = response?.rawData?.toCommonErrorType()
                if (errorType != CommonErrorType.UNKNOWN) {
                    error = errorType
                }
            }
        }
        // Books bought so far start downloading even when others failed.
        viewModel.closePurchaseProgressDialog.emit(UiEvent.ClosePurchaseProgressDialog)
        if (books.isNotEmpty()) {
            Timber.d("購入成功数 = %d/%d", books.size, viewModel.selectedBooks.size)
            viewModel.startDownloadPurchasedBooks.emit(UiEvent.StartDownloadPurchasedBooks(books))
        }
        // Success needs no recorded error and every selected book bought. For example, 3 of 4
        // bought with no error still takes the error branch and shows the generic error dialog.
        if (error == null && books.size == viewModel.selectedBooks.size) {
            viewModel.closePurchaseProgressDialog.emit(UiEvent.ClosePurchaseProgressDialog)
            PrefUtils.getInstance(context).clearGarriFenFailList()
            // A missing promotion id is passed as 0.
            val promotionId = viewModel.promotionInfo?.promotionId ?: 0
            viewModel.toastPurchaseCompleted.emit(UiEvent.ShowToastPurchaseCompleted(promotionId))
            // Without an active promotion, rewards are summed per book. Rewards of 50 and none
            // give 50 and a popup with that number, while a total of 0 forces finish.
            if (!viewModel.hasPromotion || viewModel.promotionExpired) {
                books.sumOf {
                    if (it.hasRewardPromotion()) {
                        it.rewardPromotion.reward
                    } else {
                        0
                    }
                }.also {
                    if (it <= 0) {
                        viewModel.forceFinish.emit(UiEvent.ForceFinish)
                    } else {
                        viewModel.rewardCoinPopupWithNum.emit(UiEvent.ShowRewardCoinPopupWithNum(it))
                    }
                }
            } else if (viewModel.promotionInfo?.findCurrentRewardInfo(viewModel.sellingPriceSum) == null) {
                // With an active promotion, finish is forced when no reward info matches the
                // selling price sum. Otherwise the generic reward popup is shown.
                viewModel.forceFinish.emit(UiEvent.ForceFinish)
            } else {
                viewModel.rewardCoinPopup.emit(UiEvent.ShowRewardCoinPopup)
            }
        } else {
            // Codes 10011 and 10012 show the no-service-region dialog and the redirect code shows
            // the refresh dialog. Any other code, or a null error, shows the error finish dialog.
            when(error?.code) {
                "10011", "10012" -> {
                    viewModel.noServiceRegionDialog.emit(UiEvent.ShowNoServiceRegionDialog)
                }
                CommonErrorType.EBJ_REDIRECT.code -> {
                    viewModel.redirectRefreshDialog.emit(UiEvent.ShowRedirectRefreshDialog)
                }
                else -> {
                    viewModel.closePurchaseProgressDialog.emit(UiEvent.ClosePurchaseProgressDialog)
                    viewModel.errorFinishPurchaseDialog.emit(UiEvent.ShowErrorFinishPurchaseDialog)
                }
            }
        }
    }
}
