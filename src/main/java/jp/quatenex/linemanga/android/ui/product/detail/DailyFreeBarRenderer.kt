/*
 * Fills the daily free parts of the bottom bar layer from the product's remaining wait. A single
 * flag, the wait being at or below zero, drives three places: the daily-free-only bar's long text,
 * the short text, and the ticket number on the regular daily free bar. Each of these places has an
 * icon that is enabled only when free, and free shows a finished text instead of a countdown.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils

internal class DailyFreeBarRenderer(
    private val product: Product,
    private val fragment: IntegratedProductDetailFragment
) : (IntegratedProductDetailBinding) -> Unit {
    override fun invoke(binding: IntegratedProductDetailBinding) {
        // 0, or a deadline already passed, counts as charged; a positive value shows a countdown.
        val isFree = product.waitingLeftSecond <= 0
        val dailyFreeOnlyBar = binding.bmLayerBinding.dailyFreeOnlyBar
        // The only-bar uses DailyFreeBarChargeAction, and the regular bar below uses
        // DailyFreeBarTapAction, which makes the same two calls.
        ViewUtils.setOnClick(dailyFreeOnlyBar, DailyFreeBarChargeAction(fragment, product))
        val dailyFreeOnlyIcon = binding.bmLayerBinding.dailyFreeOnlyIcon
        val dailyFreeOnlyText = binding.bmLayerBinding.dailyFreeOnlyText
        dailyFreeOnlyIcon.isEnabled = isFree
        if (isFree) {
            dailyFreeOnlyText.setText(R.string.periodic_purchase_charge_finish)
        } else {
            // For example, a waitingLeftSecond of 3600 is passed as the Int 3600 to
            // formatCountDownTime, and its result fills the remain template.
            dailyFreeOnlyText.text = fragment.getString(
                R.string.periodic_purchase_charge_time_remain_bm_bar,
                DateFormatUtils.formatCountDownTime(fragment.activity, product.waitingLeftSecond.toInt())
            )
        }
        val dailyFreeShortIcon = binding.bmLayerBinding.dailyFreeShortIcon
        val dailyFreeShortText = binding.bmLayerBinding.dailyFreeShortText
        dailyFreeShortIcon.isEnabled = isFree
        if (isFree) {
            dailyFreeShortText.setText(R.string.periodic_purchase_charge_finish_short)
        } else {
            // This uses the same remain template as the long text, but it is filled by
            // formatShortCountDownTime.
            dailyFreeShortText.text = fragment.getString(
                R.string.periodic_purchase_charge_time_remain_bm_bar,
                DateFormatUtils.formatShortCountDownTime(fragment.activity, product.waitingLeftSecond.toInt())
            )
        }
        val dailyFreeBar = binding.bmLayerBinding.dailyFreeBar
        // The bar is made visible unconditionally, apart from the only-bar or full-bar choice that
        // BmLayerRenderer makes.
        dailyFreeBar.visibility = View.VISIBLE
        ViewUtils.setOnClick(dailyFreeBar, DailyFreeBarTapAction(fragment, product))
        binding.bmLayerBinding.dailyFreeIcon.isEnabled = isFree
        val dailyFreeTicketNumber = binding.bmLayerBinding.dailyFreeTicketNumber
        if (isFree) {
            dailyFreeTicketNumber.setText(R.string.periodic_purchase_charge_finish)
        } else {
            dailyFreeTicketNumber.text = fragment.getString(
                R.string.periodic_purchase_charge_time_remain_bm_bar,
                DateFormatUtils.formatCountDownTime(fragment.activity, product.waitingLeftSecond.toInt())
            )
        }
    }
}
