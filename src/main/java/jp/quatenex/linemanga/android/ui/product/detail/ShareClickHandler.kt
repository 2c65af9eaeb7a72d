/*
 * Handles share clicks by picking a product id from the current detail result and raising a share
 * popup event.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.data.ItemType

internal class ShareClickHandler(
    private val fragment: IntegratedProductDetailFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        with(fragment.viewModel) {
            val result = currentDetailResult
            if (result != null) {
                // Falls back from the periodic product id to the store id, then to the
                // representative id; if all of them are null, no popup is shown.
                val productId = result.periodicProduct?.id
                    ?: result.integratedProductId.store
                    ?: result.integratedProductId.representative

                if (productId != null) {
                    uiEvents.setEvent(IntegratedProductDetailUiEvent.ShowSharePopup(ItemType.PRODUCT, productId))
                }
            }
        }
        // The click event is sent even when no result or id exists.
        fragment.sendCommonButtonClickEvent("share", false)
    }
}
