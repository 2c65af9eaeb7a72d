/*
 * Exposes the view model's bookshelf-insert progress dialog clearing as a no-argument function.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

internal class ClearBookShelfInsertProgressDialogStateAction(
    private val viewModel: BookGarriFenViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearBookShelfInsertProgressDialogState()
    }
}
