/*
 * Shows or hides the expanded bottom-bar layout from a fixed flag and swaps the arrow icon to
 * match; the class is a function over the detail binding, so a caller builds it with the flag and
 * then applies it to a binding.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.core.view.isVisible
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding

internal class BmBarExpandedUpdater(
    private val bmBarExpanded: Boolean,
) : (IntegratedProductDetailBinding) -> Unit {
    override fun invoke(binding: IntegratedProductDetailBinding) {
        val expandArrow = binding.bmLayerBinding.arrowIcon
        val bmBarExpandedLayout = binding.bmLayerBinding.expandBmBar
        if (bmBarExpanded) {
            bmBarExpandedLayout.isVisible = true
            expandArrow.setImageResource(R.drawable.chevron_bm_bar_drop)
        } else {
            bmBarExpandedLayout.isVisible = false
            expandArrow.setImageResource(R.drawable.chevron_bm_bar)
        }
    }
}
