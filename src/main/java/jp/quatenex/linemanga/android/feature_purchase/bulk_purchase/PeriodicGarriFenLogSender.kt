/*
 * Reports completed book purchases to Adjust, AppsFlyer and Firebase analytics, skipping books
 * with no positive price. The reporting lives in a companion function, so it is called without an
 * instance and keeps no state between calls.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.UUIdAndAdjustId
import jp.quatenex.linemanga.android.data.purchase.PurchasedBooks
import jp.quatenex.linemanga.android.tracking.AdjustEventUtil
import jp.quatenex.linemanga.android.tracking.AdjustSendEvent
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager
import jp.quatenex.linemanga.android.tracking.FirebaseEventUtils

class PeriodicGarriFenLogSender {

    val pendingEvents = ArrayList<Any>()

    companion object {

        fun sendPurchaseEvents(
            commitResultPurchasedBooks: List<PurchasedBooks>,
            uuIdAndAdjustId: UUIdAndAdjustId,
        ) {
            for (purchasedBooks in commitResultPurchasedBooks) {
                val isFirstPurchase = purchasedBooks.firstPurchase
                // A missing book detail falls back to 0, so it is skipped like a free book; a
                // price of 120 is reported, while 0 is not.
                val price = purchasedBooks.bookDetail?.sellingPrice ?: 0
                // ignoring free books
                if (price <= 0) {
                    continue
                }
                // Adjust takes revenue as a Double, while AppsFlyer and Firebase receive the price
                // unconverted.
                AdjustEventUtil.sendRevenueEvent(
                    AdjustSendEvent.PURCHASED_BOOK_PRICE,
                    price.toDouble(),
                    uuIdAndAdjustId
                )
                AppsFlyerManager.sendPurchasedBookPrice(price)
                FirebaseEventUtils.logItemEventWithPrice(price, "purchased_book_price")

                // First-purchase events fire once for each first-purchase book in the list, on top
                // of the regular price events.
                if (isFirstPurchase) {
                    AdjustEventUtil.sendRevenueEvent(
                        AdjustSendEvent.FIRST_PURCHASED_BOOK_PRICE,
                        price.toDouble(),
                        uuIdAndAdjustId
                    )
                    AdjustEventUtil.sendEvent(AdjustSendEvent.FIRST_PURCHASED_BOOK, uuIdAndAdjustId)
                    AppsFlyerManager.sendFirstPurchasedBookPrice(price)
                    AppsFlyerManager.sendEvent(AppsFlyerManager.SendCustomEvent.FIRST_PURCHASED_BOOK.eventName, mapOf())
                    FirebaseEventUtils.logItemEventWithPrice(price, "first_purchased_book_price")

                    AdjustEventUtil.sendEvent(AdjustSendEvent.FIRST_PURCHASE, uuIdAndAdjustId)
                    AppsFlyerManager.sendEvent(AppsFlyerManager.SendCustomEvent.FIRST_PURCHASE.eventName, mapOf())
                    FirebaseEventUtils.logItemView("first_purchase")
                }
            }
        }
    }
}
