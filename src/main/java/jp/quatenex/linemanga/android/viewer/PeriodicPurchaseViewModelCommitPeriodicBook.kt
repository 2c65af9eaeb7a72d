package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.GarriFenBookListItem2
import jp.quatenex.linemanga.android.data.PeriodicCoinBack
import jp.quatenex.linemanga.android.data.RequestBodyCommit
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.purchase.PurchaseType
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 期間制コミックのコイン(またはクーポン)での購入を実行
 * @param book 購入する本
 * @param type 購入種別。レンタル or 購入
 * @param coupon クーポン。不使用ならnull
 * @param periodicCoinBack 消費コインでのコインバック機能
 * @param postpaidAmount コイン後払いによる精算除外コイン額
 */
suspend fun PeriodicPurchaseViewModel.commitPeriodicBookBody(
    book: Book,
    type: PurchaseType,
    coupon: CouponInfo?,
    periodicCoinBack: PeriodicCoinBack?,
    postpaidAmount: Int,
) {
    // An empty or failed fetch leaves firstOrNull() with null, so the function returns without
    // committing. On failure, catch has already hidden the progress dialog and shown the error.
    val fullBook = periodicPurchaseRepository
        .fetchBook(bookId = book.id, isRental = type == PurchaseType.RENTAL)
        .onStart {
            // The progress dialog shown here stays up through the commit below and is hidden by
            // its onCompletion.
            showProgressDialog(show = true)
        }
        .catch {
            showProgressDialog(show = false)
            showDealingError(null)
        }
        .firstOrNull() ?: return

    val productId = fullBook.productId

    // Coin back is dropped whenever a coupon is used, so the request then sends coinBack = 0.
    val effectiveCoinBack = if (coupon == null) {
        periodicCoinBack
    } else {
        // クーポンを使用する場合はコインバックの対象とならない
        null
    }

    val requestBodyCommit = RequestBodyCommit(
        id = productId,
        discount = 0,
        coinBack = effectiveCoinBack?.amount ?: 0,
        books = listOf(
            GarriFenBookListItem2(
                bookId = book.id,
                sales = null,
                financeOpt = postpaidAmount,
                purchaseType = type.type,
            )
        ),
        couponId = coupon?.id
    )

    // The outer catch turns a PurchaseException into the not-enough-coin dialog and any other
    // failure into a generic error. onCompletion hides the progress dialog on every path.
    periodicPurchaseRepository.commitPurchase(requestBodyCommit)
        .catch {
            showProgressDialog(show = false)
            if (it is IChargeCommon.PurchaseException) {
                showDialogNotEnoughCoin(null)
            } else {
                showDealingError(null)
            }
        }
        .onCompletion {
            showProgressDialog(show = false)
        }
        .collect { stateFlow ->
            stateFlow
                .catch {
                    showDealingError(null)
                }
                .collect { state ->
                    when (state) {
                        is CommitPurchaseUseCaseState.Succeeded -> {
                            // The success message needs both a requested coin back and the
                            // server's success flag.
                            if (effectiveCoinBack != null && state.coinBack.isCoinBackSuccess) {
                                showCoinBackSuccess(effectiveCoinBack.amount)
                            }
                            if (state.hasIntroductoryPeriod) {
                                showIntroductoryTermMsg(fullBook.title)
                                NeloUtil.log(
                                    NeloUtil.NeloDebugLevel.WARN,
                                    "PeriodicPurchaseViewModel.commitPeriodicBook",
                                    fullBook.toString()
                                )
                            }
                            confirmChapterDownloadDialog(fullBook, state.bulks, postpaidAmount)
                        }

                        is CommitPurchaseUseCaseState.CoinSucceededNoGood -> {
                            // Coins were spent but the purchase state came back not good. The book
                            // is logged before the error is shown.
                            NeloUtil.log(
                                NeloUtil.NeloDebugLevel.WARN,
                                "PeriodicPurchaseViewModel.commitPeriodicBook",
                                fullBook.toString()
                            )
                            showDealingError(Throwable("Commit_OK_Kk_Purchase_NG"))
                        }

                        is CommitPurchaseUseCaseState.Error -> {
                            showProgressDialog(show = false)
                            showDealingError(null)
                        }
                    }
                }
        }
}
