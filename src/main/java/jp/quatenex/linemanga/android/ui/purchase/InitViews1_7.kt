/*
 * Does not run the count-change callback directly; it hands InitViews1_7_1 for the position to the
 * shared DebounceClick instance.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.ui_core.DebounceClick
import kotlin.jvm.internal.Lambda

class InitViews1_7(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<Int, Unit>{
    override fun invoke(position: Int) {
        DebounceClick.instance.debounce(InitViews1_7_1(fragment, position))
    }
}
