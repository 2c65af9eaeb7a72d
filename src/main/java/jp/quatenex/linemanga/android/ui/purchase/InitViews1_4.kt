/*
 * Maps an adapter position to the view model's state for that item.
 */
package jp.quatenex.linemanga.android.ui.purchase

import kotlin.jvm.internal.Lambda

class InitViews1_4(val fragment: BaseGarriFenFragment): Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(position: Int) = fragment.viewModel.getItemState(position)
}
