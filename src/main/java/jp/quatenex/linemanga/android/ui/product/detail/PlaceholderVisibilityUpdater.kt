/*
 * Shows the placeholder panel at once, or fades it out over 300 ms and then hands it to
 * ViewHideAction.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding

internal class PlaceholderVisibilityUpdater(
    private val visible: Boolean
) : (IntegratedProductDetailBinding) -> Unit {

    override fun invoke(binding: IntegratedProductDetailBinding) {
        val panel = binding.placeholderBinding.root

        if (visible) {
            // Cancelling first stops a fade left over from an earlier hide, whose end action could
            // otherwise hide the panel that is being shown.
            panel.animate().cancel()
            panel.alpha = 1f
            panel.visibility = View.VISIBLE
        } else {
            panel.animate()
                .setDuration(300)
                .alpha(0f)
                .withEndAction(ViewHideAction(panel, 1))
        }
    }
}
