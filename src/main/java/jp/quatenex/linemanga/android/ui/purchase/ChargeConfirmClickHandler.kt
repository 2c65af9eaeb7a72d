/*
 * Confirm handler for the after-charge dialog: calls dismissTagDialog first, then the fragment's
 * onDataEmpty.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.View

internal class ChargeConfirmClickHandler(val fragment: BaseGarriFenFragment) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        BaseGarriFenFragment.dismissTagDialog(fragment)
        fragment.onDataEmpty()
    }
}
