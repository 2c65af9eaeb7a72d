/*
 * Sends the end-of-viewer scroll-to-next event on the dradedex screen to both LineAnalyticsUtil
 * and WebtoonAnalytics. There is one variant for indies books and one for regular books. Both
 * return without logging when book is null and then fill the same fields; they differ only in how
 * is_last_free_volume is set.
 */
package jp.quatenex.linemanga.android.ui_core.log

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IndiesBook
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

object ViewerDradedexLogSender {

    fun logIndiesScrollNext(
        bookId: String,
        openBookId: String?,
        book: IndiesBook?,
        next: Boolean,
        toggleType: String
    ) {
        if (book == null) return

        // Falls back to openBookId when the book's productId is null or empty. For example, a book
        // with productId "" and openBookId "p9" reports scroll_product_id "p9".
        val scrollProductId = book.productId.takeIf { !it.isNullOrEmpty() } ?: openBookId
        val id = book.id

        LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "dradedex")
            putValue("menu", "viewer_end_scroll_next")
            putValue("click_target", "scroll")
            putValue("product_id", openBookId)
            putValue("book_id", bookId)
            putValue("scroll_product_id", scrollProductId)
            putValue("scroll_book_id", id)
            putValue("product_type", "periodic")
            putValue("toggle_type", toggleType)
            putValue("is_next", next.toString())
            // Indies books always report both last-volume flags as "false", and product_type is
            // fixed to "periodic".
            putValue("is_last_volume", "false")
            putValue("is_last_free_volume", "false")
            LineAnalyticsUtil.logClick(params)

            // Webtoon gets the same values, with the menu name also used as its click target and
            // toggleType set through its own builder call.
            WebtoonAnalytics.logClick(
                "dradedex",
                "viewer_end_scroll_next",
                "viewer_end_scroll_next",
            ) {
                putParam(openBookId, "product_id")
                putParam(bookId, "book_id")
                putParam(scrollProductId, "scroll_product_id")
                putParam(id, "scroll_book_id")
                putParam("periodic", "product_type")
                toggleType(toggleType)
                putParam(next.toString(), "is_next")
                putParam("false", "is_last_volume")
                putParam("false", "is_last_free_volume")
            }
        }
    }

    @JvmStatic
    fun logBookScrollNext(
        bookId: String,
        openBookId: String?,
        book: Book?,
        lastPage: Boolean,
        next: Boolean,
        toggleType: String
    ) {
        if (book == null) return

        // Uses the same fallback as the indies variant: a null or empty productId is replaced by
        // openBookId.
        val productId = book.productId.takeIf { !it.isNullOrEmpty() } ?: openBookId
        val id = book.id

        LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "dradedex")
            putValue("menu", "viewer_end_scroll_next")
            putValue("click_target", "scroll")
            putValue("product_id", openBookId)
            putValue("book_id", bookId)
            putValue("scroll_product_id", productId)
            putValue("scroll_book_id", id)
            putValue("product_type", "periodic")
            putValue("toggle_type", toggleType)
            putValue("is_next", next.toString())
            putValue("is_last_volume", "false")
            // This flag is the inverse of lastPage, so lastPage true sends "false" and lastPage
            // false sends "true". is_last_volume stays "false" in every case.
            putValue("is_last_free_volume", (!lastPage).toString())
            LineAnalyticsUtil.logClick(params)


            WebtoonAnalytics.logClick(
                "dradedex",
                "viewer_end_scroll_next",
                "viewer_end_scroll_next",
            ) {
                putParam(openBookId, "product_id")
                putParam(bookId, "book_id")
                putParam(productId, "scroll_product_id")
                putParam(id, "scroll_book_id")
                putParam("periodic", "product_type")
                toggleType(toggleType)
                putParam(next.toString(), "is_next")
                putParam("false", "is_last_volume")
                putParam((!lastPage).toString(), "is_last_free_volume")
            }

        }
    }
}
