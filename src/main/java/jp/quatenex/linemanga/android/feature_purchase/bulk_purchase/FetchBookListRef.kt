package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

/**
 * Passes straight through to the view model's fetchBookList.
 */
fun fetchBookListRef(
    viewModel: BookGarriFenViewModel
) {
    viewModel.fetchBookList()
}
