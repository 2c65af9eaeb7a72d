/*
 * Closes the purchase progress dialog when the matching event arrives; the event's contents are
 * not read.
 */
package jp.quatenex.linemanga.android.ui.purchase

import kotlin.jvm.internal.Lambda

class ObserveUIEvent1_10(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<UiEvent.ClosePurchaseProgressDialog, Unit> {
    override fun invoke(event: UiEvent.ClosePurchaseProgressDialog) {
        fragment.dismissProgressDialog()
    }

}
