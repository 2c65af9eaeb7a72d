/*
 * Click handler for the select-all checkbox. It reads the box's checked state once, then applies
 * that state first to the loading state and then to the select-all state. A null binding or header
 * skips it.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.View
import kotlin.jvm.internal.Lambda

class InitViews1_9(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.binding?.garriFenHeader?.allSelectCheckbox?.run {
            val checked = this.isChecked
            fragment.setLoadingState(checked)
            fragment.setAllSelected(checked)
        }
    }
}
