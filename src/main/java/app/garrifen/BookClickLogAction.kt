/*
 * Fills the Webtoon parameters for a book click from a position-to-book map entry. The key gives
 * the position, the value gives the book id, and the screen's product id is always added, with the
 * series id only when it is not null. Every kind adds the same values.
 */
package app.garrifen

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

// Adds the clicked book's position and id and the screen's product and series ids to the event.
internal class BookClickLogAction(private val entry: MutableMap.MutableEntry<Int, Book>, private val productId: String, private val seriesId: String?, private val kind: Int) : ((WebtoonParamBuilder) -> Unit) {
    override fun invoke(it: WebtoonParamBuilder) {
        when (kind) {
            0 -> {
                it.position(entry.key)
                it.bookId(entry.value.id)
                it.putParam(productId, "screen_product_id")
                if (seriesId != null) it.putParam(seriesId, "screen_series_id")
            }
            else -> {
                it.position(entry.key)
                it.bookId(entry.value.id)
                it.putParam(productId, "screen_product_id")
                if (seriesId != null) it.putParam(seriesId, "screen_series_id")
            }
        }
    }
}
