/*
 * Function object that reloads the book list by calling fetchBookList(false) on each invoke.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

internal class PeriodicGarriFenFetchBookList(private val viewModel: PeriodicGarriFenViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.fetchBookList(false)
    }
}
