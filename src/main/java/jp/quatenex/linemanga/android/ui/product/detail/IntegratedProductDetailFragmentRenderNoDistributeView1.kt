/*
 * Shows the no-distribution layout when a distribution status is given and hides it when the
 * status is null. When a status is given, it also switches the fragment to its content state and
 * sets the no-serialization text. It then reveals the button that leads to the home tab and hides
 * the header share button.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import android.widget.TextView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderNoDistributeView1(
        val status: IntegratedProductDistributionStatus?,
        val fragment: IntegratedProductDetailFragment) : Lambda<Unit>(1), Function1<IntegratedProductDetailBinding, Unit> {

    override fun invoke(integratedProductDetailBinding: IntegratedProductDetailBinding) {
        // With a null status the method returns here, so the content state, the share button and
        // the click listener are left untouched.
        if (this.status == null) {
            integratedProductDetailBinding.noDistributeLayoutBinding.root.setVisibility(View.GONE)
            return
        }
        this.fragment.showContent()
        val noDistributeLayout = integratedProductDetailBinding.noDistributeLayoutBinding
        noDistributeLayout.root.setVisibility(View.VISIBLE)
        noDistributeLayout.root.findViewById<TextView>(R.id.no_serialization_text).setText(this.fragment.getString(R.string.no_serialization))
        val noSerializationBtn = noDistributeLayout.root.findViewById<View>(R.id.no_serialization_btn)
        noSerializationBtn.setVisibility(View.VISIBLE)
        ViewUtils.setClickListener(noSerializationBtn,
                IntegratedProductDetailFragmentRenderNoDistributeView1_1(this.fragment))
        integratedProductDetailBinding.headerBinding.shareButton.setVisibility(View.GONE)
    }
}
