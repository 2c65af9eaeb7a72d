/*
 * Handles a tap on the subscribe button. It logs the tap, hides the subscribe tooltip and sends
 * either a delete request or a create-or-update request for the representative product, chosen by
 * whether the product is already bookmarked. The isSubscribing flag set here blocks further
 * requests while it stays true, and the response goes to IntegratedProductDetailFragmentSubscribe1
 * together with the product.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderHeader1_1(
        val fragment: IntegratedProductDetailFragment) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        // The event label names the action the tap performs: bookmark_off when the product is
        // already bookmarked, otherwise bookmark_on.
        this.fragment.sendCommonButtonClickEvent(if (this.fragment.isBookmarked) "bookmark_off" else "bookmark_on", true)
        val subscribeTooltip = this.fragment.getSubscribeTooltip()
        if (subscribeTooltip != null) {
            subscribeTooltip.setVisibility(View.GONE)
        }
        val integratedProductDetailFragment = this.fragment
        val result = integratedProductDetailFragment.result
        if (result != null) {
            val representativeProduct = result.getRepresentativeProduct()
            // Ignore taps while a previous subscribe request is still running
            if (representativeProduct != null && !integratedProductDetailFragment.isSubscribing) {
                integratedProductDetailFragment.isSubscribing = true
                integratedProductDetailFragment.showLoading()
                val api = integratedProductDetailFragment.integratedProductApi
                val call = if (integratedProductDetailFragment.isBookmarked)
                    api.deleteIntegratedProduct(representativeProduct.id)
                else
                    api.createOrUpdateIntegratedProduct(representativeProduct.id)
                call.enqueue(IntegratedProductDetailFragmentSubscribe1(integratedProductDetailFragment, representativeProduct))
            }
        }
    }
}
