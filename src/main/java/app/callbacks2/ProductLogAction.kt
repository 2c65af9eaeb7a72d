/*
 * Writes one search result's product logging parameters into a caller-supplied
 * WebtoonParamBuilder. Every mode sends position, product id, the fixed type "periodic", a toggle
 * type and the tag's log context. The modes differ in call order and in how the id and the context
 * are written. Only VERTICAL_FREE maps to "vertical", and every other ViewerType becomes
 * "horizontal".
 */
package app.callbacks2

import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType

/**
 * Fills a [WebtoonParamBuilder] for a product log; [mode] selects the parameter layout.
 * Mode 1 copies the tag's log context entry by entry, sending null values as "".
 */
class ProductLogAction(@JvmField val position: Int, @JvmField val productId: String, @JvmField val viewerType: ViewerType, @JvmField val tag: SearchResultTag, @JvmField val mode: Int) : Function1<WebtoonParamBuilder, Unit> {

    override fun invoke(builder: WebtoonParamBuilder) {
        when (mode) {
            0 -> {
                builder.position(position)
                builder.productId(productId)
                builder.productType("periodic")
                builder.toggleType(if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                builder.addMapEntries(tag.logContext)
            }
            1 -> {
                builder.productId(productId)
                builder.productType("periodic")
                builder.toggleType(if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                builder.position(position)
                val logContext = tag.logContext
                // A null logContext adds nothing in this mode. Each null value becomes "", so a
                // context {a=null, b="x"} adds a="" and b="x".
                if (logContext != null) {
                    for (entry in logContext.entries) {
                        val key = entry.key
                        val value = entry.value ?: ""
                        builder.putParam(value, key)
                    }
                }
            }
            else -> {
                builder.position(position)
                // This branch writes the id under the literal key "product_id" through putParam
                // instead of through productId().
                builder.putParam(productId, "product_id")
                builder.productType("periodic")
                builder.toggleType(if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                builder.addMapEntries(tag.logContext)
            }
        }
    }

    /**
     * This secondary constructor always selects mode 1, the branch that copies the log context
     * entry by entry.
     */
    constructor(productId: String, viewerType: ViewerType, position: Int, tag: SearchResultTag) : this(position, productId, viewerType, tag, 1)
}
