/*
 * Sends a click on the viewer screen under the fixed menu "system" to both LineAnalyticsUtil and
 * WebtoonAnalytics. Each event carries the product type, page position, product id and book id.
 */
package jp.quatenex.linemanga.android.ui_core.log

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

object ViewerLogSender {

    fun logViewerPage(
        totalPage: Int,
        currentPage: Int,
        clickTarget: String,
        productType: String,
        productId: String,
        bookId: String
    ) {
        LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "viewer")
            putValue("menu", "system")
            putValue("click_target", clickTarget)
            putValue("product_type", productType)
            // Page numbers go out as decimal strings, so page 5 of 120 is sent as "5" and "120".
            // The two values are not checked against each other.
            putValue("current_page", currentPage.toString())
            putValue("total_page", totalPage.toString())
            putValue("product_id", productId)
            putValue("book_id", bookId)
            LineAnalyticsUtil.logClick(params)
        }

        WebtoonAnalytics.logClick("viewer", "system", clickTarget) {
            putParam(productType, "product_type")
            putParam(currentPage.toString(), "current_page")
            putParam(totalPage.toString(), "total_page")
            putParam(productId, "product_id")
            putParam(bookId, "book_id")
        }
    }
}
