/*
 * Sends a click on the book description screen to both analytics backends. Each carries the same
 * screen, the system menu, the click target and the book ID.
 */
package jp.quatenex.linemanga.android.ui_core.log

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

object BookDetailLogSender {

    fun sendDescriptionClick(clickTarget: String, bookId: String?) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", SCREEN_ID)
            putValue("menu", "system")
            putValue("click_target", clickTarget)
            putValue("book_id", bookId)
        }
        LineAnalyticsUtil.logClick(paramBuilder.params)
        WebtoonAnalytics.logClick(SCREEN_ID, "system", clickTarget) {
            putParam(bookId, "book_id")
        }
    }

    /**
     * The screen name used by both the LineAnalyticsUtil map and the WebtoonAnalytics call.
     */
    private const val SCREEN_ID = "description_book"
}
