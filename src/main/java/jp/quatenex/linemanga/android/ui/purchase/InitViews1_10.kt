/*
 * Click handler that finishes the host activity; if the fragment has no activity, nothing happens.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.View
import kotlin.jvm.internal.Lambda

class InitViews1_10(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.activity?.finish()
    }
}
