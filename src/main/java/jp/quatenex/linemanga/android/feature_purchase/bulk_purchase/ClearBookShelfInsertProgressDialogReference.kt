/*
 * Forwards a no-argument call to the view model's clearBookShelfInsertProgressDialogState, so it
 * can be passed as a callback.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

class ClearBookShelfInsertProgressDialogReference(private val viewModel: PeriodicGarriFenViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearBookShelfInsertProgressDialogState()
    }
}
