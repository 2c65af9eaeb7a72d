/*
 * Reports the price of each committed book purchase to Adjust, AppsFlyer and Firebase. The
 * companion function goes through the purchased books in order and skips any without a positive
 * selling price. For each remaining book it sends a price event to all three services, and for
 * books flagged as a first purchase it also sends first-purchase events.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.UUIdAndAdjustId
import jp.quatenex.linemanga.android.data.purchase.PurchasedBooks
import jp.quatenex.linemanga.android.tracking.AdjustEventUtil
import jp.quatenex.linemanga.android.tracking.AdjustSendEvent
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager
import jp.quatenex.linemanga.android.tracking.FirebaseEventUtils

class BookGarriFenLogSender {
    val pendingEvents = ArrayList<BookGarriFenEvent>()
    val sentBookIds = HashSet<String>()

    companion object {
        // Static on the JVM, so Java code can call it without going through the companion; it
        // keeps no state between calls.
        @JvmStatic
        fun sendPurchaseLogs(
            commitResultPurchasedBooks: List<PurchasedBooks>,
            uuIdAndAdjustId: UUIdAndAdjustId,
        ) {
            for (comicPurchaseLog in commitResultPurchasedBooks) {
                val isFirstPurchase = comicPurchaseLog.firstPurchase
                val sellingPrice = comicPurchaseLog.bookDetail?.sellingPrice ?: 0

                // A null bookDetail gives 0, so such entries send nothing. For example, a price of
                // 120 is reported, while 0 is skipped.
                if (sellingPrice <= 0) continue

                // Adjust takes the price as a Double; AppsFlyer and Firebase take the Int.
                AdjustEventUtil.sendRevenueEvent(AdjustSendEvent.PURCHASED_BOOK_PRICE, sellingPrice.toDouble(), uuIdAndAdjustId)
                AppsFlyerManager.sendPurchasedBookPrice(sellingPrice)
                FirebaseEventUtils.logItemEventWithPrice(sellingPrice, "purchased_book_price")

                // The check runs per book, so a commit with two first-purchase books sends these
                // events twice.
                if (isFirstPurchase) {
                    AdjustEventUtil.sendRevenueEvent(AdjustSendEvent.FIRST_PURCHASED_BOOK_PRICE, sellingPrice.toDouble(), uuIdAndAdjustId)
                    AdjustEventUtil.sendEvent(AdjustSendEvent.FIRST_PURCHASED_BOOK, uuIdAndAdjustId)

                    AppsFlyerManager.sendFirstPurchasedBookPrice(sellingPrice)
                    AppsFlyerManager.sendEvent(AppsFlyerManager.SendCustomEvent.FIRST_PURCHASED_BOOK.eventName, emptyMap<String, Any>())
                    FirebaseEventUtils.logItemEventWithPrice(sellingPrice, "first_purchased_book_price")

                    AdjustEventUtil.sendEvent(AdjustSendEvent.FIRST_PURCHASE, uuIdAndAdjustId)
                    AppsFlyerManager.sendEvent(AppsFlyerManager.SendCustomEvent.FIRST_PURCHASE.eventName, emptyMap<String, Any>())
                    FirebaseEventUtils.logItemView("first_purchase")
                }
            }
        }
    }
}
