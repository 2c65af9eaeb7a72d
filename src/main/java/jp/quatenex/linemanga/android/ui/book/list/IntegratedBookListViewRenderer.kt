package jp.quatenex.linemanga.android.ui.book.list

import androidx.core.view.isVisible
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBookListTabsBinding

object IntegratedBookListViewRenderer {
    /**
     * The selected tab is disabled and shows its indicator; the other stays clickable with its
     * indicator hidden.
     */
    fun setTabState(binding: IntegratedProductDetailBookListTabsBinding, isPeriodicSelected: Boolean) {
        with(binding) {
            periodicTab.isEnabled = isPeriodicSelected.not()
            periodicTabIndicator.isVisible = isPeriodicSelected
            storeTab.isEnabled = isPeriodicSelected
            storeTabIndicator.isVisible = isPeriodicSelected.not()
        }
    }
}
