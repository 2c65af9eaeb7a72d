/*
 * Fetches the next page only if a cursor remains and nothing is loading.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

internal fun SubscriptionsViewModel.loadNextPageIfNeeded() {
    if (continuationCursor != null && !_uiState.value.isLoading) {
        readProductList()
    }
}
