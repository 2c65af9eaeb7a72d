/*
 * Handles a list selection for an item id. It always logs a list click, then opens the integrated
 * book list for that item, but only when both the item id and the result's integrated product id
 * are present.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.ui.book.list.IntegratedBookListFragment
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderMoreButtons2(
        val fragment: IntegratedProductDetailFragment,
        val model: IntegratedProductEpisodeUiModel) : Lambda<Unit>(2), Function2<String?, Boolean?, Unit> {

    override fun invoke(itemId: String?, flag: Boolean?) {
        this.fragment.sendClickEvent(this.fragment.getListMenu(), "list", false, null)
        val integratedProductDetailFragment = this.fragment
        if (itemId != null) {
            // The periodic product may be null and is passed on as it is, together with the
            // model's distribution status.
            val periodicProduct = integratedProductDetailFragment.result?.periodicProduct
            val integratedProductId = this.fragment.result?.integratedProductId
            if (integratedProductId != null) {
                integratedProductDetailFragment.pushFragment(IntegratedBookListFragment.newInstance(
                        itemId, periodicProduct, integratedProductId, this.model.distributionStatus))
            }
        }
    }
}
