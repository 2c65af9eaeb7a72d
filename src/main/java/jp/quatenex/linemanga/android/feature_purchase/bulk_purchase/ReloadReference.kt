/*
 * Forwards a no-argument call to the view model as reload(false).
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

class ReloadReference(private val viewModel: PeriodicGarriFenViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.reload(false)
    }
}
