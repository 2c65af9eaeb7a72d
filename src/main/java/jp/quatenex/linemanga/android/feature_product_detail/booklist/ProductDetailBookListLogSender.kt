/*
 * Sends one book-list click event to both analytics services. The event carries screen, menu,
 * click target, product ids and any extra caller entries. bookPositionParams builds a typical
 * extra map from a book's id and its list position.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import timber.log.Timber

object ProductDetailBookListLogSender {
    fun logBookListClick(
        periodic: Boolean,
        integratedProductId: IntegratedProductId,
        clickTarget: String,
        args: HashMap<String, String>?,
    ) {
        // The periodic and store lists use the same string for both screen and menu.
        val screenName = if (periodic) "book_periodic_list" else "book_common_list"
        val menu = if (periodic) "book_periodic_list" else "book_common_list"

        try {
            val params = LineAnalyticsUtil.ParamBuilder()
            params.putValue("screen", screenName)
            params.putValue("menu", menu)
            params.putValue("click_target", clickTarget)
            params.setProductIds(integratedProductId)
            // A null args map adds no extra entries to either event.
            args?.forEach { (key, value) ->
                params.putValue(key, value)
            }
            LineAnalyticsUtil.logClick(params.params)
            WebtoonAnalytics.logClick(
                screenName,
                menu,
                clickTarget,
            ) {
                putIntegratedProductId(integratedProductId)
                args?.let { addMapEntries(it) }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * For example, position 3 gives the string "3" alongside the book's id.
     */
    fun bookPositionParams(position: Int, book: Book) =
        hashMapOf(
            "book_id" to book.id,
            "position" to "$position",
        )
}
