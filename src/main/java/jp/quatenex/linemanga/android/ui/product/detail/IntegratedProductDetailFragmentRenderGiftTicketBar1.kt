/*
 * Shows or hides the gift-ticket bar and its short group in the bottom layer of the product detail
 * screen, depending on whether a ticket with a positive count exists. When they are shown, both
 * count labels get the same formatted count. An expiry countdown appears only while time remains,
 * and a tap on the bar goes to a handler that opens the gift-ticket screen.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.GiftTicket
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderGiftTicketBar1(
        val ticket: GiftTicket?,
        val fragment: IntegratedProductDetailFragment) : Lambda<Unit>(1), Function1<IntegratedProductDetailBinding, Unit> {

    override fun invoke(integratedProductDetailBinding: IntegratedProductDetailBinding) {
        val bmLayerLayout = integratedProductDetailBinding.bmLayerBinding
        val view = bmLayerLayout.giftTicketBar
        val group = bmLayerLayout.giftTicketShortGroup
        // A null ticket or a count of zero or less hides both views and returns before any click
        // listener is set.
        if (this.ticket == null || this.ticket.currentCount <= 0) {
            view.setVisibility(8)
            group.setVisibility(8)
            return
        }
        view.setVisibility(0)
        group.setVisibility(0)
        bmLayerLayout.giftTicketShortText.setText(
                this.fragment.getString(R.string.gift_ticket_bar_ticket_count, this.ticket.currentCount))
        bmLayerLayout.giftTicketNumber.setText(
                this.fragment.getString(R.string.gift_ticket_bar_ticket_count, this.ticket.currentCount))
        val textView = bmLayerLayout.giftTicketChargeTime
        // Seconds left until the ticket expires
        val epochSecond = if (this.ticket.expireAt != null)
            (this.ticket.expireAt!!.epochSecond - System.currentTimeMillis() / 1000L).toInt()
        else
            0
        // With no expiry date the value is 0, so the countdown is hidden. For example, an expiry
        // 90 seconds ahead gives 90 and shows the countdown, while a past expiry gives a negative
        // value and hides it.
        if (epochSecond <= 0) {
            textView.setVisibility(8)
        } else {
            textView.setVisibility(0)
            textView.setText(this.fragment.getString(R.string.gift_ticket_bar_expire_time,
                    DateFormatUtils.formatCountDownTime(this.fragment.activity, epochSecond)))
        }
        ViewUtils.setClickListener(view, IntegratedProductDetailFragmentRenderGiftTicketBar1_1(this.fragment))
    }
}
