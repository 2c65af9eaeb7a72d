/*
 * Maps an adapter position to the view model's item at that position.
 */
package jp.quatenex.linemanga.android.ui.purchase

import kotlin.jvm.internal.Lambda

class InitViews1_3(val fragment: BaseGarriFenFragment): Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(position: Int) = fragment.viewModel.getItem(position)
}
