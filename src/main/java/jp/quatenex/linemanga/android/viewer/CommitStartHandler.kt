/*
 * Hides the progress dialog through the view model when invoked.
 */
package jp.quatenex.linemanga.android.viewer

internal class CommitStartHandler(
    private val viewModel: PeriodicPurchaseViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        with(viewModel) { showProgressDialog(false) }
    }
}
