package app.analytics

import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding

/**
 * Manages the visibility logic for the header based on coupon selection type.
 *
 */
class HeaderVisibilityUpdater(
    private val visible: Boolean
) {
    operator fun invoke(binding: StorePurchaseConfirmExtraDialogBinding, isCouponUsed: Boolean) {
        // bonusChecked is false whenever no coupon is used; otherwise it takes the fixed visible
        // value.
        binding.setIsBonusChecked(if (isCouponUsed) { visible } else false)
    }
}
