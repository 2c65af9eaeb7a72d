/*
 * Sends purchase analytics events to several trackers. logPurchasePopupImpression reports one
 * popup impression twice, to LineAnalyticsUtil and to WebtoonAnalytics, with the same book id and
 * coupon flag. trackBookPurchase reports a paid purchase to Adjust, AppsFlyer and Firebase, and
 * adds first-time events according to the flags in the CommitResult.
 */
package jp.quatenex.linemanga.android.utils

import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.CommitResult
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.AdjustEventUtil
import jp.quatenex.linemanga.android.tracking.AdjustSendEvent
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager
import jp.quatenex.linemanga.android.tracking.FirebaseEventUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import timber.log.Timber

object BookPurchaseLogUtils {
    fun logPurchasePopupImpression(bookId: String, isCouponAvailable: Boolean) {
        // Screen and menu carry the same popup name, and show_notes_on_purchase is sent as true
        // here and in the second event below, whatever the book.
        val paramMap = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "popup_book_purchase")
            putValue("menu", "popup_book_purchase")
            putValue("book_id", bookId)
            setCouponAvailable(isCouponAvailable)
            setShowNotesOnPurchase(true)
        }.params
        LineAnalyticsUtil.logImpressionMap(paramMap)

        WebtoonAnalytics.logEvent(
            WebtoonAnalytics.buildEventName(
                "popup_book_purchase",
                "popup_book_purchase",
                null,
                "IMPRESSION",
            ),
            WebtoonParamBuilder().apply {
                bookId(bookId)
                couponAvailable(isCouponAvailable)
                putParam(true.toString(), "show_notes_on_purchase")
            },
            false
        )
    }

    fun trackBookPurchase(context: AppCompatActivity, book: Book, result: CommitResult) {
        try {
            // Every event sits inside this check, so a price of zero or below sends nothing, not
            // even the first-purchase events.
            if (book.sellingPrice > 0) {
                // The id is read once and shared by every Adjust call below.
                val adjustId = PrefUtils.getInstance(context).getUUIdAndAdjustId()
                AdjustEventUtil.sendRevenueEvent(AdjustSendEvent.PURCHASED_BOOK_PRICE, book.sellingPrice.toDouble(), adjustId)
                AppsFlyerManager.sendPurchasedBookPrice(book.sellingPrice)
                FirebaseEventUtils.logItemEventWithPrice(book.sellingPrice, "purchased_book_price")

                // This flag and firstPurchase below are checked independently, so both blocks can
                // run: a price of 300 with both flags true sends four Adjust events, two of them
                // revenue events of 300.0.
                if (result.firstPurchasedBook) {
                    AdjustEventUtil.sendRevenueEvent(AdjustSendEvent.FIRST_PURCHASED_BOOK_PRICE, book.sellingPrice.toDouble(), adjustId)
                    AppsFlyerManager.sendFirstPurchasedBookPrice(book.sellingPrice)

                    AdjustEventUtil.sendEvent(AdjustSendEvent.FIRST_PURCHASED_BOOK, adjustId)
                    AppsFlyerManager.sendEvent(AppsFlyerManager.SendCustomEvent.FIRST_PURCHASED_BOOK.eventName, emptyMap())
                    FirebaseEventUtils.logItemEventWithPrice(book.sellingPrice, "first_purchased_book_price")
                }

                if (result.firstPurchase) {
                    AdjustEventUtil.sendEvent(AdjustSendEvent.FIRST_PURCHASE, adjustId)
                    AppsFlyerManager.sendEvent(AppsFlyerManager.SendCustomEvent.FIRST_PURCHASE.eventName, emptyMap())
                    FirebaseEventUtils.logItemView("first_purchase")
                }
            }
        } catch (e: Exception) {
            // An Exception from any tracking call is logged and not rethrown, so the caller does
            // not see it, though the events after the failing call are skipped.
            Timber.e(e)
        }
    }
}
