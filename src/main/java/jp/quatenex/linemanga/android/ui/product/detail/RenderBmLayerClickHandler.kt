/*
 * Toggles the bm bar: a visible layout asks the fragment to collapse it, and any other visibility
 * asks it to expand.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import android.widget.LinearLayout

internal class RenderBmLayerClickHandler(
    private val layout: LinearLayout,
    private val fragment: IntegratedProductDetailFragment,
) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        val currentVisible = layout.visibility == View.VISIBLE
        fragment.setBmBarExpanded(!currentVisible)
    }
}
