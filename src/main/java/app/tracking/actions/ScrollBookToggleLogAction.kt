/*
 * Writes a scrolled book's toggle params into a WebtoonParamBuilder. category and section become
 * the product and book ids, the scroll ids and toggle type follow, and is_last_volume is always
 * "false".
 */
package app.tracking.actions

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

import androidx.media3.extractor.text.a_2

class ScrollBookToggleLogAction(
    private val category: String,
    private val section: String,
    private val scrollProductId: String,
    private val book: Book,
    private val toggleType: String,
    private val isNext: Boolean,
    private val freeFlag: Boolean
) : (WebtoonParamBuilder) -> Unit {

    override fun invoke(builder: WebtoonParamBuilder) {
        builder.productId(category)
        builder.bookId(section)
        builder.putParam(scrollProductId, "scroll_product_id")
        builder.putParam(book.id, "scroll_book_id")
        builder.putParam("periodic", "product_type")
        builder.putParam(toggleType, "toggle_type")
        a_2.t(isNext, "is_next", "name", builder, "is_next")
        builder.putParam("false", "is_last_volume")
        // The free flag is inverted: freeFlag = true logs is_last_free_volume as false, and
        // freeFlag = false logs it as true.
        a_2.t(!freeFlag, "is_last_free_volume", "name", builder, "is_last_free_volume")
    }
}
