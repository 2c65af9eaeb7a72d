/*
 * Click callback that ignores the clicked view and passes its fixed label to onClick.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View

internal class RenderMoreButtonsLabelListener(
    private val onClick: (String) -> Unit,
    private val label: String
) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick(label)
    }
}
