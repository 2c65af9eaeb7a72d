package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Runs the suspend showAppliedCampaignsDialog in viewModelScope, so it is cancelled when the view
 * model is cleared.
 */
fun showAppliedCampaignsDialogRef(
    viewModel: BookGarriFenViewModel
) {
    viewModel.viewModelScope.launch {
        showAppliedCampaignsDialog(viewModel)
    }
}
