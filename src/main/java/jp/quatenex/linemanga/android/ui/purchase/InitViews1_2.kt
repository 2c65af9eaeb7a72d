/*
 * Click handler that scrolls the book list back to its first item; a null binding skips it.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.View
import kotlin.jvm.internal.Lambda

class InitViews1_2(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.binding?.bookList?.scrollToPosition(0)
    }
}
