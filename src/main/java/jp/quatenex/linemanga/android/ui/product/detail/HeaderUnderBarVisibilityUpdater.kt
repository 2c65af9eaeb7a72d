/*
 * Shows or hides the header under bar; hiding uses GONE, so the bar gives up its layout space,
 * unlike the title's alpha change.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding

internal class HeaderUnderBarVisibilityUpdater(
    private val visible: Boolean
) : (IntegratedProductDetailBinding) -> Unit {

    override fun invoke(binding: IntegratedProductDetailBinding) {
        binding.headerBinding.underBar.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
