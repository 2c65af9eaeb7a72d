package jp.quatenex.linemanga.android.ui.product.detail

/**
 * Runs after the charge help dialog of the first visit closes: shows the gift ticket popup held
 * back while the dialog was up.
 */
internal class ChargeHelpDismissCallback(
    private val fragment: IntegratedProductDetailFragment,
    private val giftTicketCount: Int,
) : () -> Unit {
    override fun invoke() {
        if (fragment.activity != null && fragment.isAdded) {
            fragment.showGiftTicketReceivedPopup(giftTicketCount)
        }
    }
}
