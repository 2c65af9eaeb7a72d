/*
 * Passes a click on the list item at the given position to the view model.
 */
package jp.quatenex.linemanga.android.ui.purchase

import kotlin.jvm.internal.Lambda

class InitViews1_5(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(position: Int) {
        fragment.viewModel.onItemClicked(position)
    }
}
