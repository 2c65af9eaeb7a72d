/*
 * Shows or hides the header title by alpha rather than visibility, so the title keeps its layout
 * space while hidden.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding

internal class HeaderTitleVisibilityUpdater(
    private val visible: Boolean
) : (IntegratedProductDetailBinding) -> Unit {

    override fun invoke(binding: IntegratedProductDetailBinding) {
        binding.headerBinding.titleText.setAlpha(if (visible) 1f else 0f)
    }
}
