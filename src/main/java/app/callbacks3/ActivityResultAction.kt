/*
 * Lets one of three screens react to a viewer's activity result, chosen by type. The target is
 * cast to the screen class that the type stands for, and that screen is told to refresh. Type 0
 * flags an IndiesProductDetailFragment for reload, and type 1 reloads a ProductDetailFragment's
 * view model at once. Any other type refreshes a periodic GarriFenActivity's book list.
 */
package app.callbacks3

import androidx.activity.result.ActivityResult
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenUiState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenViewModel
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.launcher.ViewerLauncherDelegate
import kotlinx.coroutines.flow.update

/**
 * target must be an instance of the class that type selects, or the cast in onViewerResult throws
 * ClassCastException when the result arrives.
 */
class ActivityResultAction(val target: Any, val type: Int) : ViewerLauncherDelegate.OnActivityResultListener {
    override fun onViewerResult(result: ActivityResult) {
        val self: Any = target
        when (type) {
            // Only the flag is set here; no reload is started by this callback.
            0 -> {
                (self as IndiesProductDetailFragment).needsReload = true
            }
            1 -> {
                val fragment = self as ProductDetailFragment
                // The pending book is cleared so it is not replayed when the reload runs.
                fragment.productDetailViewModel.pendingBookId = null
                fragment.productDetailViewModel.reloadProduct()
            }
            else -> {
                val activity = self as GarriFenActivity
                // A non-periodic GarriFenActivity gets no refresh at all.
                if (activity.isPeriodic) {
                    val vm: PeriodicGarriFenViewModel = activity.periodicGarriFenViewModel
                    // Reset to a fresh state before reloading the book list
                    vm.mutableUiState.update { PeriodicGarriFenUiState() }
                    // The fetch runs after the state reset, so it starts from an empty
                    // PeriodicGarriFenUiState.
                    vm.fetchBookList(true)
                }
            }
        }
    }
}
