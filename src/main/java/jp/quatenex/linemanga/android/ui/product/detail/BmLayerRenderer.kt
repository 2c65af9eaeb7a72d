/*
 * Sets up the bottom bar layer for a product and an optional gift ticket. Each run shows the
 * collapse button, rewires its click and resets the fragment's expanded flag. It then chooses
 * between the daily-free-only bar and the full bar, and hands the daily free, zero pass and gift
 * ticket renderers to the fragment's binding.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.data.GiftTicket
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.invoke

internal class BmLayerRenderer(
    private val fragment: IntegratedProductDetailFragment,
    private val product: Product?,
    private val ticket: GiftTicket?
) : (IntegratedProductDetailBinding) -> Unit {
    override fun invoke(binding: IntegratedProductDetailBinding) {
        val bmBar = binding.bmLayerBinding.bmBar
        val expandBmBar = binding.bmLayerBinding.expandBmBar
        val collapseBmBar = binding.bmLayerBinding.collapseBmBar
        collapseBmBar.visibility = View.VISIBLE
        ViewUtils.setOnClick(collapseBmBar, BmLayerCollapseClickAction(expandBmBar, fragment))
        // This is called on every render, so re-rendering returns the fragment to collapsed.
        fragment.setBmBarExpanded(false)
        val dailyFreeOnlyBar = binding.bmLayerBinding.dailyFreeOnlyBar
        // Only the daily free bar is shown when zero pass is off and no gift ticket is left
        val emptyDailyFree = product != null && !product.enableZeroPass && (ticket == null || ticket.currentCount <= 0)
        if (emptyDailyFree) {
            dailyFreeOnlyBar.visibility = View.VISIBLE
            bmBar.visibility = View.GONE
        } else {
            dailyFreeOnlyBar.visibility = View.GONE
            bmBar.visibility = View.VISIBLE
        }
        binding.bmLayerBinding.giftTicketBarUnderline.visibility = if (product != null && product.enableZeroPass) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The daily free and zero pass renderers need a product and are skipped without one. The
        // gift ticket renderer below runs every time, even with a null ticket.
        if (product != null) {
            fragment.binding.invoke(DailyFreeBarRenderer(product, fragment))
        }
        if (product != null) {
            fragment.binding.invoke(ZeroPassBarRenderer(product, fragment))
        }
        fragment.binding.invoke(IntegratedProductDetailFragmentRenderGiftTicketBar1(ticket, fragment))
    }
}
