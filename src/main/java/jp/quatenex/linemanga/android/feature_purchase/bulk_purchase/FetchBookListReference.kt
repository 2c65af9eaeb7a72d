/*
 * Exposes the view model's book list fetch as a plain no-argument function value.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

/**
 * fetchBookList を呼び出すだけの参照。
 */
class FetchBookListReference(private val viewModel: BookGarriFenViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.fetchBookList()
    }
}
