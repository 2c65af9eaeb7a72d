package jp.quatenex.linemanga.android.ui.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the bulk purchase view model for one product; GarriFenActivity creates it in its own
 * ViewModelStore, where the fragments pick it up with activityViewModels.
 */
class GarriFenViewModelFactory(private val productId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GarriFenViewModelImpl(productId) as T
}
