/*
 * Click callback that ignores the view and always calls onTabDeselected with false.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View

internal class RenderTabsDeselectListener(
    private val onTabDeselected: (Boolean) -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        onTabDeselected(false)
    }
}
