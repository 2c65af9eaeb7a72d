/*
 * Serves LineMangaBookViewerActivity in one of two roles, fixed by the mode at construction. Mode
 * 0 handles a BookPurchaseEvent: it opens the bought book after a purchase-status check, or goes
 * to the bookshelf and closes the viewer. Any other mode fills a WebtoonParamBuilder with store
 * impression parameters, including the next book's product and book ids. The arg is cast to the
 * type that mode expects, so other types throw ClassCastException.
 */
package viewer.callbacks

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookPurchaseEvent
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.utils.ViewerUtil
import jp.quatenex.linemanga.android.viewer.LineMangaBookViewerActivity
import jp.quatenex.linemanga.android.viewer.OpenBookViewerListener
import org.apache.commons.lang3.StringUtils

/**
 * Handles BookPurchaseEvent from LineMangaBookViewerActivity.
 * - mode == 0: event handler for BookPurchaseEvent (OpenBookViewer / MoveToBookShelf)
 * - any other mode: impression log parameters for the viewer
 */
class ViewerPurchaseHandler(
    val activity: LineMangaBookViewerActivity,
    val mode: Int
) : Function1<Any, Unit> {

    override fun invoke(arg: Any) {
        when (mode) {
            0 -> {
                val event = arg as BookPurchaseEvent
                // BookPurchaseEvent subtypes other than these two are ignored.
                if (event is BookPurchaseEvent.OpenBookViewer) {
                    val book = event.book
                    val startFirstPage = event.isStartFirstPage
                    // The book is not opened directly; ViewerUtil first checks its purchase
                    // status, with an OpenBookViewerListener tied to this activity, and
                    // startFirstPage passed through.
                    ViewerUtil.checkBookPurchaseStatus(
                        activity,
                        book.id,
                        null,
                        null,
                        startFirstPage,
                        OpenBookViewerListener(activity)
                    )
                } else if (event is BookPurchaseEvent.MoveToBookShelf) {
                    // The bookshelf is opened as a URL built from the app's scheme string, and the
                    // viewer finishes right after.
                    Utils.openUrlDefault(
                        activity,
                        activity.getString(R.string.scheme) + "://bookshelf"
                    )
                    activity.finish()
                }
            }
            else -> {
                val builder = arg as WebtoonParamBuilder
                builder.productType("store")
                // A null product logs an empty product id.
                builder.productId(activity.product.let { if (it == null) StringUtils.EMPTY else it.id })
                builder.bookId(activity.bookId)

                val nextBook = activity.book?.nextBook
                // A missing next book, or one with a blank product id, logs next_product_id as an
                // empty string.
                val nextProductId = if (nextBook == null || StringUtils.isBlank(nextBook.getProductId())) {
                    StringUtils.EMPTY
                } else {
                    nextBook.getProductId()
                }
                builder.putParam(nextProductId, "next_product_id")

                // The same rule applies to the next book's id: if it is missing or blank, an empty
                // string is logged.
                val nextBookId = activity.book?.nextBook?.let {
                    if (StringUtils.isBlank(it.getId())) StringUtils.EMPTY else it.getId()
                } ?: StringUtils.EMPTY
                builder.putParam(nextBookId, "next_book_id")

                // Only VERTICAL_FREE logs as "vertical"; every other viewer type logs as
                // "horizontal".
                val toggleType = if (activity.viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal"
                builder.putParam(toggleType, "toggle_type")
            }
        }
    }
}
