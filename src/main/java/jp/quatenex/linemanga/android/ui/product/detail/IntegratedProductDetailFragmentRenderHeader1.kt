/*
 * Sets up the header of the product detail screen when it is invoked with its binding. It
 * registers three observers on the fragment's binding, one each for the subscribe, share and alarm
 * buttons. It attaches tap handlers to the subscribe and alarm buttons, while the share button
 * gets only an observer here.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.observeBinding
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderHeader1(
        val fragment: IntegratedProductDetailFragment) : Lambda<Unit>(1), Function1<IntegratedProductDetailBinding, Unit> {

    override fun invoke(integratedProductDetailBinding: IntegratedProductDetailBinding) {
        val integratedProductDetailFragment = this.fragment
        observeBinding(integratedProductDetailFragment.binding,
                IntegratedProductDetailFragmentUpdateSubscriptBtn1(integratedProductDetailFragment, false))
        val header = integratedProductDetailBinding.headerBinding
        // The header views come from the binding passed in, while the observers above and below
        // are attached to the fragment's own binding property.
        ViewUtils.setClickListener(header.subscribeButton, IntegratedProductDetailFragmentRenderHeader1_1(this.fragment))
        var integratedProductDetailFragment2 = this.fragment
        observeBinding(integratedProductDetailFragment2.binding,
                IntegratedProductDetailFragmentUpdateShareButton1(integratedProductDetailFragment2))
        integratedProductDetailFragment2 = this.fragment
        observeBinding(integratedProductDetailFragment2.binding,
                IntegratedProductDetailFragmentUpdateAlarmButton1(integratedProductDetailFragment2, false))
        ViewUtils.setClickListener(header.alarmButton, IntegratedProductDetailFragmentRenderHeader1_2(this.fragment))
    }
}
