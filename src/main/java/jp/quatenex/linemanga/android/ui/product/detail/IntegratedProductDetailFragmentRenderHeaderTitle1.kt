/*
 * Writes the given title into the header's title text view when it is invoked with the product
 * detail screen's binding.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderHeaderTitle1(
        val title: String) : Lambda<Unit>(1), Function1<IntegratedProductDetailBinding, Unit> {

    override fun invoke(integratedProductDetailBinding: IntegratedProductDetailBinding) {
        integratedProductDetailBinding.headerBinding.titleText.setText(this.title)
    }
}
