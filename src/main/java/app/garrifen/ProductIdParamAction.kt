/*
 * Supplies WebtoonParamBuilder callbacks, such as the periodic popup's click log, that set only
 * the product id; every kind does the same.
 */
package app.garrifen

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

// Adds the product id to the event parameters.
internal class ProductIdParamAction(
    private val productId: String,
    private val kind: Int
) : ((WebtoonParamBuilder) -> Unit) {
    override fun invoke(it: WebtoonParamBuilder) {
        when (kind) {
            0 -> it.productId(productId)
            else -> it.productId(productId)
        }
    }
}
