/*
 * Events the search result screen reports: a failed request or an invalid search item.
 */
package jp.quatenex.linemanga.android.feature_search

sealed class SearchResultProductsUiEvent {
    data class ShowRequestError(val throwable: Throwable) : SearchResultProductsUiEvent()
    data object InvalidSearchItemError : SearchResultProductsUiEvent()
}
