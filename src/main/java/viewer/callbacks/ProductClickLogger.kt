/*
 * Fills a WebtoonParamBuilder with click parameters for one dradedex store product: page position,
 * toggle type, a caller-chosen key/value pair, book and product ids, and the product's own log
 * context, added last.
 */
package viewer.callbacks

import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType

/** Builds click log parameters for a viewer dradedex product. */
class ProductClickLogger(
        val page: Int,
        val viewerType: ViewerType?,
        val keyName: String,
        val keyValue: String,
        val bookId: String,
        val productId: String,
        val product: DradeDexProduct,
) : Function1<WebtoonParamBuilder, Unit> {
    override fun invoke(builder: WebtoonParamBuilder) {
        builder.position(page)
        // Only a non-null type other than VERTICAL_FREE gives "horizontal"; a null viewerType logs
        // as "vertical".
        builder.toggleType(if (viewerType != null && viewerType != ViewerType.VERTICAL_FREE) "horizontal" else "vertical")
        builder.productType("store")
        // putParam takes the value first and the key second, so keyValue is stored under the name
        // keyName.
        builder.putParam(keyValue, keyName)
        builder.bookId(bookId)
        builder.productId(productId)
        builder.addMapEntries(product.logContext)
    }
}
