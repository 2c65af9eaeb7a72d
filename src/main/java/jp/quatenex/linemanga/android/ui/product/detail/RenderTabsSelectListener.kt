/*
 * Click callback that ignores the view and always calls onTabSelected with true.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View

internal class RenderTabsSelectListener(
    private val onTabSelected: (Boolean) -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        onTabSelected(true)
    }
}
