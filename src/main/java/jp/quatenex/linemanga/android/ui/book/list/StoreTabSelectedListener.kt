/*
 * Returns a click handler that marks the store tab selected through setTabState, then passes false
 * to onResult. The clicked view is not used.
 */
package jp.quatenex.linemanga.android.ui.book.list

import android.view.View
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBookListTabsBinding

@Suppress("FunctionName")
internal fun StoreTabSelectedListener(
    binding: IntegratedProductDetailBookListTabsBinding,
    onResult: (Boolean) -> Unit
): (View) -> Unit = {
    IntegratedBookListViewRenderer.setTabState(binding, false)
    onResult(false)
}
