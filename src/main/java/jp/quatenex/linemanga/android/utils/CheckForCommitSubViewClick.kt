/*
 * Handles a tap on the confirmation dialog's "don't show" option. It flips the stored preference
 * for showing the periodic purchase confirmation, shows the new value in the dialog's checkbox and
 * logs a "not show" event.
 */
package jp.quatenex.linemanga.android.utils

import android.view.View
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.PeriodicPurchaseConfirmDialogBinding

class CheckForCommitSubViewClick(
    private val manager: PeriodicBookPurchaseManager,
    private val purchaseConfirmDialogBinding: PeriodicPurchaseConfirmDialogBinding,
    private val book: Book
) : Function1<View, Unit> {

    override operator fun invoke(v: View) {
        // Each tap inverts the stored flag, so true becomes false and back again. The same value
        // is written and bound, keeping the checkbox in step with the saved setting.
        val z = !PrefUtils.getInstance(manager.activity).getShowPeriodicPurchaseConfirm()
        PrefUtils.getInstance(manager.activity).setShowPeriodicPurchaseConfirm(z)
        purchaseConfirmDialogBinding.setChecked(z)
        manager.logPurchaseNoticeShown(book.id, "not show")
    }
}
