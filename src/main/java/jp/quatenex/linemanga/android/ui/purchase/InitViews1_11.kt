/*
 * Click handler that passes every click to the view model's action-button handler, with no guard.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.View
import kotlin.jvm.internal.Lambda

class InitViews1_11(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.viewModel.onActionButtonClicked()
    }
}
