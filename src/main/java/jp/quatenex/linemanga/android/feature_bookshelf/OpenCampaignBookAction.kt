/*
 * Routes the same three product types as the second campaign action, but for items whose product
 * id may be null. The id is unwrapped first. The periodic product type then selects indies detail,
 * periodic detail or detail-from-id, and any other type is ignored.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.PeriodicProductType
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign

class OpenCampaignBookAction(
    private val fragment: BookshelfFragment2
) : (BookWithCampaign) -> Unit {

    override fun invoke(
        item: BookWithCampaign,
    ) {

        // A null product id skips routing entirely, so tapping such an item has no visible effect
        // and shows no error.
        item.productId?.let { productId ->
            when (item.periodicProductType) {
                PeriodicProductType.PERIODIC_INDIES_PRODUCT -> {
                    fragment.screenRouter.openIndiesProductDetail(
                        fragment.activity,
                        productId
                    )
                }

                PeriodicProductType.PERIODIC_PRODUCT -> {
                    fragment.screenRouter.openProductDetail(
                        fragment.activity,
                        productId
                    )
                }

                PeriodicProductType.PRODUCT -> {
                    fragment.screenRouter.openProductDetailFromId(
                        fragment.activity,
                        productId
                    )
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

}
