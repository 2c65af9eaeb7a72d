/*
 * Handles clicks in the author's product list. The three untyped arguments are cast to the feed's
 * BookDTO, the clicked item and its Int position, and kind decides which item type is expected. A
 * null or mismatched argument makes a cast throw.
 */
package app.booklist

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.feature_book_list.AuthorProductListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

// Opens the clicked item (book, product or indies product) and logs the click with its position.
internal class AuthorProductListClickAction(
    private val fragment: AuthorProductListFragment,
    private val kind: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(
        arg: Any?,
        obj: Any?,
        position: Any?
    ) {
        val feed = arg as BookDTO
        when (kind) {
            0 -> {
                val book = obj as Book
                val p = position as Int
                // A book with a non-empty product id is opened through that id. A null or empty id
                // falls back to opening the Book entry itself.
                if (!book.productId.isNullOrEmpty()) {
                    fragment.openBookById(book.productId)
                } else {
                    fragment.openBookEntry(book)
                }
                // The log pairs the clicked item's position and id with the feed's series id,
                // product id and log context, so the feed passed in has to be the one the item
                // came from.
                fragment.logSender.logBookClick(p, book.id, feed.seriesId, feed.productId, feed.logContext)
            }
            1 -> {
                val product = obj as Product
                val p = position as Int
                fragment.openProductEntry(product)
                fragment.logSender.logProductClick(p, product.id, feed.seriesId, feed.productId, feed.logContext)
            }
            else -> {
                val product = obj as IndiesProduct
                val p = position as Int
                fragment.openIndiesProduct(product)
                fragment.logSender
                // The click parameters are built here but not sent.
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("screen", "author_list")
                builder.putValue("menu", null)
                builder.setPosition(p)
            }
        }
    }
}
