/*
 * Click handler that switches the view model to the next sort type and then calls
 * prepareForReading; clicks are skipped while the long interval guard reports it is within its
 * interval.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.View
import kotlin.jvm.internal.Lambda

class InitViews1_12(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        if (!fragment.longIntervalGuard.isWithinInterval) {
            fragment.viewModel.setSortType(fragment.sortType.next())
            fragment.prepareForReading()
        }
    }
}
