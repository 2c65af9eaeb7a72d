/*
 * Handles a tap in the author's product list. The first argument is always a BookDTO carrying the
 * series, product and log context, the second is the tapped item, whose type depends on kind, and
 * the third is its position. Each kind first opens the item through the fragment, and kinds 0 and
 * 1 then log the click with that position and the DTO fields.
 */
package app.compose.callback

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.feature_original.indies.IndiesAuthorProductListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

class AuthorProductClick(private val fragment: IndiesAuthorProductListFragment, private val kind: Int) :
    (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val dto = p1 as BookDTO
        when (kind) {
            0 -> {
                val book = p2 as Book
                val position = p3 as Int
                // A null productId fails the safe-call check just like an empty one, so in both
                // cases the book opens through its entry instead of by id.
                if (book.productId?.isNotEmpty() == true) {
                    fragment.openBookById(book.productId)
                } else {
                    fragment.openBookEntry(book)
                }
                fragment.logSender.logBookClick(position, book.id, dto.seriesId, dto.productId, dto.logContext)
            }
            1 -> {
                val product = p2 as Product
                val position = p3 as Int
                fragment.openProductEntry(product)
                fragment.logSender.logProductClick(position, product.id, dto.seriesId, dto.productId, dto.logContext)
            }
            else -> {
                val product = p2 as IndiesProduct
                val position = p3 as Int
                fragment.openIndiesProduct(product)
                val sender = fragment.logSender
                val seriesId = dto.seriesId
                // The click parameters are built here but not sent.
                LineAnalyticsUtil.ParamBuilder().apply {
                    putValue("screen", "author_list")
                    putValue("menu", null)
                    setPosition(position)
                }
            }
        }
        return Unit
    }
}
