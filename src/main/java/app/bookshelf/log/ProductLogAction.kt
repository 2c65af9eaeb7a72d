/*
 * Fills a WebtoonParamBuilder with the logging fields of one read product on the bookshelf:
 * position, product id, sort key, tag list and the product's logContext map. It is passed in as a
 * builder function, and the two public constructors differ only in argument order, which fixes the
 * mode that invoke branches on.
 */
package app.bookshelf.log

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.feature_bookshelf.ReadProductLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.data.search.SearchResultTagState

class ProductLogAction private constructor(
    private val mode: Int,
    private val position: Int,
    private val product: ReadProduct,
    private val sortKey: String,
    private val sender: ReadProductLogSender,
    private val tags: List<*>
) : Function1<WebtoonParamBuilder, Unit> {

    /**
     * Position-first argument order selects mode 0.
     */
    constructor(position: Int, product: ReadProduct, sortKey: String, sender: ReadProductLogSender, tags: List<*>) :
        this(0, position, product, sortKey, sender, tags)

    /**
     * Sort-key-first argument order selects mode 1, so swapping the argument order changes which
     * event's fields are written.
     */
    constructor(sortKey: String, position: Int, product: ReadProduct, sender: ReadProductLogSender, tags: List<*>) :
        this(1, position, product, sortKey, sender, tags)

    // mode 0 fills the click event parameters, any other mode the impression event parameters
    override fun invoke(builder: WebtoonParamBuilder) {
        when (mode) {
            0 -> {
                builder.position(position)
                builder.productId(product.id)
                builder.putParam(sortKey, "bookshelf_sort")
                // The tags list must hold SearchResultTagState elements; the cast is unchecked, so
                // a wrong element type surfaces only when joinTagStates reads it.
                builder.putParam(with(ReadProductLogSender) { (tags as List<SearchResultTagState>).joinTagStates() }, "tag_list")
                builder.addMapEntries(product.logContext)
            }
            else -> {
                builder.putParam(sortKey, "bookshelf_sort")
                builder.position(position)
                // This branch writes the id under the explicit key product_id rather than through
                // productId.
                builder.putParam(product.id, "product_id")
                builder.addMapEntries(product.logContext)
                builder.putParam(with(ReadProductLogSender) { (tags as List<SearchResultTagState>).joinTagStates() }, "tag_list")
            }
        }
    }
}
