/*
 * Action with no arguments, built by InitViews1_7, that calls onBookCountChanged with the position
 * it captured when it was created.
 */
package jp.quatenex.linemanga.android.ui.purchase

import kotlin.jvm.internal.Lambda

class InitViews1_7_1(val fragment: BaseGarriFenFragment, val position: Int): Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.onBookCountChanged(position)
    }

}
