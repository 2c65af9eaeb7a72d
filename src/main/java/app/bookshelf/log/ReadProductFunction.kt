/*
 * Works on read products by kind. Kind 0 and any kind above 1 return whether item has the same id
 * as product. Kind 1 writes product's id into a parameter builder and returns Unit.
 */
package app.bookshelf.log

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class ReadProductFunction(
    val product: ReadProduct,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(item: Any?): Any {
        return when (kind) {
            0 -> (item as ReadProduct).id == product.id
            1 -> {
                (item as WebtoonParamBuilder).productId(product.id)
                Unit
            }
            else -> (item as ReadProduct).id == product.id
        }
    }
}
