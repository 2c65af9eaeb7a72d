/*
 * Shows which of two tabs is selected. The selected tab is disabled so it can't be tapped again,
 * and its indicator is shown; the other tab is enabled with its indicator hidden.
 */
package jp.quatenex.linemanga.android.ui.book.list

import jp.quatenex.linemanga.android.R
import androidx.core.view.isVisible
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBookListTabsBinding

object IntegratedBookListViewRenderer {
    fun setTabState(binding: IntegratedProductDetailBookListTabsBinding, isPeriodicSelected: Boolean) {
        with(binding) {
            periodicTab.isEnabled = isPeriodicSelected.not()
            // Indicators are looked up by id under root, and the call is skipped when the layout
            // has no such view.
            root.findViewById<android.view.View>(R.id.periodic_tab_indicator)?.isVisible = isPeriodicSelected
            storeTab.isEnabled = isPeriodicSelected
            root.findViewById<android.view.View>(R.id.store_tab_indicator)?.isVisible = isPeriodicSelected.not()
        }
    }
}
