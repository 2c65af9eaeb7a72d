/*
 * On click, calls BaseGarriFenFragment.dismissTagDialog for the held fragment and ignores the
 * view.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.View

internal class CancelClickHandler(val fragment: BaseGarriFenFragment) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        BaseGarriFenFragment.dismissTagDialog(fragment)
    }
}
