/*
 * Draws the header subscribe icon from fragment.isSubscribed. The subscribed icon is animated from
 * a raw resource or set static from a drawable, depending on the animate flag.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding

internal class SubscriptButtonUpdater(
    private val fragment: IntegratedProductDetailFragment,
    private val animate: Boolean
) : (IntegratedProductDetailBinding) -> Unit {

    override fun invoke(binding: IntegratedProductDetailBinding) {
        val ivAdd = binding.headerBinding.subscribeImage
        ivAdd.visibility = View.VISIBLE

        if (fragment.isSubscribed) {
            if (animate) {
                ivAdd.setRawResource(R.raw.icon_bar_add_favorite_complete)
            } else {
                ivAdd.setImageResource(R.drawable.icon_bar_add_favorite_complete)
            }
        } else {
            // The unsubscribed icon is always static, so animate has no effect in this branch.
            ivAdd.setImageResource(R.drawable.icon_bar_add_favorite)
        }
    }
}
