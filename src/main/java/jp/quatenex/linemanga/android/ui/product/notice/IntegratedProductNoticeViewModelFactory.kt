/*
 * Supplies the notice view model with its product id, which a default factory cannot pass.
 */
package jp.quatenex.linemanga.android.ui.product.notice

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@StabilityInferred(parameters = 0)
class IntegratedProductNoticeViewModelFactory(private val productId: String) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, so this is valid only when IntegratedProductNoticeViewModel is
     * requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = IntegratedProductNoticeViewModel(productId) as T
}
