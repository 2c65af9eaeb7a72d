/*
 * Decides whether the viewer's end-of-book reminder should lead to charging for the next book,
 * using each book's expiry and charge flags and the product's waiting time. It also logs clicks on
 * that reminder. Each click is reported twice: once as a ParamBuilder map to LineAnalyticsUtil and
 * once as a typed action to WebtoonAnalytics, with the same screen, menu and click target.
 */
package jp.quatenex.linemanga.android.utils

import app.tracking.actions.RemindBookLogAction
import app.routing.ViewerClickTracker
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.putLastFreeVolume
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import kotlin.math.min

object NextRemindUtils {
    @JvmStatic
    fun getRemainingExpirySec(book: Book): Int {
        // expiredOn is compared with seconds since the epoch, so it is in epoch seconds; a null
        // counts as 0, which makes the difference negative and the result 0. Example: expiredOn
        // 1000 s ahead with expirationSec 600 returns 600; an expiry already past returns 0.
        val remainingExpirySec = ((book.expiredOn ?: 0) - (System.currentTimeMillis() / 1000)).toInt()
        return if(remainingExpirySec > 0) min(remainingExpirySec, book.expirationSec) else 0
    }

    @JvmStatic
    fun shouldChargeNextBook(book: Book?, product: Product?): Boolean {
        if(book == null || product == null) return false
        // A book with no next book counts as a charge case.
        val nextBook = book.nextBook ?: return true
        // A restricted, priced next book that cannot be charged returns true before the zero pass
        // and gift ticket checks are reached.
        if(nextBook.readingRestricted && nextBook.sellingPrice > 0 && !nextBook.allowCharge) return true
        // Zero pass or gift ticket availability takes precedence and turns charging off.
        if(nextBook.allowChargeByZeroPass || product.allowChargeByGiftTicket) return false
        val bookAllowCharge = if(nextBook.allowCharge) getRemainingExpirySec(nextBook) == 0 else false
        // Since && binds tighter than ||, this is true in two cases. Either the restricted,
        // chargeable next book still has waiting time, or both books are chargeable, waiting has
        // ended and neither has expiry time left. Example: waitingLeftSecond 0, both allowCharge,
        // both expired → true. waitingLeftSecond 30 with an unrestricted next book → false.
        return nextBook.readingRestricted && nextBook.allowCharge && product.waitingLeftSecond > 0 ||
                (book.allowCharge && product.waitingLeftSecond == 0 && getRemainingExpirySec(book) == 0 && bookAllowCharge)
    }

    @JvmStatic
    fun logEndRemindClick(clickTarget: String, productId: String?, bookId: String, type: ViewerType, isFreeWebViewer: Boolean, remindProductId: String, remindBookId: String, isLastVolume: Boolean) {
        val params = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "viewer")
            putValue("menu", "viewer_end_remind")
            putValue("click_target", clickTarget)
            putValue("product_type", "periodic")
            putValue("remind_product_id", remindProductId)
            putValue("remind_book_id", remindBookId)
            putValue("is_last_volume", "$isLastVolume")
            putValue("book_id", bookId)
            putValue("product_id", productId)
            // Only VERTICAL_FREE is reported as "vertical"; every other ViewerType is reported as
            // "horizontal".
            setToggleType(if(type == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
            putLastFreeVolume(isFreeWebViewer)
        }.params
        LineAnalyticsUtil.logClick(params)
        // A null productId becomes an empty string for the typed action, while the map above
        // receives it unchanged.
        WebtoonAnalytics.logClick("viewer", "viewer_end_remind", clickTarget, RemindBookLogAction(remindProductId, remindBookId, isLastVolume, bookId, productId ?: "", type))
    }

    @JvmStatic
    fun logEndRemindShowMore(productId: String?, bookId: String, isPeriodic: Boolean, type: ViewerType, isFreeWebViewer: Boolean, isLastVolume: Boolean) {
        val params = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "viewer")
            putValue("menu", "viewer_end_remind")
            putValue("click_target", "show_more")
            putValue("product_type", if(isPeriodic) "periodic" else "store")
            // Unlike the click log, this map also turns a null productId into an empty string.
            putValue("product_id", productId ?: "")
            putValue("book_id", bookId)
            putValue("is_last_volume", "$isLastVolume")
            putValue("toggle_type", if(type == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
            putLastFreeVolume(isFreeWebViewer)
        }.params
        LineAnalyticsUtil.logClick(params)
        WebtoonAnalytics.logClick("viewer", "viewer_end_remind", "show_more", ViewerClickTracker(isPeriodic, productId, bookId, isLastVolume, type))
    }
}
