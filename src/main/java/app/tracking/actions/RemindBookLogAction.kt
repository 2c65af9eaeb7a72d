/*
 * Writes remind-book tracking params into a WebtoonParamBuilder in one of two layouts. A private
 * constructor stores a mode, and each public constructor fixes it: the IndiesBook one selects mode
 * 0 and the ViewerType one selects mode 1. Both keep their object in the shared viewerType field,
 * typed as Serializable.
 */
package app.tracking.actions

import jp.quatenex.linemanga.android.data.IndiesBook
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import java.io.Serializable

import androidx.media3.extractor.text.a_2

class RemindBookLogAction private constructor(
    private val mode: Int,
    private val remindProductId: String,
    private val remindBookId: String,
    private val isLastVolume: Boolean,
    private val bookId: String,
    private val productId: String,
    private val viewerType: Serializable
) : (WebtoonParamBuilder) -> Unit {

    constructor(
        remindProductId: String,
        remindBookId: String,
        bookId: String,
        book: IndiesBook,
        productId: String,
        isLastVolume: Boolean
    ) : this(0, remindProductId, remindBookId, isLastVolume, bookId, productId, book)

    constructor(
        remindProductId: String,
        remindBookId: String,
        isLastVolume: Boolean,
        bookId: String,
        productId: String,
        viewerType: ViewerType
    ) : this(1, remindProductId, remindBookId, isLastVolume, bookId, productId, viewerType)

    override fun invoke(builder: WebtoonParamBuilder) {
        when (mode) {
            0 -> {
                builder.productId(remindProductId)
                builder.bookId(remindBookId)
                builder.putParam(bookId, "scroll_product_id")
                // This cast holds only because the IndiesBook constructor is the only one that
                // sets mode 0. The book's id is written as scroll_book_id, while bookId goes under
                // scroll_product_id.
                builder.putParam((viewerType as IndiesBook).id, "scroll_book_id")
                builder.putParam("periodic", "product_type")
                // In this mode productId is written under toggle_type and isLastVolume under
                // is_next, while is_last_volume and is_last_free_volume are fixed to false.
                builder.putParam(productId, "toggle_type")
                a_2.t(isLastVolume, "is_next", "name", builder, "is_next")
                builder.putParam("false", "is_last_volume")
                a_2.t(false, "is_last_free_volume", "name", builder, "is_last_free_volume")
            }
            else -> {
                builder.putParam("periodic", "product_type")
                builder.putParam(remindProductId, "remind_product_id")
                builder.putParam(remindBookId, "remind_book_id")
                // String concatenation writes the flag as "true" or "false".
                builder.putParam("" + isLastVolume, "is_last_volume")
                builder.putParam(bookId, "book_id")
                builder.putParam(productId, "product_id")
                // Only ViewerType.VERTICAL_FREE maps to "vertical"; every other viewer type is
                // logged as "horizontal".
                val toggle = if (viewerType as ViewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal"
                builder.toggleType(toggle)
            }
        }
    }
}
