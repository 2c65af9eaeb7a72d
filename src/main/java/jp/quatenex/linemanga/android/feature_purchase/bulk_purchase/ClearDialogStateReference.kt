/*
 * Forwards a no-argument call to the view model's clearDialogState, usable as a callback.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

class ClearDialogStateReference(private val viewModel: PeriodicGarriFenViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearDialogState()
    }
}
