/*
 * Click handler that asks the view model to start a purchase, but ignores clicks while the
 * fragment's interval guard reports it is within its interval.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.View
import kotlin.jvm.internal.Lambda

class InitViews1_1(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        if (!fragment.intervalGuard.isWithinInterval) {
            fragment.viewModel.onPurchaseClicked()
        }
    }
}
