/*
 * Renders the zero-pass part of the BM layer for one product. When the product has zero pass off,
 * both zero-pass views are hidden; otherwise they are shown and filled from the manager's current
 * pass data. The short group shows the ticket count while at least one ticket is left, or the next
 * distribution time when none are. The full bar always shows the count, plus either a description
 * (fully charged) or the next charge time. Tapping the bar opens the popup through
 * RenderZeroPassBarPopupAction, which is set only when pass data was present.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.core.view.isVisible
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.ui_core.extensions.click
import jp.quatenex.linemanga.android.utils.ZeroPassManager

internal class ZeroPassBarRenderer(
    private val product: Product,
    private val fragment: IntegratedProductDetailFragment,
) : (IntegratedProductDetailBinding) -> Unit {
    override fun invoke(binding: IntegratedProductDetailBinding) {
        val context = binding.root.context
        val zeroPassBar = binding.bmLayerBinding.zeroPassBar
        val zeroPassShortGroup = binding.bmLayerBinding.zeroPassShortGroup
        if (product.enableZeroPass) {
            zeroPassBar.isVisible = true
            zeroPassShortGroup.isVisible = true
            val manager = ZeroPassManager
            val dto = manager.currentZeroPass
            // With no pass data yet, nothing is filled in and no click handler is set. A fetch
            // starts instead, with RenderZeroPassBarInfoListener as its callback.
            if (dto != null) {
                // A count of 0 or less disables the short icon and switches the short text to the
                // next distribution time; for example, 2 tickets of 5 shows the count text filled
                // with 2 and 5.
                val enableTap = dto.currentCount > 0
                val zeroPassShortIcon = binding.bmLayerBinding.zeroPassShortIcon
                val zeroPassShortText = binding.bmLayerBinding.zeroPassShortText
                zeroPassShortIcon.isEnabled = enableTap
                if (enableTap) {
                    zeroPassShortText.text = context.getString(
                        R.string.zero_pass_bar_ticket_count,
                        dto.currentCount,
                        dto.maxCount,
                    )
                } else {
                    zeroPassShortText.text = context.getString(
                        R.string.zero_pass_bar_charge_time_short,
                        DateFormatUtils.formatHM(zeroPassShortText.context, dto.nextDistributeAt),
                    )
                }
                val zeroPassTicketNumber = binding.bmLayerBinding.zeroPassTicketNumber
                zeroPassTicketNumber.text = context.getString(
                    R.string.zero_pass_bar_ticket_count,
                    dto.currentCount,
                    dto.maxCount,
                )
                val zeroPassChargeTime = binding.bmLayerBinding.zeroPassChargeTime
                val zeroPassDescription = binding.bmLayerBinding.zeroPassDescription
                // The fully-charged flag is read from the manager again instead of from dto, so a
                // current pass that is null at this point counts as not fully charged.
                val fullCharged = ZeroPassManager.currentZeroPass?.fullCharged ?: false
                zeroPassDescription.isVisible = fullCharged
                if (fullCharged) {
                    zeroPassChargeTime.isVisible = false
                } else {
                    zeroPassChargeTime.isVisible = true
                    zeroPassChargeTime.text = context.getString(
                        R.string.zero_pass_bar_charge_time_short,
                        DateFormatUtils.formatHM(context, dto.nextDistributeAt),
                    )
                }

                zeroPassBar.click(RenderZeroPassBarPopupAction(fragment, product))
            } else {
                manager.requestInfo(fragment.activity, RenderZeroPassBarInfoListener(fragment, product))
            }
        } else {
            // Only these two views are hidden; other views and any click handler set when a pass
            // was shown keep their last state.
            zeroPassBar.isVisible = false
            zeroPassShortGroup.isVisible = false
        }
    }
}
