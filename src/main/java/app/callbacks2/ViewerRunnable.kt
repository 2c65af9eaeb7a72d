/*
 * Runs viewer UI steps on BaseLineMangaViewActivity, picked by the action code. Code 0 shows
 * progress and hides the overlay. Codes 1 and 2 show the menu and fade out the overlay, and they
 * differ only in the flag passed to showMenu: code 1 passes isOnLastPage() and code 2 always
 * passes false. Neither does anything when viewerMenuView is null. Any other code logs a page-link
 * impression.
 */
package app.callbacks2

import android.view.View
import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.BaseLineMangaViewActivity
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class ViewerRunnable(val activity: BaseLineMangaViewActivity, val action: Int) : Runnable {

    override fun run() {
        val l = activity
        when (action) {
            0 -> {
                l.setProgressVisible(true)
                // Stops any running animation before hiding the overlay, so a pending fade cannot
                // change it after it is set to GONE.
                l.overlayView.clearAnimation()
                l.overlayView.visibility = View.GONE
            }
            1 -> {
                val viewerMenuView = l.viewerMenuView
                if (viewerMenuView != null) {
                    viewerMenuView.showMenu(l, l.isOnLastPage())
                    l.fadeOutOverlay()
                }
            }
            2 -> {
                val viewerMenuView = l.viewerMenuView
                if (viewerMenuView != null) {
                    viewerMenuView.showMenu(l, false)
                    l.fadeOutOverlay()
                }
            }
            else -> {
                // Turns the current index, which counts from zero, into a page number that counts
                // from one, and caps it at the total. For example, index 9 of 10 pages gives 10,
                // and index 10 also gives 10.
                val nextPage = l.getCurrentPageIndex() + 1
                val intValue =
                    if (nextPage > l.getTotalPageCount()) l.getTotalPageCount() else nextPage
                val builder = a_2.k(
                    "screen",
                    "viewer",
                    "menu",
                    "viewer_page_link"
                )
                builder.putValue("product_type", "periodic")
                builder.putValue("book_id", l.bookId)
                builder.putValue("product_id", "")
                builder.putValue(
                    "toggle_type",
                    if (l.readDirection == 1) "vertical" else "horizontal"
                )
                builder.putValue(
                    "total_page",
                    l.getTotalPageCount().toString()
                )
                a_2.m(intValue, "current_page", "name", builder, "current_page")
                LineAnalyticsUtil.logImpressionMap(builder.params)
                WebtoonAnalytics.logImpression("viewer", "viewer_page_link") {
                    // The same capped page number is passed to NextRemindBinder inside the
                    // impression block, so both logs report the same current page.
                    NextRemindBinder(l, l.bookId, "", l.readDirection, intValue).invoke(this)
                }
            }
        }
    }
}
