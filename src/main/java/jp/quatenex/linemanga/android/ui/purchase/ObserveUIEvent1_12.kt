/*
 * Shows the progress dialog with the bulk-purchase waiting message. The event's contents are not
 * read, so every event of this type shows the same text.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.R
import kotlin.jvm.internal.Lambda

class ObserveUIEvent1_12(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<UiEvent.ShowOrUpdatePurchaseProgressDialog, Unit> {
    override fun invoke(event: UiEvent.ShowOrUpdatePurchaseProgressDialog) {
        val message = fragment.getString(R.string.bulk_purchase_waiting)
        fragment.showProgressDialog(message)
    }
}
