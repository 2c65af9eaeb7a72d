/*
 * Click handler for the reset control: it shows a confirmation dialog before the sort order is
 * reset, and it logs a 'reset' click.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.View
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

internal class PurchasedBookShelfFragment2InitFilterLayout16(val fragment: PurchasedBookShelfFragment2) : (View) -> Unit {
    override fun invoke(view: View) {
        // ask before resetting the sort order
        val builder = CommonDialog.DialogBuilder()
        builder.setMessage(fragment.getString(R.string.purchased_bookshelf_sort_reset_confirm_message))
        builder.setNegativeText(fragment.getString(R.string.cancel))
        builder.setPositiveTextAndShow(fragment.getString(R.string.ok))
        // Confirming runs PurchasedBookShelfDialogListener with argument 1. This handler itself
        // changes no sort state.
        builder.setPositiveClickListener(PurchasedBookShelfDialogListener(fragment, 1))
        // The dialog cannot be dismissed without a choice, so the user must answer OK or cancel.
        builder.setNotCancelable()
        // The dialog is shown through the child fragment manager, so it is tied to this fragment
        // rather than to the activity.
        builder.show(fragment.childFragmentManager, "dialogSortResetConfirm")
        // The click is tracked as soon as the dialog appears, whether or not the user later
        // confirms.
        val params = LineAnalyticsUtil.ParamBuilder()
        params.put("click_target", "reset")
        fragment.trackBuyProductClick(params)
    }
}
