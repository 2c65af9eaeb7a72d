/*
 * Opens a campaign book's detail screen, choosing the router method by the item's periodic product
 * type. Periodic indies items, periodic items and plain products each go to a separate detail
 * route, and any other type does nothing.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.PeriodicProductType
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2

class OpenCampaignBook2Action(
    private val fragment: BookshelfFragment2
) : (BookWithCampaign2) -> Unit {

    override fun invoke(
        item: BookWithCampaign2,
    ) {
        // Each branch passes item.productId unchanged; only the router method differs. A new
        // product type needs its own branch here, or taps on it are silently ignored by the else
        // case.
        when (item.periodicProductType) {
            PeriodicProductType.PERIODIC_INDIES_PRODUCT -> {
                fragment.screenRouter.openIndiesProductDetail(
                    fragment.activity,
                    item.productId
                )
            }

            PeriodicProductType.PERIODIC_PRODUCT -> {
                fragment.screenRouter.openProductDetail(
                    fragment.activity,
                    item.productId
                )
            }

            PeriodicProductType.PRODUCT -> {
                fragment.screenRouter.openProductDetailFromId(
                    fragment.activity,
                    item.productId
                )
            }

            else -> {
                // do nothing
            }
        }
    }

}
