package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import androidx.core.view.isVisible

/** A tap on the collapsed BM bar opens or closes the expanded bar. */
internal class BmLayerCollapseClickAction(
    private val expandBmBar: View,
    private val fragment: IntegratedProductDetailFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.setBmBarExpanded(!expandBmBar.isVisible)
    }
}
