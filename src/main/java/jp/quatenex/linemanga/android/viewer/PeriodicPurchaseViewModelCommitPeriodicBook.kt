package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.GarriFenBookListItem2
import jp.quatenex.linemanga.android.data.PeriodicCoinBack
import jp.quatenex.linemanga.android.data.RequestBodyCommit
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.purchase.PurchaseType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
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
        .fetchBook(book.id, type == PurchaseType.RENTAL)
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
        productId = productId,
        bulkPromotionId = null,
        coinbackAmount = effectiveCoinBack?.amount ?: 0,
        bookList = listOf(
            GarriFenBookListItem2(
                bookId = book.id,
                browsed = null,
                sellingPrice = postpaidAmount,
                purchaseType = type.type,
            )
        ),
        couponId = coupon?.id
    )

    // A failed commit hides the progress dialog and shows the dealing error with the server's
    // code; the server refuses a purchase the coin balance does not cover. onCompletion hides the
    // dialog on every path.
    periodicPurchaseRepository.commitPurchase(requestBodyCommit)
        .catch {
            showProgressDialog(show = false)
            showDealingError(extractErrorCode(it))
        }
        .onCompletion {
            showProgressDialog(show = false)
        }
        .filterNotNull()
        .collect(CommitResultCollector(this, effectiveCoinBack, fullBook, postpaidAmount))
}
