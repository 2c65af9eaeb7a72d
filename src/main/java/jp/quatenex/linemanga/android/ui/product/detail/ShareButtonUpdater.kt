/*
 * Makes the header share button visible and attaches a ShareClickHandler bound to the fragment,
 * replacing the click listener each time this runs.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils

internal class ShareButtonUpdater(
    private val fragment: IntegratedProductDetailFragment
) : (IntegratedProductDetailBinding) -> Unit {

    override fun invoke(binding: IntegratedProductDetailBinding) {
        with(binding.headerBinding) {
            shareButton.setVisibility(View.VISIBLE)
            ViewUtils.setOnClickListener(shareButton, ShareClickHandler(fragment))
        }
    }
}
