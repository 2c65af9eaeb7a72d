/*
 * Picks which bottom bar the product detail screen shows for a bar model, then may log an
 * impression. As a renderer applied to the screen binding, it either hands the first-episode
 * renderer or BmLayerRenderer to the fragment's binding, or hides both bars and the footer margin.
 * Afterwards it hands BottomBarImpressionSender over when the fragment's impression throttle is
 * not within its interval.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.ui_core.extensions.invoke

internal class BmLayerOrFirstEpisodeBarRenderer(
    private val fragment: IntegratedProductDetailFragment,
    private val model: IntegratedProductBmBarUiModel?
) : (IntegratedProductDetailBinding) -> Unit {
    override fun invoke(binding: IntegratedProductDetailBinding) {
        // The !! makes the fragment's footer binding a precondition, so invoking this before it is
        // set throws.
        val bottomBarMargin = fragment.bottomMarginFooterBinding!!.bottomBarMargin
        if (model?.product != null) {
            when {
                model.book != null -> {
                    fragment.binding.invoke(IntegratedProductDetailFragmentRenderFirstEpisodeBar1(model.product, fragment, model.book))
                    binding.firstEpisodeLayoutBinding.root.visibility = View.VISIBLE
                    binding.bmLayerBinding.root.visibility = View.GONE
                    bottomBarMargin.visibility = View.VISIBLE
                }
                // This case is reached only without a book, and a gift ticket counts only with
                // currentCount above 0. So a ticket at 0 on a product that is neither daily free
                // nor zero pass ends in the hide-all branch.
                model.product.isDailyFree || model.product.enableZeroPass || (model.giftTicket != null && model.giftTicket.currentCount > 0) -> {
                    binding.firstEpisodeLayoutBinding.root.visibility = View.GONE
                    fragment.binding.invoke(BmLayerRenderer(fragment, model.product, model.giftTicket))
                    binding.bmLayerBinding.root.visibility = View.VISIBLE
                    bottomBarMargin.visibility = View.VISIBLE
                }
                else -> {
                    binding.firstEpisodeLayoutBinding.root.visibility = View.GONE
                    binding.bmLayerBinding.root.visibility = View.GONE
                    bottomBarMargin.visibility = View.GONE
                }
            }
        } else {
            binding.firstEpisodeLayoutBinding.root.visibility = View.GONE
            binding.bmLayerBinding.root.visibility = View.GONE
            bottomBarMargin.visibility = View.GONE
        }
        // This runs after every branch, so the impression check also happens when both bars were
        // just hidden.
        if (!fragment.impressionThrottle.isWithinInterval()) {
            fragment.binding.invoke(BottomBarImpressionSender(fragment))
        }
    }
}
