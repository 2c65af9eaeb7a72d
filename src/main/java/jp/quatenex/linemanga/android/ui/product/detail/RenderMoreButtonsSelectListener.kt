/*
 * Click callback that ignores the clicked view and passes its stored tab id and selection flag to
 * onSelected.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View

internal class RenderMoreButtonsSelectListener(
    private val onSelected: (String, Boolean) -> Unit,
    private val tabId: String,
    private val isSelected: Boolean
) : (View) -> Unit {
    override fun invoke(view: View) {
        onSelected(tabId, isSelected)
    }
}
