/*
 * Shows the fragment's progress bar when given true and hides it as GONE when given false; a null
 * binding skips it.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.View
import kotlin.jvm.internal.Lambda

class InitViewModelObservers1(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        fragment.binding?.progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
