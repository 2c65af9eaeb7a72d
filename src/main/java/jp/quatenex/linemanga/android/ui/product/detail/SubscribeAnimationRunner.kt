/*
 * Starts the subscribe animation on the favorite-animation view only if its layout is visible at
 * the time of the call; otherwise it does nothing. The fragment's activity is passed through as
 * is, and it may be null.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.core.view.isVisible
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.utils.PurchaseAnimationUtils

internal class SubscribeAnimationRunner(
    private val fragment: IntegratedProductDetailFragment,
) : (IntegratedProductDetailBinding) -> Unit {
    override fun invoke(binding: IntegratedProductDetailBinding) {
        if (binding.favoriteAnimationLayoutBinding.root.isVisible) {
            PurchaseAnimationUtils.startSubscribeAnimation(
                fragment.activity,
                binding.favoriteAnimationLayoutBinding.animationView,
            )
        }
    }
}
