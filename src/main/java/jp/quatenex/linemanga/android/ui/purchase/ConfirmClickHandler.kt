/*
 * Confirm handler for the plain purchase dialog: calls dismissTagDialog first, then the fragment's
 * onPurchaseComplete.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.View

internal class ConfirmClickHandler(val fragment: BaseGarriFenFragment) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        BaseGarriFenFragment.dismissTagDialog(fragment)
        fragment.onPurchaseComplete()
    }
}
