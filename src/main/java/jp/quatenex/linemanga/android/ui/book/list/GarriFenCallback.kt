/*
 * Starts the bulk purchase screen for one list result and logs the click. The product id comes
 * from the periodic or store product info, chosen by the result's own isPeriodic flag. When there
 * is no id nothing opens, but the click is still logged, labelled by the view model's flag. The
 * host activity starts the screen with REQUEST_BULK_PURCHASE, the code that the fragment's
 * onActivityResult checks.
 */
package jp.quatenex.linemanga.android.ui.book.list

import android.view.View
import jp.quatenex.linemanga.android.api.response.IntegratedBookListResponse
import jp.quatenex.linemanga.android.ui.purchase.GarriFenActivity

class GarriFenCallback(private val result: IntegratedBookListResponse.Result, private val fragment: IntegratedBookListFragment, private val view: View) : Function1<Any?, Unit> {
        override fun invoke(p: Any?) {
            val isPeriodic = result.productInfo.isPeriodic
            val productId: String? = if (isPeriodic) {
                result.integratedProduct?.periodicProductInfo?.id
            } else {
                result.integratedProduct?.storeProductInfo?.id
            }
            if (productId != null) {
                GarriFenActivity.createIntent(
                    context = view.context,
                    productId = productId,
                    isPeriodic = isPeriodic
                ).run {
                    fragment.activity?.startActivityForResult(this, IntegratedBookListFragment.REQUEST_BULK_PURCHASE)
                }
            }
            fragment.sendClickLog(if (fragment.viewModel.isPeriodic) {
                "bulk_periodic_buy"
            } else {
                "bulk_buy"
            })
        }
    }
