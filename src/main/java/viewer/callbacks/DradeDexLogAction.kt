/*
 * Runs one of four end-of-book viewer actions, chosen by the mode fixed at construction: logging
 * an ad impression, logging an ad click, opening the next book, or opening the previous book. Both
 * logging branches read the product id, the book id (null becomes empty), the toggle type and
 * remind availability from the activity. They build a parameter map with buildDradeDexParams and
 * send it to both LineAnalyticsUtil and WebtoonAnalytics. The impression branch shares a flag on
 * the view model so it sends only once, and the navigation branches open a book before reading
 * activity.book again to log the scroll.
 */
package viewer.callbacks

import app.callbacks2.BannerLogAction
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.log.ViewerDradedexLogSender
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerViewModel

/**
 * Dradedex actions and their logging in LineMangaProgressiveBookViewerActivity.
 * - mode 0: ad impression log (sent once)
 * - mode 1: ad click log
 * - mode 2: opens the next book
 * - any other mode: opens the previous book
 */
class DradeDexLogAction(
    val activity: LineMangaProgressiveBookViewerActivity,
    val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                val viewModel = activity.viewerViewModel
                val productId: String = activity.productId
                val bookId: String = activity.bookId.orEmpty()
                val toggleType = activity.toggleType
                val isNextRemindAvailable = activity.isNextRemindAvailable

                // isLapImpressionSent is the sent-once flag for the ad impression. It is set only
                // after both loggers run, so any later call sends nothing.
                if (!viewModel.isLapImpressionSent) {
                    val params = LineMangaProgressiveBookViewerViewModel.buildDradeDexParams(
                        productId, bookId, toggleType, isNextRemindAvailable
                    )
                    // A HashMap copy of the built parameters is passed, so the logger gets its own
                    // map rather than the one buildDradeDexParams returned.
                    LineAnalyticsUtil.logImpressionMap(HashMap(params))
                    WebtoonAnalytics.logImpression(
                        "dradedex",
                        "viewer_end_ad",
                        BannerLogAction(productId, bookId, toggleType, 3, isNextRemindAvailable)
                    )
                    viewModel.isLapImpressionSent = true
                }
            }
            1 -> {
                val viewModel = activity.viewerViewModel
                val productId: String = activity.productId
                val bookId: String = activity.bookId.orEmpty()
                val toggleType = activity.toggleType
                val isNextRemindAvailable = activity.isNextRemindAvailable

                // Copying into a LinkedHashMap lets click_target be added without changing the map
                // buildDradeDexParams returned, and it keeps the built keys in their order with
                // click_target last.
                val params = LinkedHashMap(LineMangaProgressiveBookViewerViewModel.buildDradeDexParams(
                    productId, bookId, toggleType, isNextRemindAvailable
                ))
                params["click_target"] = "advertisement"
                LineAnalyticsUtil.logClick(params)
                WebtoonAnalytics.logClick(
                    "dradedex",
                    "viewer_end_ad",
                    "advertisement",
                    BannerLogAction(productId, bookId, toggleType, 2, isNextRemindAvailable)
                )
            }
            2 -> {
                // The next book is opened first, so the log below uses whatever book the activity
                // holds after this call. If book or nextBook is null, the open has still happened
                // but nothing is logged.
                activity.openNextBook()
                val book = activity.book
                if (book != null) {
                    val nextBook = book.nextBook
                    if (nextBook != null) {
                        val bookId: String = activity.bookId.orEmpty()
                        // The fifth argument is true here and false in the previous-book branch;
                        // both directions go through the same logBookScrollNext call.
                        ViewerDradedexLogSender.logBookScrollNext(
                            bookId,
                            activity.productId,
                            nextBook,
                            nextBook.isFree(),
                            true,
                            activity.toggleType
                        )
                    }
                }
            }
            else -> {
                // With no current book or no previous book, nothing is opened, and the log step
                // below then finds nothing to log either.
                val book = activity.book
                if (book != null) {
                    val prevBook = book.prevBook
                    if (prevBook != null) {
                        activity.openBook(prevBook, false)
                    }
                }
                // activity.book is read again after openBook, so the logged prevBook belongs to
                // the activity's state after the open call, not to the book captured above.
                val book2 = activity.book
                if (book2 != null) {
                    val prevBook = book2.prevBook
                    if (prevBook != null) {
                        val bookId: String = activity.bookId.orEmpty()
                        ViewerDradedexLogSender.logBookScrollNext(
                            bookId,
                            activity.productId,
                            prevBook,
                            prevBook.isFree(),
                            false,
                            activity.toggleType
                        )
                    }
                }
            }
        }
    }
}
