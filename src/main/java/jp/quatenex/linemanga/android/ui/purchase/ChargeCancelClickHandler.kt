/*
 * Cancel handler for the after-charge confirm dialog; it only calls dismissTagDialog for the
 * fragment.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.View

internal class ChargeCancelClickHandler(val fragment: BaseGarriFenFragment) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        BaseGarriFenFragment.dismissTagDialog(fragment)
    }
}
