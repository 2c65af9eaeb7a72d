package jp.quatenex.linemanga.android.ui.product.detail

import android.content.DialogInterface

/**
 * Dismiss listener of the charge help dialog; hands over to [ChargeHelpDismissCallback].
 */
internal class ChargeHelpDismissListener(
    private val callback: ChargeHelpDismissCallback,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        callback()
    }
}
