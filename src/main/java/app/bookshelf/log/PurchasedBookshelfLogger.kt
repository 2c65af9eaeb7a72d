/*
 * Fills a tracking parameter builder for purchased-bookshelf items in two shapes, an impression
 * and a click. The primary constructor is private, so it is reached only through the two secondary
 * ones, which fix kind to 0 or 1 and give bookEnter the matching type, so the casts in invoke
 * hold. The impression shape leaves out the product and book ids when they are null. The click
 * shape always writes the product id and adds search_keyword only when it is non-empty.
 */
package app.bookshelf.log

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class PurchasedBookshelfLogger private constructor(
    val kind: Int,
    val aPurchased: Boolean,
    val bookIdEnter: List<*>,
    val positionEnter: Int,
    val titleEnter: String?,
    val bookEnter: Any?,
) : (WebtoonParamBuilder) -> Unit {

    constructor(
        titleEnter: String?,
        bookIdEnter: List<*>,
        aPurchased: Boolean,
        positionEnter: Int,
        bookEnter: String?,
    ) : this(0, aPurchased, bookIdEnter, positionEnter, titleEnter, bookEnter)

    /**
     * This is the click form. Because titleEnter is non-null here, the !! in the click branch
     * cannot throw for objects built this way.
     */
    constructor(
        aPurchased: Boolean,
        bookEnter: BookShelfItem,
        positionEnter: Int,
        bookIdEnter: List<*>,
        titleEnter: String,
    ) : this(1, aPurchased, bookIdEnter, positionEnter, titleEnter, bookEnter)

    override fun invoke(builder: WebtoonParamBuilder) {
        when (kind) {
            // impression: is_series, tag_list, position, product id?, book id?
            0 -> {
                builder.putParam(with(PurchasedBookshelfLogSender) { (aPurchased).booleanToFlag() }, "is_series")
                // bookIdEnter is written under tag_list, not as a book id.
                builder.putParam(PurchasedBookshelfLogSender.toListParam(bookIdEnter), "tag_list")
                builder.position(positionEnter)
                titleEnter?.let { builder.productId(it) }
                (bookEnter as String?)?.let { builder.bookId(it) }
            }
            // click: is_series, product id, position, tag_list, search_keyword if not empty
            else -> {
                builder.putParam(with(PurchasedBookshelfLogSender) { (aPurchased).booleanToFlag() }, "is_series")
                builder.productId((bookEnter as BookShelfItem).productId)
                builder.position(positionEnter)
                builder.putParam(PurchasedBookshelfLogSender.toListParam(bookIdEnter), "tag_list")
                titleEnter!!.let { if (it.isNotEmpty()) builder.putParam(it, "search_keyword") }
            }
        }
    }
}
