/*
 * Opens a read product's detail screen according to its type. Tankobon items use the
 * detail-from-id route, indies items use the indies detail route, and every other type uses the
 * plain detail route.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.bookshelf.ReadProductType

class OpenReadProductAction(
    private val fragment: BookshelfFragment2
) : (ReadProduct) -> Unit {

    override fun invoke(
        readProduct: ReadProduct,
    ) {

        val productId = readProduct.id
        when (readProduct.productType) {
            ReadProductType.TANKOBON -> {
                fragment.screenRouter.openProductDetailFromId(
                    fragment.activity,
                    productId
                )
            }

            ReadProductType.INDIES -> {
                fragment.screenRouter.openIndiesProductDetail(
                    fragment.activity,
                    productId
                )
            }

            else -> {
                // Unlike the campaign actions, unmatched types are not ignored here; they fall
                // through to the plain product detail screen.
                fragment.screenRouter.openProductDetail(
                    fragment.activity,
                    productId
                )
            }
        }
    }

}
