/*
 * Shows the progress dialog through the view model when invoked.
 */
package jp.quatenex.linemanga.android.viewer

internal class ShowProgressOnStart(
    private val viewModel: PeriodicPurchaseViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        with(viewModel) { showProgressDialog(true) }
    }
}
